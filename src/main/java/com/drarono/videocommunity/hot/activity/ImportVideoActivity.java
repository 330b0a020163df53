/*
 * Lets the user trim and crop an imported video, then transcode it. initData reads the clip from
 * the launching intent, and initView wires a touch-driven square preview and a range selector.
 * onPrepared sizes the preview, loads thumbnails and starts playback. One Handler runs three
 * loops: a 20 ms playback poll that keeps playback inside the selected range, a delayed seek to
 * the range start after the selector moves, and a 500 ms poll of transcode progress. The
 * title-right button packs crop offsets, size, rotation and range into a VideoCropParam for
 * VideoTransactionController, and a successful result opens MediaPreviewActivity.
 */
package com.drarono.videocommunity.hot.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.VideoBaseActivity;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.controller.VideoTransactionController;
import com.drarono.videocommunity.model.MediaObjectWarpper;
import com.drarono.videocommunity.record.activity.MediaPreviewActivity;
import com.drarono.videocommunity.ui.widget.VideoSelectionView;
import com.drarono.videocommunity.ui.widget.VideoView;
import com.drarono.videocommunity.ui.widget.VideoViewTouch;
import com.drarono.videocommunity.util.FFMpegExtUtils;
import com.drarono.videocommunity.util.ToastUtil;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.util.DeviceUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;

@SuppressLint("NewApi")
public class ImportVideoActivity extends VideoBaseActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener, VideoSelectionView.OnSeekBarChangeListener,
        VideoView.OnPlayStateListener {

    private static final int VIDEO_SEEK_ERROR = 100;
    private String mVideoPath;
    /**
     * Stays -1 when the intent carries no MediaObjectWarpper. Otherwise it holds the clip length
     * in milliseconds, the unit initData compares against MIN_DURATION * 1000.
     */
    private int mDuration = -1;

    private VideoViewTouch mVideoView;
    private int mWindowWidth;
    private ImageView mPlayController;
    private VideoSelectionView mVideoSelection;
    /**
     * Set by onPause only when the video was playing, so onResume restarts playback only in that
     * case.
     */
    private boolean mNeedResume;
    private VideoTransactionController controller;
    private MediaObjectWarpper mMediaObject;
    /**
     * Tapping the preview toggles playback. Starting also sends HANDLE_PROGRESS at once, so the
     * position line moves without waiting for a play-state callback.
     */
    private VideoViewTouch.OnTouchEventListener mOnVideoTouchListener = new VideoViewTouch.OnTouchEventListener() {

        @Override
        public void onVideoViewUp() {

        }

        @Override
        public void onVideoViewDown() {

        }

        @Override
        public boolean onClick() {
            if (mVideoView.isPlaying()) {
                mVideoView.pauseClearDelayed();
            } else {
                mVideoView.start();
                mHandler.sendEmptyMessage(HANDLE_PROGRESS);
            }
            return true;
        }
    };

    private static final int HANDLE_PROGRESS = 1;
    private static final int HANDLE_SEEKTO = 2;
    private static final int HANDLE_VIDEO_CROP = 3;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * every branch below touches views on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_PROGRESS:

                    // Example: with a selection ending at 5000 ms, a position of 4950 gives 5050
                    // >= 5000, so playback jumps back to the start about 100 ms early. The second
                    // test catches the end of the whole file.
                    int time1 = mVideoView.getCurrentPosition();
                    // Loop back to the selection start once the end of the selection is reached
                    if (time1 + 100 >= mVideoSelection.getEndTime() || time1 >= mVideoView.getDuration()) {
                        mVideoView.seekTo(mVideoSelection.getStartTime());
                    }
                    setProgress();
                    // Re-posts itself every 20 ms. Within this class, the loop stops only when
                    // onStateChanged(false) removes HANDLE_PROGRESS.
                    sendEmptyMessageDelayed(HANDLE_PROGRESS, 20);
                    break;
                // Pauses and parks playback at the selection start, then restarts the progress
                // poll so the position line follows even while paused.
                case HANDLE_SEEKTO:
                    if (mVideoView.isPlaying()) {
                        mVideoView.pauseClearDelayed();
                    }
                    mVideoView.seekTo(mVideoSelection.getStartTime());
                    setProgress();
                    sendEmptyMessageDelayed(HANDLE_PROGRESS, 20);
                    break;
                case HANDLE_VIDEO_CROP:
                    // The flag is checked as well as the message being removed. A poll already
                    // dequeued when stopEstimateProgress runs therefore schedules no further one.
                    if (!videoCropHasStop) {

                        // The native call reports how far transcoding has got.
                        // getTranscodeProgress divides it by the selection duration stored in
                        // startEstimateProgress.
                        int transTime = UtilityAdapter.FFmpegVideoGetTransTime(0);
                        int progress = getTranscodeProgress(transTime);

                        // mProgressDialog is not declared here and may be null, so the percentage
                        // text is only set when a dialog exists.
                        if (mProgressDialog != null)
                            mProgressDialog.setMessage(getString(R.string.video_transcoding) + progress + "%");
                        sendEmptyMessageDelayed(HANDLE_VIDEO_CROP, 500);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        };
    };

    @Override
    public void initData() {
        mMediaObject = (MediaObjectWarpper) getIntent().getSerializableExtra("MediaObjectWarpper");
        if (mMediaObject != null) {
            mVideoPath = mMediaObject.mVideoPath;
            mDuration = mMediaObject.mVideoDuration;
            // Clips shorter than MIN_DURATION seconds are rejected. finish() only requests closing, so
            // the return is what skips creating the controller.
            if (mDuration < VideoSelectionView.SelectionMetaData.MIN_DURATION * 1000) {
                ToastUtil.showToast(getApplicationContext(), R.string.video_import_duration_too_short);
                finish();
                return;
            }
        }
        controller = new VideoTransactionController();
    }

    @Override
    public void initView() {
        // Keeps the screen on while this window is visible, including during transcoding.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_import_video);

        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);
        mVideoView = (VideoViewTouch) findViewById(R.id.preview);
        mPlayController = (ImageView) findViewById(R.id.record_play);

        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnPlayStateListener(this);
        mVideoView.setOnTouchEventListener(mOnVideoTouchListener);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnVideoSizeChangedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnSeekCompleteListener(this);

        mWindowWidth = DeviceUtils.getScreenWidth(this);
        RelativeLayout previewLayout = (RelativeLayout) findViewById(R.id.preview_layout);
        // The preview container's height is set to the screen width, giving a square preview area.
        previewLayout.getLayoutParams().height = mWindowWidth;
        previewLayout.setVisibility(View.VISIBLE);

        mVideoSelection = (VideoSelectionView) findViewById(R.id.video_selection_view);
        mVideoSelection.setOnSeekBarChangeListener(this);
    }

    /**
     * Remembers in mNeedResume whether playback was running, so onResume can restart it, and calls
     * cancelTask on the selector.
     */
    public void onPause() {
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mNeedResume = true;
            mVideoView.pause();
        }
        if (mVideoSelection != null) {
            mVideoSelection.cancelTask();
        }
    }

    public void onResume() {
        super.onResume();
        // The path is handed to the view on every resume, not only the first.
        if (!TextUtils.isEmpty(mVideoPath)) {
            mVideoView.setVideoPath(mVideoPath);
        }
        if (mVideoView != null && mNeedResume) {
            mNeedResume = false;
            // If the player was released while the activity was in the background, it is reopened
            // before start.
            if (mVideoView.isRelease()) {
                mVideoView.reOpen();
            }
            mVideoView.start();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_right:
                startEncode();
                break;
        }
    }

    /**
     * Reads every crop input at the moment of the tap: offsets and frame size from the preview,
     * rotation from the imported object, and start and length of the selected range. Playback is
     * paused first.
     */
    private void startEncode() {
        mVideoView.pauseClearDelayed();
        FFMpegExtUtils.VideoCropParam cropParam = new FFMpegExtUtils.VideoCropParam();
        cropParam.cropx = mVideoView.getCropX();
        cropParam.cropy = mVideoView.getCropY();
        cropParam.videoHeight = mVideoView.getVideoHeight();
        cropParam.videoWidth = mVideoView.getVideoWidth();
        cropParam.videoRotation = mMediaObject.mVideoRotation;
        cropParam.startTime = mVideoSelection.getStartTime();
        cropParam.duration = mVideoSelection.getDuration();
        videoCrop(cropParam);

    }

    /**
     * onPostExecute, onException and onCancelled all stop the progress poll and hide the dialog.
     * Only a true result moves on to MediaPreviewActivity. Input is the source path and output is
     * the media object's temp video path, the same path the preview screen is given.
     */
    private void videoCrop(FFMpegExtUtils.VideoCropParam parameter) {
        controller.videoCrop(new UpdateViewCallback<Boolean>() {
            @Override
            public void onPreExecute() {
                showProgress("", getString(R.string.record_camera_progress_message));
                startEstimateProgress(mVideoSelection.getDuration());
            }

            @Override
            public void onPostExecute(Boolean result) {
                stopEstimateProgress();
                hideProgress();

                if (result) {
                    Intent intent = new Intent(ImportVideoActivity.this, MediaPreviewActivity.class);
                    // The current time in milliseconds serves as the new MediaObject's key.
                    String key = String.valueOf(System.currentTimeMillis());
                    MediaObject mediaObject = new MediaObject(
                            key, mMediaObject.getMediaObject().getOutputTempVideoPath());
                    intent.putExtra("extra_media_object", mediaObject)
                            .putExtra("output",
                                    mMediaObject.getMediaObject().getOutputTempVideoPath());
                    ImportVideoActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(ImportVideoActivity.this, R.string.record_video_transcoding_faild,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Exception ie) {
                stopEstimateProgress();
                hideProgress();
                Toast.makeText(ImportVideoActivity.this, R.string.record_video_transcoding_faild,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled() {
                stopEstimateProgress();
                hideProgress();
            }
        }, mMediaObject.mVideoPath, mMediaObject.getMediaObject().getOutputTempVideoPath(), parameter);
    }

    @Override
    public void onStateChanged(boolean play) {
        if (play) {
            mHandler.removeMessages(HANDLE_PROGRESS);
            mHandler.sendEmptyMessage(HANDLE_PROGRESS);
            mPlayController.setVisibility(View.GONE);
        } else {
            mHandler.removeMessages(HANDLE_PROGRESS);
            mPlayController.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Resizes the preview to the prepared video. Crop offsets of 0,0 lead to centring. Then
        // thumbnails load, playback starts, and onProgressEnd schedules the seek to the selection
        // start.
        mVideoView.resize();
        if (mVideoView.getCropX() == 0 && mVideoView.getCropY() == 0) {
            mVideoView.centerXY();
        }
        mVideoSelection.loadTumbs(this, mMediaObject);
        mVideoView.start();
        onProgressEnd();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Every error code takes the default branch and closes the screen.
        switch (what) {
        default:
            finish();
        }

        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onProgressChanged() {
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mVideoView.pauseClearDelayed();
            }
            mVideoView.seekTo(mVideoSelection.getStartTime());
            setProgress();
        }
    }

    @Override
    public void onProgressEnd() {
        if (mHandler.hasMessages(HANDLE_SEEKTO)) {
            mHandler.removeMessages(HANDLE_SEEKTO);
        }
        mHandler.sendEmptyMessageDelayed(HANDLE_SEEKTO, 20);
    }

    /**
     * Moves the selector's position line to the current playback time. The returned position, or 0
     * if either view is missing, is ignored by the callers here.
     */
    private long setProgress() {
        if (mVideoView == null || mVideoSelection == null) {
            return 0;
        }
        int position = mVideoView.getCurrentPosition();
        mVideoSelection.setLinePositionms(position);
        return position;
    }

    /**
     * Set by startEstimateProgress from the selection duration and used as the divisor in
     * getTranscodeProgress.
     */
    private int videoCropDuration = 0;

    /**
     * duration becomes the denominator in getTranscodeProgress, so it must use the same unit as the
     * value FFmpegVideoGetTransTime returns.
     */
    protected void startEstimateProgress(int duration) {
        this.videoCropDuration = duration;
        // Clearing the stop flag and dropping any earlier HANDLE_VIDEO_CROP makes a repeated call
        // restart a single poll rather than run two.
        this.videoCropHasStop = false;
        if (mHandler.hasMessages(HANDLE_VIDEO_CROP)) {
            mHandler.removeMessages(HANDLE_VIDEO_CROP);
        }
        mHandler.sendEmptyMessageDelayed(HANDLE_VIDEO_CROP, 500);
    }

    /**
     * Guards the HANDLE_VIDEO_CROP loop. It is true after stopEstimateProgress and false after
     * startEstimateProgress.
     */
    private boolean videoCropHasStop = false;

    protected void stopEstimateProgress() {
        this.videoCropHasStop = true;
        if (mHandler.hasMessages(HANDLE_VIDEO_CROP)) {
            mHandler.removeMessages(HANDLE_VIDEO_CROP);
        }
    }

    /**
     * Example: fcount 1500 with videoCropDuration 3000 gives 50. Results above 100 are clamped. With
     * videoCropDuration 0, float division yields Infinity, which is clamped to 100, or NaN for fcount
     * 0, which casts to 0.
     */
    protected int getTranscodeProgress(int fcount) {
        int progress = (int) (100 * (1.0f * fcount / this.videoCropDuration));
        if (progress > 100) {
            progress = 100;
        }
        return progress;
    }
}
