/*
 * Records a clip from the back camera with MediaRecorder and hands it to the preview screen.
 * onResume opens the camera and starts the preview if the surface already exists, and
 * surfaceCreated covers the other order, so the preview starts in whichever callback comes last.
 * The record button starts or stops recording depending on whether mMediaRecorder is set. A
 * Handler drives a once-a-second clock and a forced stop after MAX_DURATION_MS. onPause discards
 * an unfinished take and releases the camera, so the camera is reopened on every resume.
 */
package com.drarono.videocommunity.record.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.common.VideoListActivity;
import com.drarono.videocommunity.ui.widget.VideoSelectionView;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.util.FileUtils;

import java.io.IOException;

/**
 * 拍摄: the camera preview and a button that starts and stops recording, at most MAX_DURATION
 * seconds, into the app's video folder. The take then goes to MediaPreviewActivity. The import
 * button opens the local video album instead.
 */
public class MediaRecorderActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * HANDLE_TICK re-posts itself every second while recording; HANDLE_STOP is posted once and
     * fires when the time limit is reached.
     */
    private static final int HANDLE_TICK = 1;
    private static final int HANDLE_STOP = 2;
    /**
     * Converts the limit from seconds to milliseconds for the delayed stop message: a 10 s limit
     * gives 10000.
     */
    private static final int MAX_DURATION_MS = VideoSelectionView.SelectionMetaData.MAX_DURATION * 1000;

    private SurfaceView mSurfaceView;
    private Button mRecordBtn;
    private TextView mTimeTv;
    private Camera mCamera;
    /**
     * Tracks the surface's lifetime so onResume knows whether it may start the preview itself.
     */
    private boolean mSurfaceCreated;
    private MediaRecorder mMediaRecorder;
    private MediaObject mMediaObject;
    private long mStartTime;

    /**
     * The no-argument Handler binds to the thread that creates it, here the main thread, so a
     * timed stop and a button click never run at the same time.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_TICK:
                    showTime(SystemClock.uptimeMillis() - mStartTime);
                    // Re-posting keeps the clock running until stopRecord removes the pending
                    // ticks.
                    sendEmptyMessageDelayed(HANDLE_TICK, 1000);
                    break;
                case HANDLE_STOP:
                    stopRecord(true);
                    break;
            }
        }
    };

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_media_recorder);
        mSurfaceView = (SurfaceView) findViewById(R.id.record_surface);
        mRecordBtn = (Button) findViewById(R.id.record_btn);
        mTimeTv = (TextView) findViewById(R.id.record_time_tv);
        showTime(0);
    }

    @Override
    public void initEvent() {
        mSurfaceView.getHolder().addCallback(this);
        mRecordBtn.setOnClickListener(this);
        findViewById(R.id.record_import_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open returns null when there is no back-facing camera; the null checks in onClick
        // then leave recording disabled.
        mCamera = Camera.open();
        if (mCamera != null) {
            // Rotates the preview for portrait display; the recorder gets the matching orientation
            // hint in startRecord.
            mCamera.setDisplayOrientation(90);
            if (mSurfaceCreated) {
                startPreview(mSurfaceView.getHolder());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 录制中离开: 放弃这段视频
        stopRecord(false);
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.record_import_btn) {
            startActivity(new Intent(this, VideoListActivity.class));
        } else if (v.getId() == R.id.record_btn && mCamera != null) {
            // A non-null recorder means a take is in progress, so the same button toggles between
            // start and stop.
            if (mMediaRecorder == null) {
                startRecord();
            } else {
                stopRecord(true);
            }
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            // no preview: recording still works
        }
    }

    private void startRecord() {
        mMediaObject = new MediaObject(String.valueOf(System.currentTimeMillis()),
                getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath());
        // The camera must be unlocked before MediaRecorder can use it; the prepare failure path
        // and stopRecord both lock it again.
        mCamera.unlock();
        mMediaRecorder = new MediaRecorder();
        // MediaRecorder requires sources before the output format, and the format before encoders,
        // size and bit rate; calling them in another order throws IllegalStateException.
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setVideoSize(640, 480);
        // 2 * 1024 * 1024 is 2097152 bits per second.
        mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        // 竖屏拍摄
        mMediaRecorder.setOrientationHint(90);
        mMediaRecorder.setOutputFile(mMediaObject.getOutputTempVideoPath());
        mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
        try {
            mMediaRecorder.prepare();
        } catch (IOException e) {
            // After a failed prepare the recorder is dropped and the camera locked again, so the
            // UI stays idle and a later click can retry.
            mMediaRecorder.release();
            mMediaRecorder = null;
            mCamera.lock();
            return;
        }
        mMediaRecorder.start();
        // uptimeMillis is the clock Handler delays use, so the displayed time and the timed stop
        // agree.
        mStartTime = SystemClock.uptimeMillis();
        mRecordBtn.setText(R.string.record_stop_txt);
        mHandler.sendEmptyMessage(HANDLE_TICK);
        mHandler.sendEmptyMessageDelayed(HANDLE_STOP, MAX_DURATION_MS);
    }

    /**
     * Stops a running recording; with preview the take opens in MediaPreviewActivity, otherwise it
     * is deleted.
     */
    private void stopRecord(boolean preview) {
        // Returning early makes the call harmless when nothing is recording, which onPause relies
        // on.
        if (mMediaRecorder == null) {
            return;
        }
        // Pending ticks and the timed stop are removed first so neither fires against a released
        // recorder.
        mHandler.removeMessages(HANDLE_TICK);
        mHandler.removeMessages(HANDLE_STOP);
        boolean recorded = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet
            recorded = false;
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        // Returns the camera to this activity after the recorder is released, matching the unlock
        // in startRecord.
        mCamera.lock();
        mRecordBtn.setText(R.string.record_start_txt);
        showTime(0);

        String output = mMediaObject.getOutputTempVideoPath();
        // A failed stop, or a take abandoned from onPause, deletes the temporary file instead of
        // previewing it.
        if (recorded && preview) {
            Intent intent = new Intent(this, MediaPreviewActivity.class);
            intent.putExtra("extra_media_object", mMediaObject).putExtra("output", output);
            startActivity(intent);
            finish();
        } else {
            FileUtils.deleteFile(output);
        }
    }

    private void showTime(long ms) {
        // Whole seconds are shown as mm:ss: 75500 ms gives 75 s and displays 01:15. Minutes are
        // not capped.
        int s = (int) (ms / 1000);
        mTimeTv.setText(String.format("%02d:%02d", s / 60, s % 60));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        if (mCamera != null) {
            // Only the preview stops; the camera stays open, and surfaceCreated restarts the
            // preview.
            mCamera.stopPreview();
        }
    }
}
