/*
 * Shows a recorded video in a loop and, when Next is tapped, turns it into a post draft. initData
 * reads the video path from the "output" extra. onResume opens and starts the video on every
 * return, and onPause releases the player, so playback restarts from the beginning. makeCover
 * pauses playback, then grabs a 480x480 JPEG beside the video on a background thread. On success
 * it passes the path, cover and duration to PostVideoActivity in a VideoObject and closes this
 * screen.
 */
package com.drarono.videocommunity.record.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.VideoBaseActivity;
import com.drarono.videocommunity.model.VideoObject;
import com.drarono.videocommunity.ui.widget.VideoView;
import com.drarono.videocommunity.util.FFMpegExtUtils;

/**
 * Plays a recorded or cropped video ("output") in a loop. Next makes its cover and goes on to
 * PostVideoActivity with the VideoObject.
 */
public class MediaPreviewActivity extends VideoBaseActivity implements View.OnClickListener {

    private VideoView mVideoView;
    private String mOutput;

    @Override
    public void initData() {
        mOutput = getIntent().getStringExtra("output");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_media_preview);
        mVideoView = (VideoView) findViewById(R.id.preview_video);
        // The view keeps the looping flag even before a player exists, so each player that
        // setVideoPath creates later picks it up.
        mVideoView.setLooping(true);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.preview_next_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setVideoPath releases any earlier player and prepares a new one asynchronously, so start
        // only records the wish to play until preparation completes.
        mVideoView.setVideoPath(mOutput);
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preview_next_btn) {
            makeCover();
        }
    }

    /**
     * 截取封面 (next to the video, as .jpg) off the UI thread.
     */
    private void makeCover() {
        // The output path must contain a '.' because the cover path is the video path with its
        // extension replaced: /x/123.mp4 gives /x/123.jpg.
        final String cover = mOutput.substring(0, mOutput.lastIndexOf('.')) + ".jpg";
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                // pauseClearDelayed also cancels a pending start, so a video that is still
                // preparing does not begin playing behind the progress dialog.
                mVideoView.pauseClearDelayed();
                showProgress("", getString(R.string.record_camera_progress_message));
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return FFMpegExtUtils.captureThumbnails(mOutput, cover, "480x480");
            }

            @Override
            protected void onPostExecute(Boolean result) {
                hideProgress();
                if (result) {
                    VideoObject videoObject = new VideoObject();
                    videoObject.setLocalPath(mOutput);
                    videoObject.setThumbPath(cover);
                    // getDuration returns -1 when the player is not prepared, for example after
                    // onPause has released it.
                    videoObject.setDuration(mVideoView.getDuration());
                    startActivity(new Intent(MediaPreviewActivity.this, PostVideoActivity.class)
                            .putExtra("video_objec", videoObject));
                    finish();
                } else {
                    Toast.makeText(MediaPreviewActivity.this, R.string.record_read_object_faild,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
