package com.drarono.videocommunity.model;

import android.content.Context;
import android.os.Environment;

import com.drarono.videocommunity.VideoCommunityApplication;
import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.io.Serializable;

/**
 * An imported video with its metadata, the folder its thumbnails go in and the MediaObject its crop
 * is written to.
 */
public class MediaObjectWarpper implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mVideoPath;
    // 时长, 毫秒
    public int mVideoDuration;
    public int mVideoRotation;
    public int mVideoWidth;
    public int mVideoHeight;
    // 缩略图目录
    public String mVideoThumbPath;

    private MediaObject mMediaObject;

    public MediaObjectWarpper(String key, String path, int width, int height, int durationMs, int rotation) {
        this.mVideoPath = path;
        this.mVideoWidth = width;
        this.mVideoHeight = height;
        this.mVideoDuration = durationMs;
        this.mVideoRotation = rotation;
        Context context = VideoCommunityApplication.getInstance();
        File thumbDir = new File(context.getCacheDir(), "thumbs" + File.separator + key);
        thumbDir.mkdirs();
        this.mVideoThumbPath = thumbDir.getAbsolutePath();
        // 裁剪后的视频放在应用的视频目录
        File videoDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        this.mMediaObject = new MediaObject(key, videoDir.getAbsolutePath());
    }

    /**
     * 时长, 秒 (VideoSelectionView counts one thumbnail per 5 s with it).
     */
    public int getVideoDuration() {
        return mVideoDuration / 1000;
    }

    public MediaObject getMediaObject() {
        return mMediaObject;
    }
}
