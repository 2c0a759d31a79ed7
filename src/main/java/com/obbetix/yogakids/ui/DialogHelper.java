/*
 * Builds the app's alert dialogs on one Context and keeps the last one shown in a field, so each
 * show method first dismisses the previous dialog. This keeps at most one dialog from this helper
 * on screen. Button clicks go to the caller's DialogCallback, while the rest-time picker reports
 * the row the user chooses to a DurationListener.
 */
package com.obbetix.yogakids.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.obbetix.yogakids.R;
import com.obbetix.yogakids.view.DurationListener;

/**
 * The app's confirmation dialogs and its rest-time picker.
 */
public class DialogHelper {

    /** The picker's preselected item; item i is (i * 10 + 10) s. */
    public static int SELECTED_INDEX = 2;

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    private final Context context;
    /**
     * Every show call replaces this, so dismissDialog only ever acts on the dialog shown most
     * recently.
     */
    private AlertDialog dialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Asks the message with two buttons: type 1 (exit) Yes and No, type 2 (rating) Rate and Later.
     */
    public void showMessageDialog(int type, final DialogCallback callback, String message) {
        dismissDialog();
        // Any type other than 2 gets Yes and No buttons.
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(type == 2 ? R.string.rate : R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The alert closes itself after any button click, so the callback does not
                        // need to dismiss it.
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(type == 2 ? R.string.later : R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /**
     * Shows the rest-time picker (type 4); a chosen item is handed to the listener by its index.
     */
    public void showDialog(int type, final DurationListener listener, final DialogCallback callback) {
        String[] items = new String[6];
        for (int i = 0; i < items.length; i++) {
            // Index 0 reads "10 s" and index 5 reads "60 s", which keeps the labels in step with
            // SELECTED_INDEX's rule.
            items[i] = (i * 10 + 10) + " s";
        }
        dismissDialog();
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.rest_time)
                .setSingleChoiceItems(items, SELECTED_INDEX, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only the row index is reported; SELECTED_INDEX is not changed here, so
                        // the next picker preselects whatever value that field holds then.
                        listener.onDurationSelected(which);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancel reports onCancel; this picker never calls onConfirm.
                        callback.onCancel();
                    }
                })
                .show();
    }

    public void dismissDialog() {
        // The field is null before the first dialog is shown, and the isShowing check lets
        // repeated calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
