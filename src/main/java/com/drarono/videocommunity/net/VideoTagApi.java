/*
 * Holds the blocking GET helper the other API classes share, plus calls for video tags, title
 * categories and the count of the user's videos in one audit state. getData opens an
 * HttpURLConnection with both timeouts set and parses the body as a JSON object. It returns the
 * data element only when code is 0; I/O errors and malformed JSON are rethrown wrapped in WSError.
 */
package com.drarono.videocommunity.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.drarono.videocommunity.exception.WSError;
import com.drarono.videocommunity.model.TitleTag;
import com.drarono.videocommunity.model.VideoTag;
import com.drarono.videocommunity.tool.constant.URLConstants;
import com.drarono.videocommunity.util.UserInfoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 视频标签、标题分类、审核记录接口
 */
public class VideoTagApi {

    /**
     * Used for both the connect and the read timeout, in milliseconds: 10 * 1000 = 10000.
     */
    private static final int TIMEOUT = 10 * 1000;

    private Gson gson = new Gson();

    /**
     * 发布视频时可选的标签
     */
    public List<VideoTag> getVideoTag() throws WSError {
        JsonElement data = getData(URLConstants.getUrl(URLConstants.VIDEO_TAG));
        return gson.fromJson(data, new TypeToken<List<VideoTag>>() {
        }.getType());
    }

    /**
     * 热门页标题栏的分类
     */
    public List<TitleTag> getTitleTag() throws WSError {
        JsonElement data = getData(URLConstants.getUrl(URLConstants.VIDEO_TITLE_TAG));
        return gson.fromJson(data, new TypeToken<List<TitleTag>>() {
        }.getType());
    }

    /**
     * 登录用户处于某审核状态的视频数
     *
     * @param type 审核状态: "failed" 未通过, "all" 全部
     */
    public int getCheckRecord(String type) throws WSError {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("type", type);
        params.put("userId", UserInfoUtils.getUID());
        JsonElement data = getData(URLConstants.getUrl(URLConstants.getUrl(URLConstants.VIDEO_CHECK), params, false));
        // Returns the length of the data array, not its contents, so a response listing 3 failed
        // videos yields 3.
        return data.getAsJsonArray().size();
    }

    /**
     * GET请求接口, 返回其中的data; 连不上或code不为0时抛出WSError
     */
    static JsonElement getData(String url) throws WSError {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int status = conn.getResponseCode();
            // Codes of 400 and above are read from the error stream, so an error body with its own
            // code and message can still be parsed. A null error stream becomes an HTTP status
            // error.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                throw new WSError("HTTP " + status);
            }
            JsonObject json;
            try {
                json = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            } finally {
                in.close();
                conn.disconnect();
            }
            // A missing code or message field throws a RuntimeException here, which the catch
            // below wraps.
            if (json.get("code").getAsInt() != 0) {
                throw new WSError(json.get("message").getAsString());
            }
            return json.get("data");
        } catch (IOException e) {
            throw new WSError(e);
        } catch (RuntimeException e) {
            // 返回的不是期望的json
            throw new WSError(e);
        }
    }
}
