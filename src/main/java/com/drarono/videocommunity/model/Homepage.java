/*
 * Read-only item of the home feed, returned by HomePageAPI.getHomepage. Like and comment counts
 * are numbers, while play count and publish time stay as text.
 */
package com.drarono.videocommunity.model;

/**
 * 首页动态
 */
public class Homepage {
    private String avatarUrl;
    private String userName;
    /**
     * Kept as text; no date parsing happens in this class.
     */
    private String publishTime;
    // 播放次数, 直接显示的文字
    private String playCount;
    private String title;
    private int likeCount;
    private int commentCount;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getTitle() {
        return title;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
