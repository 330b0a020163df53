/*
 * Read-only hot video item from HotVideoApi.getHotVideo: its title, cover image URL and the
 * uploader's avatar URL.
 */
package com.drarono.videocommunity.model;

/**
 * 热门视频
 */
public class VideoModel {
    private String title;
    private String coverUrl;
    // 发布者头像
    private String headPhotoUrl;

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }
}
