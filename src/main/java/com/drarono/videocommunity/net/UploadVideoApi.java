/*
 * Posts the three upload steps through one static AsyncHttpClient shared by every instance, so
 * each call returns at once and results arrive through its handler. The create step must finish
 * first, because its response carries the address, token and video id. The file post takes that
 * address as an argument, and the commit reads the id and token from the VideoObject.
 */
package com.drarono.videocommunity.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.drarono.videocommunity.model.VideoObject;
import com.drarono.videocommunity.tool.constant.URLConstants;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 视频上传接口: 创建视频 -> 上传文件 -> 提交, 结果由传入的handler处理
 */
public class UploadVideoApi {

    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 创建视频, 返回上传地址、token和视频id
     */
    public RequestHandle creadteVideo(VideoObject video, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.put("userId", video.getUserId());
        params.put("title", video.getTitle());
        params.put("description", video.getDescription());
        params.put("tag", video.getTag());
        params.put("categoryId", video.getCategoryId());
        params.put("uploadType", video.getUploadType());
        // Returns the RequestHandle, so a caller can cancel the create step; the other two methods
        // return nothing.
        return client.post(URLConstants.getUrl(URLConstants.VIDEO_CREATE), params, handler);
    }

    /**
     * 上传视频文件, 进度回调到handler的onProgress
     *
     * @param file      本地文件
     * @param uploadUrl 创建视频时返回的上传地址
     */
    public void uploadVideo(String file, String uploadUrl, ResponseHandlerInterface handler)
            throws FileNotFoundException {
        RequestParams params = new RequestParams();
        // Building the File checks nothing. For a missing file, RequestParams.put throws
        // FileNotFoundException before any request is sent.
        params.put("file", new File(file));
        client.post(uploadUrl, params, handler);
    }

    /**
     * 提交已上传的视频进入审核
     */
    public void commitVideo(VideoObject video, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams();
        params.put("videoId", video.getVideoId());
        params.put("token", video.getUploadToken());
        params.put("userId", video.getUserId());
        client.post(URLConstants.getUrl(URLConstants.VIDEO_COMMIT), params, handler);
    }
}
