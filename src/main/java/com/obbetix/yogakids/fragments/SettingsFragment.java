/*
 * Settings screen with three sound switches, a rest-time picker, and rate, feedback and
 * privacy-policy buttons. Each switch writes its boolean to the default SharedPreferences and
 * mirrors it into a static field on Setting. updateSwitches sets the switches from those fields
 * when the view is created. Rest time is kept in AppSettings.restTime in milliseconds, stored
 * under "restime_duration", and shown in seconds. onCreate creates the DialogHelper that
 * showDurationDialog needs before any click can reach it.
 */
package com.obbetix.yogakids.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetix.yogakids.R;
import com.obbetix.yogakids.activities.PrivateActivity;
import com.obbetix.yogakids.ui.DialogHelper;
import com.obbetix.yogakids.util.Setting;
import com.obbetix.yogakids.utils.AppSettings;
import com.obbetix.yogakids.utils.AppUtils;
import com.obbetix.yogakids.view.DurationListener;

public class SettingsFragment extends Fragment {
	private SwitchCompat ttsSwitch;
	private SwitchCompat tickSoundSwitch;
	private SwitchCompat whistleSwitch;
	private RelativeLayout btRate, btFeedback, btPolicy, layoutDuration;
	private TextView tvCurrentRestTime ;
	private DialogHelper dialogHelper = null;
	

	public static SettingsFragment newInstance() {
		return new SettingsFragment();
	}

	private View rootView = null;
	

	/**
	 * Shows restTime without its extra second, in whole seconds: 21000 ms gives (21000 - 1000) /
	 * 1000 = 20, shown as "20 s". Integer division drops any leftover milliseconds.
	 */
	private void updateRestTimeText() {
		tvCurrentRestTime.setText(String.valueOf((AppSettings.restTime - 1000) / 1000)+" s");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_fragment, container,
				false);
		rootView = view;
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		layoutDuration = rootView.findViewById(R.id.setDuration);
		ttsSwitch = rootView.findViewById(R.id.ttsSwitch);
		tickSoundSwitch = rootView.findViewById(R.id.tickSoundSwitch);
		whistleSwitch = rootView
				.findViewById(R.id.whistleSwitch);
		btRate = rootView.findViewById(R.id.btRate);

		btFeedback = rootView.findViewById(R.id.btFeedback);
		tvCurrentRestTime = rootView.findViewById(R.id.tvCurrentRestTime);
		btPolicy = rootView.findViewById(R.id.btPolicy);

		// Runs before the listeners are attached, so setting the initial checked states does not
		// write back to preferences.
		updateSwitches();
		updateRestTimeText();

		btPolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), PrivateActivity.class);
				startActivity(i);
				getActivity().overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		ttsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
				// The id always matches the single switch this listener is attached to; the
				// default branch leaves the editor unapplied.
				switch (button.getId()) {
					case R.id.ttsSwitch:
						// The preference and the static Setting field are set together, so the
						// stored value and the in-memory value agree.
						editor.putBoolean("tts_exercise_voice", isChecked);
						Setting.exerciseVoice = isChecked;
						// apply() writes in the background; Setting.exerciseVoice already holds
						// the new value for this process.
						editor.apply();
						break;
					default:
						break;
				}
			}
		});
		tickSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
				switch (button.getId()) {
					case R.id.tickSoundSwitch:
						// The tick-sound switch is stored under the countdown-voice key and flag.
						editor.putBoolean("tts_countdown_voice", isChecked);
						Setting.countdownVoice = isChecked;
						editor.apply();
						break;
					default:
						break;
				}
			}
		});
		whistleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
				switch (button.getId()) {
					case R.id.whistleSwitch:
						// The whistle switch is stored under "tts_whistle_voice" and
						// Setting.whistleVoice.
						editor.putBoolean("tts_whistle_voice", isChecked);
						Setting.whistleVoice = isChecked;
						editor.apply();
						break;
					default:
						break;
				}
			}
		});

		btFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.sendFeedback(getActivity());
			}
		});

		btRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.rateApp(getActivity());
			}
		});

		layoutDuration.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDurationDialog();
			}
		});

	}
	
	/**
	 * Opens the duration picker through the DialogHelper created in onCreate. The chosen index
	 * becomes the rest time and is stored right away.
	 */
	public void showDurationDialog() {
		dialogHelper.showDialog(4, new DurationListener() {
			
			@Override
			public void onDurationSelected(int duration) {
				// The raw index is kept on DialogHelper before duration is overwritten with
				// milliseconds.
				DialogHelper.SELECTED_INDEX = duration;
				// Rest time in milliseconds; one extra second is added on top of the chosen value.
				duration = (duration * 10 + 10) * 1000 + 1000;
				// Example: index 1 gives (1*10 + 10) * 1000 + 1000 = 21000 ms, shown as 20 s.
				// Index 0 gives 11000 ms, shown as 10 s.
				AppSettings.restTime = duration;
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
				editor.putInt("restime_duration", AppSettings.restTime);
				// apply() writes in the background, but AppSettings.restTime already holds the new value for
				// this process.
				editor.apply();
				updateRestTimeText();
			};
			
		}, new DialogHelper.DialogCallback() {
			@Override
			public void onCancel() {
				// The helper is created in onCreate, so it is normally set by the time the dialog
				// can be cancelled.
				if (dialogHelper != null) {
					dialogHelper.dismissDialog();
				}
			}

			// Nothing happens on confirm, because the value is already applied in
			// onDurationSelected.
			@Override
			public void onConfirm() {

			}
		});
	}

	/**
	 * Copies each static Setting flag into its switch, so the screen shows the values currently in
	 * memory.
	 */
	public void updateSwitches () {
		if (Setting.exerciseVoice) {
			ttsSwitch.setChecked(true);
		} else {
			ttsSwitch.setChecked(false);
		}
		if (Setting.countdownVoice) {
			tickSoundSwitch.setChecked(true);
		} else {
			tickSoundSwitch.setChecked(false);
		}
		if (Setting.whistleVoice) {
			whistleSwitch.setChecked(true);
		} else {
			whistleSwitch.setChecked(false);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created once per fragment instance, with the host activity as context.
		if (dialogHelper == null) {
		    dialogHelper = new DialogHelper(getActivity());
        }
	}
}
