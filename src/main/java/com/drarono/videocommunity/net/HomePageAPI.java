/*
 * Fetches the home feed and comment lists as blocking calls through VideoTagApi.getData, then maps
 * each data array with Gson into a typed list. These requests and HotVideoApi's all build their
 * address through the shared getUrl, which adds the stored token only when login is true.
 */
package com.drarono.videocommunity.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarono.videocommunity.model.Homepage;
import com.drarono.videocommunity.model.VideoComment;
import com.drarono.videocommunity.tool.constant.URLConstants;
import com.drarono.videocommunity.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 首页动态和视频评论接口
 */
public class HomePageAPI {

    private Gson gson = new Gson();

    /**
     * @param login 是否以登录用户的身份请求(带上token)
     */
    public ArrayList<Homepage> getHomepage(boolean login) throws Exception {
        // The anonymous TypeToken subclass keeps the ArrayList element type at runtime; a plain
        // class literal would lose it to erasure.
        return gson.fromJson(VideoTagApi.getData(getUrl(URLConstants.VIDEO_HOMEPAGE, login)),
                new TypeToken<ArrayList<Homepage>>() {
                }.getType());
    }

    public ArrayList<VideoComment> getVideoComment(boolean login) throws Exception {
        return gson.fromJson(VideoTagApi.getData(getUrl(URLConstants.VIDEO_COMMENT, login)),
                new TypeToken<ArrayList<VideoComment>>() {
                }.getType());
    }

    /**
     * 未登录时token为空, 不会拼到url上
     */
    static String getUrl(String baseUrl, boolean login) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        if (login) {
            params.put("token", UserInfoUtils.getToken());
        }
        return URLConstants.getUrl(URLConstants.getUrl(baseUrl), params, false);
    }
}
