/*
 * Runs two HomePageManager fetches, for home page items and for video comments, through
 * BaseController.doAsyncTask and hands each list to the caller's UpdateViewCallback. Each method
 * passes isUpdate as the only argument after the task, and its task reads it back as params[0].
 */
package com.drarono.videocommunity.controller;

import com.drarono.videocommunity.base.controller.BaseController;
import com.drarono.videocommunity.base.controller.DoAsyncTaskCallback;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.manager.HomePageManager;
import com.drarono.videocommunity.model.Homepage;
import com.drarono.videocommunity.model.VideoComment;

import java.util.ArrayList;

public class HomePageController extends BaseController {

    /**
     * Created once per controller and shared by both task bodies.
     */
    private HomePageManager mHomePageManager;

    public HomePageController(){
        mHomePageManager = new HomePageManager();
    }

    /**
     * 获取首页信息
     */
    public void getHomepage(UpdateViewCallback<ArrayList<Homepage>> callback, final boolean isUpdate){
        doAsyncTask(callback, new DoAsyncTaskCallback<Object, ArrayList<Homepage>>() {

            @Override
            public ArrayList<Homepage> doAsyncTask(Object... params) throws Exception {

                // Casts params[0] to Boolean, so it must be the isUpdate value passed after the
                // task or the cast fails.
                return mHomePageManager.getHomepage((Boolean)params[0]);
            }
        },isUpdate);
    }

    /**
     * 获取视频评论信息
     */
    public void getVideoComment(UpdateViewCallback<ArrayList<VideoComment>> callback, final boolean isUpdate){
        doAsyncTask(callback, new DoAsyncTaskCallback<Object, ArrayList<VideoComment>>() {

            @Override
            public ArrayList<VideoComment> doAsyncTask(Object... params) throws Exception {

                return mHomePageManager.getVideoComment((Boolean)params[0]);
            }
        },isUpdate);
    }
}
