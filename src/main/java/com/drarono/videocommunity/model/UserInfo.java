/*
 * The logged-in user's id, name and session token, as returned by UserAPI.getUserInfo. The
 * annotation maps the JSON key token onto mUserToken, so renaming the field does not change
 * parsing.
 */
package com.drarono.videocommunity.model;

import com.google.gson.annotations.SerializedName;

/**
 * 登录用户信息
 */
public class UserInfo {
    private String uid;
    private String uname;
    @SerializedName("token")
    private String mUserToken;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getmUserToken() {
        return mUserToken;
    }

    public void setmUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", uname=" + uname + ", token=" + mUserToken + "}";
    }
}
