/*
 * Builds and shows a two-button alert dialog on a BaseActivity and sends each button's tap back to
 * that activity, so the activity alone decides what confirming or cancelling does.
 */
package com.drarono.videocommunity.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drarono.videocommunity.base.BaseActivity;

public class DialogCreateUtil {

    /**
     * A confirm dialog whose buttons call back into the activity: positive to
     * excutePositiveBtn(), negative to dismiss(dialog).
     */
    public static void showDialog(final BaseActivity activity, String title, String message,
            String positiveText, String negativeText) {
        // The builder needs the activity itself rather than the application context, because a
        // dialog window must belong to an activity.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Called on the UI thread after the tap. The activity is captured as
                        // final, so it must still be the one showing the dialog when the tap
                        // comes.
                        activity.excutePositiveBtn();
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.dismiss(dialog);
                    }
                })
                .show();
    }
}
