/*
 * Runs a guided session of a fixed number of yoga poses: a rest countdown before each pose, a
 * working phase for that pose, then a summary screen. Control goes from onCreate through init to
 * startRest, and each phase's CountDownTimer starts the other phase when it finishes; the done
 * buttons skip ahead. An untimed pose starts no timer, so its working phase waits for a click on
 * fabDoneWorking. The shared state is currentIndex and phase. startWorkout moves currentIndex on
 * to the next pose as soon as the current one is shown, so code running during the working phase
 * subtracts one from it. Voice prompts come from TextToSpeech, and ticks and whistles from
 * MediaPlayer, each gated by a Setting flag that the sound dialog changes and saves.
 */
package com.obbetix.yogakids.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obbetix.yogakids.R;
import com.obbetix.yogakids.model.CalendarEntry;
import com.obbetix.yogakids.store.CalendarStore;
import com.obbetix.yogakids.store.DateStore;
import com.obbetix.yogakids.ui.AdManager;
import com.obbetix.yogakids.ui.DialogHelper;
import com.obbetix.yogakids.util.Setting;
import com.obbetix.yogakids.utils.AppData;
import com.obbetix.yogakids.utils.AppSettings;

import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as its own TextToSpeech init listener, click listener for every bound button, and change
 * listener for the switches in the sound dialog.
 */
public class YogaActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, OnClickListener, OnCheckedChangeListener {
    /**
     * Holds only the most recently started timer, so callers cancel it before starting a new one
     * or the old one would keep ticking and later fire its own onFinish.
     */
    private CountDownTimer countDownTimer;
    /**
     * Indexes timeArray, AppData.exercises and videoLinks; during rest it is the upcoming pose,
     * during working it is one past the pose on screen.
     */
    private int currentIndex = 0;

    private ViewGroup restTimeView;
    private ViewGroup workingView;

    private ProgressBar timerProgressBar;
    private TextView currentTimeText;
    private ProgressBar workProgressBar;

    private TextView timerText;
    private TextView nextPoseText;
    private TextView currentGymText;
    private TextView totalGymText;
    private TextView frequencyText;

    private ImageView poseImage;
    private TextView infoText;

    private RelativeLayout controlBottomLayout;
    private RelativeLayout bottomLayout;
    private ScrollView scrollView;

    /**
     * Working seconds per pose; a value of 1 or less makes that pose untimed.
     */
    private int[] timeArray;
    private String[] videoLinks;

    private LinearLayout completedView;
    private TextView workoutsText, startTimeText, endTimeText;

    private LinearLayout cancelButton, infoButton, soundSettingButton;
    private FloatingActionButton fabDoneRest, fabDoneWorking, fabDone;
    private ImageView videosImage, nextPoseImage;

    /**
     * Set only by onInit; until then speak drops its text and the last three seconds fall back to
     * ticks.
     */
    private boolean speechReady = false;

    private TextToSpeech speechEngine;

    private MediaPlayer tickPlayer;
    private MediaPlayer whistlePlayer;
    private MediaPlayer finishPlayer;
    private MediaPlayer passPlayer;

    private SwitchCompat exerciseVoiceSwitch;
    private SwitchCompat tickSwitch;
    private SwitchCompat whistleSwitch;

    private DateStore dateStore;
    private CalendarEntry session;
    private CalendarStore calendarStore;
    /**
     * Used as the pose count and as the bound that ends the session once currentIndex reaches it.
     */
    private int totalCount = 10;
    private DialogHelper exitDialogHelper = null;
    private AdManager adManager = null;
    private LinearLayout currentPoseLayout;
    // 100000 = rest time, 200000 = working, 300000 = completed
    private int phase = 100000;

    private Context context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_workout_activity);
        // Keeps the screen on for the whole session, since the timers run without touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        // Views are bound before init because init calls startRest, which writes to them straight
        // away.
        bindViews();
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId(); // implementation of the onOptionsItemSelected() to manage the event of clicking the back button
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishWorkout() {
        // Cancelling first stops a pending onFinish from starting another phase after the summary
        // is shown.
        cancelTimer();
        session.setEndTime(Setting.getTimeNow());
        session.setDate(Setting.getToday());
        String today = Setting.getToday();
        String lastWorkoutDate = Setting.getLastWorkoutDate(context);
        Setting.saveLastWorkoutDate(context, today);
        // Today is saved before the comparison, but the comparison uses the date read
        // beforehand. addDate therefore runs only when today differs from the last saved date,
        // or none was saved.
        if (lastWorkoutDate == null || !lastWorkoutDate.equals(today)) {
            dateStore.addDate(context, today);
        }
        calendarStore.saveEntry(context,session);
        showCompletedView();
    }

    /**
     * Switching to the completed phase hides the rest and working views and the pose, info and
     * sound controls before the summary texts are filled in.
     */
    private void showCompletedView() {
        setPhase(300000);
        workoutsText.setText(String.valueOf(totalCount));
        startTimeText.setText(session.getStartTime());
        endTimeText.setText(session.getEndTime());
        playPassSound();
    }

    private void playPassSound() {
        try {
            // MediaPlayer.create returns null when it fails, so start would throw; the catch keeps
            // that from ending the activity.
            passPlayer = MediaPlayer.create(YogaActivity.this, R.raw.pass);
            passPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showExitDialog() {
        // Confirming finishes the activity, and onDestroy then stops the timer and sounds; the
        // countdown keeps running while the dialog is shown.
        exitDialogHelper.showMessageDialog(1, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                YogaActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }

            @Override
            public void onCancel() {
                if (exitDialogHelper != null) {
                    exitDialogHelper.dismissDialog();
                }
            }
        }, getResources().getString(R.string.exit_confirmation_exercise));
    }

    private void speak(String textToSpeak) {
        // Creates an engine again if onDestroy has cleared it; the new engine reports through
        // onInit later, so this text is not spoken unless speechReady is already true.
        if (speechEngine == null) {
            speechEngine = new TextToSpeech(context, this);
        }
        if (speechReady) {
            // From Lollipop the Bundle-based speak is used, before it the HashMap form; both route
            // speech to the music stream, and QUEUE_FLUSH drops any utterance still playing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bundle params = new Bundle();
                params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
                speechEngine.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, params, null);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                speechEngine.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, params);
            }
        }
    }

    private void announceCountdown(int seconds) {
        // Uses the same flag that gates the tick sound, so turning ticks off also silences the
        // spoken three, two, one.
        if (Setting.countdownVoice) {
            if (seconds == 3) {
                speak("three");
            }
            if (seconds == 2) {
                speak("two");
            }
            if (seconds == 1) {
                speak("one");
            }
        }
    }

    private void openDetail(int pos) {
        Intent intent = new Intent(this, DetailYogaActivity.class);
        // DetailYogaActivity receives the pose index under the "instructions_position" key.
        intent.putExtra("instructions_position", pos);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void bindViews() {

        fabDoneRest = findViewById(R.id.fabDoneRestime);
        fabDoneWorking = findViewById(R.id.fabDoneWorking);
        timerText = findViewById(R.id.tvTimer);
        nextPoseImage = findViewById(R.id.nextImgPoses);
        nextPoseText = findViewById(R.id.tvNextPoses);
        frequencyText = findViewById(R.id.num_freq);
        timerProgressBar = findViewById(R.id.timerprogressBar);
        currentTimeText = findViewById(R.id.tv_current_time);
        poseImage = findViewById(R.id.imgPoses);

        infoText = findViewById(R.id.tv_info);
        workProgressBar = findViewById(R.id.progress_ww);

        bottomLayout = findViewById(R.id.bottom_layout);
        controlBottomLayout = findViewById(R.id.layoutControllBottom);

        restTimeView = findViewById(R.id.rest_time_view);
        workingView = findViewById(R.id.working_view);
        scrollView = findViewById(R.id.scrollView1);

        cancelButton = findViewById(R.id.btCancel);
        infoButton = findViewById(R.id.btInfor);
        soundSettingButton = findViewById(R.id.btSoundSetting);

        completedView = findViewById(R.id.completedView);
        videosImage = findViewById(R.id.videos);
        currentGymText = findViewById(R.id.tvCurrentGym);
        totalGymText = findViewById(R.id.tvTotalGym);

        currentPoseLayout = findViewById(R.id.llCurrentPose);
        workoutsText = findViewById(R.id.tv_workouts);
        startTimeText = findViewById(R.id.tv_starttime);
        endTimeText = findViewById(R.id.tv_endtime);
        fabDone = findViewById(R.id.fabDone);
        // Every button routes to onClick in this activity, which tells them apart by view id.
        fabDoneRest.setOnClickListener(this);
        fabDoneWorking.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        soundSettingButton.setOnClickListener(this);
        fabDone.setOnClickListener(this);
        videosImage.setOnClickListener(this);

    }

    private void init() {

        speechEngine = new TextToSpeech(context, this);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null)
            timeArray = intent.getExtras().getIntArray("time_array");
        // A missing or empty extra leaves every pose untimed (-1). totalCount is already 10 from
        // its initializer here, matching the array length. Any supplied array is indexed up to
        // totalCount - 1, so it needs at least 10 entries, as do AppData.exercises and videoLinks.
        if (timeArray == null || timeArray.length <= 0) {
            timeArray = new int[totalCount];
            for (int i = 0; i < totalCount; i++) {
                timeArray[i] = -1;
            }
        }
        // Set after the default array is built; that array was sized from the initializer's value,
        // which is also 10.
        totalCount = 10;
        // Read in onClick with currentIndex - 1, so the array needs an entry for every pose.
        videoLinks = getResources().getStringArray(R.array.link_video_yoga_kid);

        dateStore = new DateStore();
        calendarStore = new CalendarStore();

        session = new CalendarEntry();
        // The start time is stamped here, before the first rest, and shown later on the summary
        // screen.
        session.setStartTime(Setting.getTimeNow());

        if (exitDialogHelper == null)
            exitDialogHelper = new DialogHelper(this);

        // The session starts with a rest phase showing pose 0 as the next pose.
        startRest();

        if (adManager == null)
            adManager = AdManager.getInstance(context);
        if (adManager != null)
            adManager.showBannerAd(context);
    }

    /**
     * Shows currentIndex + 1 out of totalCount; startWorkout calls this before its increment, so
     * rest and working for a pose show the same number, e.g. 1/10 for both, then 2/10 at the next
     * rest.
     */
    private void updateProgressLabels() {
        if (currentPoseLayout != null) {
            currentPoseLayout.bringToFront();
        }
        if (currentGymText != null) {
            currentGymText.setText(String.valueOf(currentIndex + 1));
        }
        if (totalGymText != null) {
            totalGymText.setText(String.valueOf(totalCount));
        }
    }

    /**
     * The field is not cleared, so calling this again on a finished or cancelled timer has no
     * effect.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void stopSounds() {
        // Exceptions such as an IllegalStateException from stop are caught, so teardown in
        // onDestroy goes on to the remaining players.
        try {
            // A player is stopped and released here whether or not it is still playing.
            if (whistlePlayer != null) {
                whistlePlayer.stop();
                whistlePlayer.release();
            }

            if (finishPlayer != null) {
                finishPlayer.stop();
                finishPlayer.release();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ticks once per second for duration milliseconds and writes the remaining seconds to textView
     * and progressBar; whistleTime is the second at which the working phase's spoken prompts
     * start.
     */
    public void startTimer(int duration, final TextView textView, final ProgressBar progressBar, final int whistleTime) {
        countDownTimer = new CountDownTimer(duration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // The cast comes before the division, which gives the same result for any duration
                // that fits in an int. The first tick arrives just under the full duration, e.g.
                // 30999 ms for 31000, which gives 30.
                final int seconds = (int) millisUntilFinished / 1000;

                if (progressBar != null) {
                    progressBar.setProgress(seconds);
                }

                // Pads to two digits, so 9 shows as "09"; onFinish then writes "00:00".
                String text = seconds < 10 ? "0" + seconds : seconds + "";
                textView.setText(text);

                if (Setting.exerciseVoice) {
                    // While working, currentIndex already points at the next pose.
                    String exerciseName = AppData.exercises.get(phase == 200000 ? currentIndex - 1 : currentIndex).getTitle();
                    if (phase == 100000) {
                        // The rest prompts depend on AppSettings.restTime; with 10000 ms the first
                        // tick gives 9, "next pose" is spoken at 8 and the pose name at 7.
                        if (seconds == (AppSettings.restTime / 1000 - 2)) {
                            speak("next pose");
                        } else if (seconds == (AppSettings.restTime / 1000 - 3)) {
                            speak(exerciseName);
                        }
                    } else if (phase == 200000) {
                        // For a 30-second pose whistleTime is 29, so "do exercise" is spoken at 29
                        // and the pose name at 28.
                        if (seconds == whistleTime) {
                            speak("do exercise");
                        } else if (seconds == (whistleTime - 1)) {
                            speak(exerciseName);
                        }
                    }
                }
                // In the last three seconds, if speech is ready, the spoken countdown replaces the
                // tick; otherwise each tick releases the previous player before starting a new
                // one.
                if (seconds <= 3 && speechReady) {
                    announceCountdown(seconds);
                } else {
                    stopTick();
                    playTick();
                }
            }

            @Override
            public void onFinish() {
                textView.setText("00:00");

                // The session ends only when a working phase finishes after the last pose; e.g.
                // pose 9 raises currentIndex to 10, which equals totalCount.
                if (currentIndex >= totalCount && phase == 200000) {
                    finishWorkout();
                } else {
                    cancelTimer();
                    if (phase == 200000) {
                        startRest();
                    } else {
                        startWorkout();
                    }
                }
            }
        };
        countDownTimer.start();
    }

    public void setPhase(int phase) {
        this.phase = phase;
        // Exactly one of the three phase views is visible for any of the three phase values.
        restTimeView.setVisibility(phase == 100000 ? View.VISIBLE : View.GONE);
        workingView.setVisibility(phase == 200000 ? View.VISIBLE : View.GONE);
        completedView.setVisibility(phase == 300000 ? View.VISIBLE : View.GONE);

        if (phase == 300000) {
            currentPoseLayout.setVisibility(View.GONE);
            soundSettingButton.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
        } else {

            currentPoseLayout.setVisibility(View.VISIBLE);

            soundSettingButton.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);

        }

        // Runs on every phase change, so each new view starts at the top of the scroll area.
        scrollToTop();
    }

    public void startWorkout() {
        setPhase(200000);

        updateProgressLabels();

        if (poseImage != null) {
            // The pose image is looked up by its drawable name at run time, so each exercise's
            // image name must match a drawable resource.
            poseImage.setImageResource(context.getResources().getIdentifier(
                    AppData.exercises.get(currentIndex).getImageName(), "drawable",
                    context.getPackageName()));
        }

        cancelTimer();

        // The whistle plays for untimed poses too, before the branch on time.
        playWhistle();

        int time = timeArray[currentIndex];

        // The -1 defaults set in init land in the else branch. That branch starts no timer, so the
        // pose ends only through fabDoneWorking or by leaving the activity.
        if (time > 1) {
            if (controlBottomLayout != null)
                controlBottomLayout.setVisibility(View.GONE);
            if (bottomLayout != null)
                bottomLayout.setVisibility(View.VISIBLE);

            if (workProgressBar != null)
                workProgressBar.setMax(timeArray[currentIndex]);

            // The extra second lets the first tick show the full time: for time = 30 the timer
            // runs 31000 ms, the first tick shows 30 and whistleTime is 29.
            startTimer(1000 + time * 1000, currentTimeText, workProgressBar, time - 1);
        } else {
            if (controlBottomLayout != null)
                controlBottomLayout.setVisibility(View.VISIBLE);

            if (bottomLayout != null)
                bottomLayout.setVisibility(View.GONE);

            if (Setting.exerciseVoice) {
                speak("do exercise     " + AppData.exercises.get(currentIndex).getTitle());
            }
        }

        if (infoText != null)
            infoText.setText(AppData.exercises.get(currentIndex).getTitle());
        // Incremented last so everything above uses the pose being shown; onTick, onClick and
        // later calls read it as one past that pose.
        currentIndex++;
    }

    /**
     * Callers only come here while currentIndex is below totalCount, because onFinish and
     * fabDoneWorking check for the end first.
     */
    public void startRest() {
        setPhase(100000);
        updateProgressLabels();

        if (nextPoseImage != null)
            nextPoseImage.setImageResource(context.getResources().getIdentifier(
                    AppData.exercises.get(currentIndex).getImageName(), "drawable",
                    context.getPackageName()));

        frequencyText.setText("");
        nextPoseText.setText(AppData.exercises.get(currentIndex).getTitle());

        cancelTimer();

        // The finish sound also plays at the very first rest, before any pose has been done.
        playFinishSound();

        // The bar is measured in whole seconds, matching the values onTick writes to it.
        timerProgressBar.setMax(AppSettings.restTime / 1000);

        startTimer(AppSettings.restTime,
                timerText, timerProgressBar, 9);
    }

    // play tick
    public void playTick() {
        // Gated by the countdown flag, the same one that gates the spoken last three seconds.
        if (Setting.countdownVoice) {
            tickPlayer = MediaPlayer.create(YogaActivity.this, R.raw.tick);
            tickPlayer.start();
        }
    }

    public void playWhistle() {
        if (Setting.whistleVoice) {
            // A previous whistle, finished or still playing, is stopped and released before its
            // field is replaced by a new player.
            if (whistlePlayer != null) {
                whistlePlayer.stop();
                whistlePlayer.release();
            }
            whistlePlayer = MediaPlayer.create(YogaActivity.this, R.raw.whistle);
            whistlePlayer.start();
        }
    }

    public void playFinishSound() {
        // Gated by the whistle flag, like playWhistle.
        if (Setting.whistleVoice) {
            if (finishPlayer != null) {
                finishPlayer.stop();
                finishPlayer.release();
            }

            finishPlayer = MediaPlayer.create(YogaActivity.this, R.raw.finish);
            finishPlayer.start();
        }
    }

    @Override
    public void onBackPressed() {
        // After completion, back leaves straight away; in any other phase the exit dialog asks
        // first.
        if (phase == 300000) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The Setting flag changes at once, so the next timer tick already uses it, while apply
        // writes the preference in the background.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        switch (buttonView.getId()) {
            case R.id.switch_exercise_voice:
                if (isChecked) {
                    editor.putBoolean("tts_exercise_voice",true);
                    Setting.exerciseVoice = true;
                } else {
                    editor.putBoolean("tts_exercise_voice",false);
                    Setting.exerciseVoice = false;
                }
                break;
            case R.id.switch_tick_voice:
                if (isChecked) {
                    editor.putBoolean("tts_countdown_voice",true);
                    Setting.countdownVoice = true;
                } else {
                    editor.putBoolean("tts_countdown_voice",false);
                    Setting.countdownVoice = false;
                }
                break;
            case R.id.switch_whistle_voice:
                if (isChecked) {
                    editor.putBoolean("tts_whistle_voice",true);
                    Setting.whistleVoice = true;
                } else {
                    editor.putBoolean("tts_whistle_voice",false);
                    Setting.whistleVoice = false;
                }
                break;
            default:
                // An unknown id returns without committing the empty editor.
                return;
        }
        editor.apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCancel:
                onBackPressed();
                break;
            case R.id.btInfor:
                try {
                    // During working, currentIndex is already past the shown pose, so one is
                    // subtracted; the catch keeps a failed start from ending the session.
                    if (phase == 100000)
                        openDetail(currentIndex);
                    else
                        openDetail(currentIndex - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btSoundSetting:
                showVoiceSettings();
                break;
            case R.id.fabDoneRestime:
                // The phase check ignores clicks made after the view has already changed phase.
                if (phase == 100000) {
                    cancelTimer();
                    startWorkout();
                }
                break;
            case R.id.fabDoneWorking:
                if (phase == 200000) {
                    // Uses the same end test as onFinish; both branches cancel the running timer
                    // themselves.
                    if (currentIndex >= totalCount) {
                        finishWorkout();
                    } else {
                        startRest();
                    }
                }
                break;
            case R.id.fabDone:
                // The interstitial is requested after finish, as the summary screen closes.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                if (adManager != null)
                    adManager.showInterstitialAd();
                break;
            case R.id.videos:
                if (!isNetworkAvailable()) {
                    showConnectDialog();
                } else {
                    // currentIndex - 1 is the pose on the working screen.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(videoLinks[currentIndex - 1]));
                    startActivity(i);
                }
                // The transition runs even when the connection dialog is shown instead of the
                // video.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            if (speechEngine == null) {
                speechReady = false;
                return;
            }
            int result = speechEngine.setLanguage(Locale.US);
            speechEngine.setSpeechRate(0.8f);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                speechReady = false;
            } else {
                speechReady = true;
            }
        } else {
            speechReady = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance(this).pauseBannerAd();
    }

    @Override
    protected void onDestroy() {
        // The engine is shut down and cleared first, so a later speak call would create a new one
        // rather than use a released one.
        if (speechEngine != null) {
            speechEngine.stop();
            speechEngine.shutdown();
            speechEngine = null;
        }

        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from using released players or starting
        // new phases after destroy.
        cancelTimer();
        stopSounds();
        stopTick();
        stopPassSound();
        if (session != null) {
            session = null;
        }
        // Resets the shared ad instance so the next screen gets a fresh one from getInstance.
        AdManager.getInstance(this).resetInstance();
    }

    /**
     * Unlike stopSounds and stopPassSound, this also clears the field, so calling it again after a
     * release does nothing.
     */
    public void stopTick() {
        try {
            if (tickPlayer != null) {
                tickPlayer.stop();
                tickPlayer.release();
                tickPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.pageScroll(ScrollView.FOCUS_UP);
        }
    }

    public void stopPassSound() {
        try {
            // Like the other players, this one is stopped and released whether or not it is
            // still playing.
            if (passPlayer != null) {
                passPlayer.stop();
                passPlayer.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager con_manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (con_manager.getActiveNetworkInfo() != null
                && con_manager.getActiveNetworkInfo().isConnected())
            return true;
        else
            return false;
    }

    public void showConnectDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.connect_dialog);
        TextView btTry = dialog.findViewById(R.id.btTry);
        btTry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public void showVoiceSettings() {
        // Each call builds a new dialog and overwrites the three switch fields with its switches.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_voice_setting);
        exerciseVoiceSwitch = dialog
                .findViewById(R.id.switch_exercise_voice);
        tickSwitch = dialog
                .findViewById(R.id.switch_tick_voice);
        whistleSwitch = dialog
                .findViewById(R.id.switch_whistle_voice);
        // Listeners are attached before setChecked, so syncing a switch that changes state fires
        // onCheckedChanged, which writes back the value Setting already holds.
        exerciseVoiceSwitch.setOnCheckedChangeListener(this);
        tickSwitch.setOnCheckedChangeListener(this);
        whistleSwitch.setOnCheckedChangeListener(this);
        if (Setting.exerciseVoice) {
            exerciseVoiceSwitch.setChecked(true);
        } else {
            exerciseVoiceSwitch.setChecked(false);
        }

        if (Setting.countdownVoice) {
            tickSwitch.setChecked(true);
        } else {
            tickSwitch.setChecked(false);
        }

        if (Setting.whistleVoice) {
            whistleSwitch.setChecked(true);
        } else {
            whistleSwitch.setChecked(false);
        }
        dialog.show();
    }
}
