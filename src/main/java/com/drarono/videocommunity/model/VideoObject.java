/*
 * A LitePal-persisted record of a video waiting to be published. It carries everything from the
 * local file and its metadata, through the server-issued upload address, token and id, to the
 * upload status and byte progress. Because it extends DataSupport, its fields map to the columns
 * of a table row. Being Serializable, the same object can also be passed between screens.
 */
package com.drarono.videocommunity.model;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 待上传的视频: 草稿箱中保存的记录, 也是上传状态的EventBus事件
 */
public class VideoObject extends DataSupport implements Serializable {

    private static final long serialVersionUID = 1L;

    // 保存后由数据库生成
    private int id;
    /**
     * Sent as userId by both the create request and the commit request in UploadVideoApi.
     */
    private String userId;
    // 保存(发布)时间, 毫秒
    private long time;
    private String localPath;
    // 封面图片路径
    private String thumbPath;
    // 时长, 毫秒
    private int duration;
    private String title;
    private String description;
    private String tag;
    /**
     * categoryId and uploadType go unchanged into the create-video request, together with userId,
     * title, description and tag.
     */
    private int categoryId;
    private int uploadType;
    // 以下三项由创建视频接口返回
    private String uploadUrl;
    private String uploadToken;
    private String videoId;
    // 0 草稿, 1 失败, 2 上传中, 3 完成
    private int status;
    // 已上传字节数和总字节数
    private int progress;
    private int totalSize;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Callers keep to the four codes listed on the field; this setter does no range check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
