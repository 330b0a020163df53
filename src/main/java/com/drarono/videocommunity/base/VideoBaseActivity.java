/*
 * Gives video screens one progress dialog, built lazily and not cancelable, which showProgress
 * reuses with a new title and message and hideProgress dismisses.
 */
package com.drarono.videocommunity.base;

import android.app.ProgressDialog;

/**
 * Base of the video screens: a progress dialog for the long-running work (loading, transcoding).
 */
public abstract class VideoBaseActivity extends BaseActivity {

    protected ProgressDialog mProgressDialog;

    protected void showProgress(String title, String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Back cannot dismiss it, so each showProgress needs a matching hideProgress.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    protected void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
