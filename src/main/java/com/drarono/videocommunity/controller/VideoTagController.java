/*
 * Loads video tags, title tags and a check-record count from VideoTagManager through
 * BaseController.doAsyncTask, and each result goes to its UpdateViewCallback. getInstance returns
 * one shared controller from a nested holder class, although the constructor is public too.
 */
package com.drarono.videocommunity.controller;

import com.drarono.videocommunity.base.controller.BaseController;
import com.drarono.videocommunity.base.controller.DoAsyncTaskCallback;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.manager.VideoTagManager;
import com.drarono.videocommunity.model.TitleTag;
import com.drarono.videocommunity.model.VideoTag;

import java.util.List;

public class VideoTagController extends BaseController {

    public VideoTagController() {
        // The manager field, declared after this constructor, is set here and used by every task.
        manager = new VideoTagManager();
    }

    private VideoTagManager manager;

    public static VideoTagController getInstance() {
        return VideoTagControllerHolder.instance;
    }

    /**
     * 获取视频标签
     *
     * @param callback 更新回调
     */
    public void getVideoTag(UpdateViewCallback<List<VideoTag>> callback) {
        doAsyncTask(callback, new DoAsyncTaskCallback<String, List<VideoTag>>() {
            @Override
            public List<VideoTag> doAsyncTask(String... params) throws Exception {
                // The "" passed after the task fills the varargs but is never read.
                return manager.getVideoTag();
            }
        }, "");
    }

    public void getVideoTitleTag(UpdateViewCallback<List<TitleTag>> callback) {
        doAsyncTask(callback, new DoAsyncTaskCallback<String, List<TitleTag>>() {
            @Override
            public List<TitleTag> doAsyncTask(String... params) throws Exception {
                return manager.getTitleTag();
            }
        }, "");
    }


    public void getVideoCheckReocrd(UpdateViewCallback<Integer> callback, final String type) {
        doAsyncTask(callback, new DoAsyncTaskCallback<String, Integer>() {
            @Override
            public Integer doAsyncTask(String... params) throws Exception {
                // The type comes from the captured final parameter, not from params.
                return manager.getCheckRecord(type);
            }
        }, "");
    }

    private static class VideoTagControllerHolder {
        /**
         * Built on the first getInstance call, when the holder class is initialised.
         */
        static VideoTagController instance = new VideoTagController();
    }


}
