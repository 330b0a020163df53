/*
 * Keeps a static reference to the running Application so code without a Context can reach it, and
 * starts the image loader and the LitePal database once per process. The two flags live only in
 * memory, so every new process starts with the toast flag true and the upload flag false.
 */
package com.drarono.videocommunity;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePalApplication;

/**
 * Holds the app-wide context for the static helpers and the flags the mine tab and the upload
 * manager share.
 */
public class VideoCommunityApplication extends Application {

    private static VideoCommunityApplication instance;

    // 首次进入"我的"时查询未通过审核的视频数
    private boolean showVideoCheckToast = true;

    // 有新的上传任务时显示上传面板，关闭后隐藏
    private boolean showUploadLayout;

    public static VideoCommunityApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned before the libraries start, so getInstance is non-null from here on;
        // before onCreate runs, it returns null.
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LitePalApplication.initialize(this);
    }

    public boolean isShowVideoCheckToast() {
        return showVideoCheckToast;
    }

    public void setShowVideoCheckToast(boolean showVideoCheckToast) {
        this.showVideoCheckToast = showVideoCheckToast;
    }

    public boolean isShowUploadLayout() {
        return showUploadLayout;
    }

    public void setShowUploadLayout(boolean showUploadLayout) {
        this.showUploadLayout = showUploadLayout;
    }
}
