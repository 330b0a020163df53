/*
 * Fetches hot videos through HotVideoApi inside BaseController.doAsyncTask and delivers the list
 * to an UpdateViewCallback. getInstance returns one shared controller held by a nested holder
 * class.
 */
package com.drarono.videocommunity.controller;

import com.drarono.videocommunity.base.controller.BaseController;
import com.drarono.videocommunity.base.controller.DoAsyncTaskCallback;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.model.VideoModel;
import com.drarono.videocommunity.net.HotVideoApi;

import java.util.ArrayList;

/**
 * 获取热门视频的Controller
 */
public class HotVideoController extends BaseController {

    private HotVideoApi hotVideoApi;
    public HotVideoController(){
        hotVideoApi = new HotVideoApi();
    }

    /**
     * 获取单例实例
     */
    public static HotVideoController getInstance(){
        // The holder class is initialised on the first call, so by the JVM's class-initialisation
        // rules the instance is built lazily and only once.
        return HotVideoControllerHolder.instance;
    }

    /**
     * 获取热门视频
     */
    public void getHotVideo(UpdateViewCallback<ArrayList<VideoModel>> callback,boolean isUpdate){
        doAsyncTask(callback, new DoAsyncTaskCallback<Object, ArrayList<VideoModel>>() {

            @Override
            public ArrayList<VideoModel> doAsyncTask(Object... params) throws Exception {

                // params[0] is the isUpdate flag passed after the task, unboxed from Boolean.
                return hotVideoApi.getHotVideo((Boolean) params[0]);
            }
        },isUpdate);
    }

    /**
     * 静态内部类 实现单例
     */
    private static class HotVideoControllerHolder {
        private static HotVideoController instance = new HotVideoController();
    }

}
