/*
 * Wraps one MediaPlayer per opened path and shows its picture on this TextureView. setVideoPath
 * and reOpen release the current player and prepare a new one asynchronously. start and seekTo
 * calls made before preparation are stored and replayed in onPrepared. The Surface is created when
 * the texture becomes available and attached to whichever player exists then or later; destroying
 * the texture releases both. The known video size drives onMeasure, which shrinks one dimension to
 * keep the aspect ratio.
 */
package com.drarono.videocommunity.ui.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.drarono.videocommunity.util.ConvertToUtils;

import java.io.IOException;

/**
 * Plays one video file with MediaPlayer on a TextureView, keeping the video's aspect ratio. The
 * player is prepared as soon as a path is set; the picture joins when the surface is ready.
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }

    private String mPath;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    /**
     * True only between onPrepared and the next release or error; playback queries check it first
     * because MediaPlayer rejects most calls before it is prepared.
     */
    private boolean mPrepared;
    // start/seek asked for before the player was prepared
    private boolean mStartWhenPrepared;
    /**
     * -1 means no pending seek; any position of 0 or more is applied in onPrepared.
     */
    private int mSeekWhenPrepared = -1;
    private boolean mLooping;
    private int mVideoWidth;
    private int mVideoHeight;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private OnPlayStateListener mOnPlayStateListener;

    public VideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        // The cached size is kept for the same path, so the view keeps its shape while the player
        // is reopened; a new path resets the size to unknown.
        if (!path.equals(mPath)) {
            mVideoWidth = mVideoHeight = 0;
        }
        mPath = path;
        openVideo();
    }

    /** Opens the last path again after release. */
    public void reOpen() {
        openVideo();
    }

    public boolean isRelease() {
        return mMediaPlayer == null;
    }

    private void openVideo() {
        // Releasing first keeps one player alive at a time. The pending-start and looping flags
        // survive, so a start requested earlier still happens once the new player is prepared.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        try {
            mMediaPlayer.setDataSource(mPath);
            // mSurface is null until the texture is ready; onSurfaceTextureAvailable attaches it
            // later.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.setLooping(mLooping);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // A bad path or data source goes through the same error callback as player errors,
            // leaving mPrepared false.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        // Before preparation only the request is stored; onPrepared calls start again to act on
        // it.
        if (!mPrepared) {
            mStartWhenPrepared = true;
        } else if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            // The listener hears true only on a real change from not playing to playing.
            notifyState(true);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            notifyState(false);
        }
    }

    /** Pauses, and drops a start still waiting for the player to be prepared. */
    public void pauseClearDelayed() {
        mStartWhenPrepared = false;
        pause();
    }

    public boolean isPlaying() {
        // mPrepared is checked first, so a released or unprepared player is never queried.
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // -1 means the duration is unknown, which is the case whenever the player is not prepared.
        return mPrepared ? mMediaPlayer.getDuration() : -1;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    /** Width as shown, after the rotation; 0 until known. */
    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void release() {
        if (mMediaPlayer != null) {
            // The playing state is read before release because it cannot be queried afterwards, so
            // listeners get a final false only if playback was running.
            boolean playing = isPlaying();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
            if (playing) {
                notifyState(false);
            }
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnPlayStateListener(OnPlayStateListener l) {
        mOnPlayStateListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnInfoListener(l);
        }
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnSeekCompleteListener(l);
        }
    }

    private void notifyState(boolean playing) {
        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.onStateChanged(playing);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        // The player's reported size is used only when none is cached; if it is still 0 x 0, the
        // file's metadata is read instead.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
        }
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            readVideoSize();
        }
        // The pending seek runs before start, so playback begins at the stored position.
        if (mSeekWhenPrepared >= 0) {
            mp.seekTo(mSeekWhenPrepared);
            mSeekWhenPrepared = -1;
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
        // The caller's listener runs before the deferred start, so it can still seek or change
        // state first.
        if (mStartWhenPrepared) {
            start();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        setVideoSize(width, height);
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyState(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mPrepared = false;
        // Returning false, including when no listener is set, lets MediaPlayer go on to call
        // onCompletion, which reports the stopped state.
        return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
    }

    private void setVideoSize(int width, int height) {
        // Non-positive sizes are ignored, so a 0 x 0 report never clears a known size.
        if (width > 0 && height > 0) {
            mVideoWidth = width;
            mVideoHeight = height;
            requestLayout();
        }
    }

    // The player has not told the size yet: take it from the file, turned as it is shown.
    private void readVideoSize() {
        MediaMetadataRetriever mr = new MediaMetadataRetriever();
        try {
            mr.setDataSource(mPath);
            int width = ConvertToUtils.toInt(mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = ConvertToUtils.toInt(mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = ConvertToUtils.toInt(mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A rotation of 90 or 270 swaps the dimensions: a 1920x1080 file with rotation 90 is
            // shown as 1080x1920.
            if (rotation == 90 || rotation == 270) {
                setVideoSize(height, width);
            } else {
                setVideoSize(width, height);
            }
            mr.release();
        } catch (IllegalArgumentException | IOException e) {
            // unreadable file: the size stays unknown
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Compares aspect ratios by cross-multiplying instead of dividing. For a 640x480 video
            // in a 1080x1920 space, 640*1920 > 1080*480, so height becomes 1080*480/640 = 810.
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth;
            } else {
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface wraps the texture and goes to the current player, or to the next one
        // openVideo creates.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is released first so it stops drawing into the texture; returning true lets
        // the TextureView release the SurfaceTexture.
        release();
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
