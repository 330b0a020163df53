/*
 * Calls account methods by building ordered parameter maps that name the method. Each map becomes
 * a signed address on the common web endpoint, whose data object is fetched through
 * VideoTagApi.getData and mapped by Gson.
 */
package com.drarono.videocommunity.net;

import com.google.gson.Gson;
import com.drarono.videocommunity.model.SNSUserResponse;
import com.drarono.videocommunity.model.UserInfo;
import com.drarono.videocommunity.tool.constant.URLConstants;

import java.util.LinkedHashMap;

/**
 * 账号接口(车家号api), 请求带签名
 */
public class UserAPI {

    private Gson gson = new Gson();

    /**
     * 按token取用户信息
     */
    public UserInfo getUserInfo(String token) throws Exception {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "user.info");
        params.put("token", token);
        // A failed request or a nonzero code comes back from getData as a WSError, which this
        // method passes on.
        return gson.fromJson(VideoTagApi.getData(getSignedUrl(params)), UserInfo.class);
    }

    /**
     * 手机号密码登录, 验证码可为空
     */
    public SNSUserResponse login(String phoneNO, String password, String vCodeId, String vCode) throws Exception {
        // The LinkedHashMap keeps the parameters in insertion order for URLConstants.getSignedUrl.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "user.login");
        params.put("phone", phoneNO);
        params.put("password", password);
        params.put("vcodeid", vCodeId);
        params.put("vcode", vCode);
        return gson.fromJson(VideoTagApi.getData(getSignedUrl(params)), SNSUserResponse.class);
    }

    private String getSignedUrl(LinkedHashMap<String, String> params) {
        return URLConstants.getSignedUrl(URLConstants.getUrl(URLConstants.COMMONT_WEB), params);
    }
}
