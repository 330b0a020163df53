/*
 * Read-only result of UserAPI.login: the user's id, name and session token.
 */
package com.drarono.videocommunity.model;

/**
 * 登录接口返回的用户
 */
public class SNSUserResponse {
    private String uid;
    private String userName;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
