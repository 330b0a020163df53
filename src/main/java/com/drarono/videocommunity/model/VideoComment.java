/*
 * One comment row from HomePageAPI.getVideoComment. Its avatarUrl doubles as a marker for header
 * and footer rows, and those two values are not image URLs.
 */
package com.drarono.videocommunity.model;

/**
 * 视频评论
 */
public class VideoComment {
    // 为"head"、"footer"时是列表的标题行、底部行
    private String avatarUrl;
    private String userName;
    private String publishTime;
    private String content;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getContent() {
        return content;
    }
}
