/*
 * Fetches the hot video list with the same blocking request and token handling as the home feed,
 * reusing HomePageAPI.getUrl, and maps the data array to VideoModel items.
 */
package com.drarono.videocommunity.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarono.videocommunity.model.VideoModel;
import com.drarono.videocommunity.tool.constant.URLConstants;

import java.util.ArrayList;

/**
 * 热门视频接口
 */
public class HotVideoApi {

    private Gson gson = new Gson();

    /**
     * @param login 是否以登录用户的身份请求(带上token)
     */
    public ArrayList<VideoModel> getHotVideo(boolean login) throws Exception {
        return gson.fromJson(VideoTagApi.getData(HomePageAPI.getUrl(URLConstants.VIDEO_HOT, login)),
                new TypeToken<ArrayList<VideoModel>>() {
                }.getType());
    }
}
