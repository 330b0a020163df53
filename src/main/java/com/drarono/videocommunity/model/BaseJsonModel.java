/*
 * Response models such as CreateVideo extend this to inherit its two status fields, which have
 * getters only.
 */
package com.drarono.videocommunity.model;

/**
 * 接口返回的公共字段: code为0表示成功, 上传文件接口以status为1表示成功
 */
public class BaseJsonModel {
    private int code;
    private int status;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }
}
