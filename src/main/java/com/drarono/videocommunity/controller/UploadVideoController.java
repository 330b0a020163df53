/*
 * Passes video create, upload and commit calls straight to UploadVideoApi without BaseController,
 * so results arrive through the given async-http ResponseHandlerInterface rather than an
 * UpdateViewCallback. A private constructor and a nested holder class keep a single instance.
 */
package com.drarono.videocommunity.controller;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.drarono.videocommunity.model.VideoObject;
import com.drarono.videocommunity.net.UploadVideoApi;

import java.io.FileNotFoundException;

public class UploadVideoController {
    private UploadVideoApi videoApi;

    private UploadVideoController() {
        videoApi = new UploadVideoApi();
    }

    public static UploadVideoController getInstance() {
        // The holder creates the instance on the first call.
        return UploadVideoControllerHolder.instance;
    }


    /**
     * 创建视频
     *
     * @param video   视频
     * @param handler 请求回调
     */
    public RequestHandle createVideo(VideoObject video, ResponseHandlerInterface handler) {
        // Returns the API's RequestHandle so the caller can track or cancel this request.
        return videoApi.creadteVideo(video, handler);
    }

    /**
     * 上传视频
     *
     * @param file            文件
     * @param uploadUrl       上传路径
     * @param responseHandler 回调
     * @throws FileNotFoundException
     */
    public void uploadVideo(String file,
                            String uploadUrl,
                            ResponseHandlerInterface responseHandler)
            throws FileNotFoundException {
        // A FileNotFoundException from the API reaches the caller unchanged.
        videoApi.uploadVideo(file, uploadUrl, responseHandler);
    }

    /**
     * 提交视频
     *
     * @param video   视频
     * @param handler 请求回调
     */
    public void commitVideo(VideoObject video, ResponseHandlerInterface handler) {
        videoApi.commitVideo(video, handler);
    }


    /**
     * 静态内部类 实现单例
     */
    private static class UploadVideoControllerHolder {
        private static UploadVideoController instance =
                new UploadVideoController();
    }

}
