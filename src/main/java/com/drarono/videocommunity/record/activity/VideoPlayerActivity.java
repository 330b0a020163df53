/*
 * Plays the local file named by the "path" extra, without looping. The player is opened and
 * started in every onResume and released in onPause, so leaving the screen and coming back
 * restarts playback from the beginning.
 */
package com.drarono.videocommunity.record.activity;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.ui.widget.VideoView;

/**
 * Plays the local video in the "path" extra.
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView mVideoView;
    private String mPath;

    @Override
    public void initData() {
        mPath = getIntent().getStringExtra("path");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_video_player);
        mVideoView = (VideoView) findViewById(R.id.player_video);
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.setVideoPath(mPath);
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.release();
    }
}
