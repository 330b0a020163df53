/*
 * Result of the create-video call: the inherited status fields plus a data object that says where
 * and how to upload the file and gives the new video's id.
 */
package com.drarono.videocommunity.model;

/**
 * 创建视频接口的返回
 */
public class CreateVideo extends BaseJsonModel {
    private CreateVideoJson data;

    public CreateVideoJson getData() {
        return data;
    }

    public static class CreateVideoJson {
        // 上传文件的地址
        private String uploadurl;
        private String token;
        private String videoId;

        public String getUploadurl() {
            return uploadurl;
        }

        public String getToken() {
            return token;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
