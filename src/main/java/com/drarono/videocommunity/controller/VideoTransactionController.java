/*
 * Runs FFMpegExtUtils video cropping and frame capture through BaseController.doAsyncTask and
 * gives a Boolean success to an UpdateViewCallback. Arguments are passed after the task and read
 * back by index and cast, so their order must match. captureImage skips the work when the target
 * image file already exists.
 */
package com.drarono.videocommunity.controller;

import com.drarono.videocommunity.base.controller.BaseController;
import com.drarono.videocommunity.base.controller.DoAsyncTaskCallback;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.util.FFMpegExtUtils;

import java.io.File;

public class VideoTransactionController extends BaseController {

    public VideoTransactionController() {
    }


    /**
     * 剪切视频
     *
     * @param videoFile  需要剪切的文件
     * @param outputPath 输出的文件路径
     * @param param      剪切的相关参数
     */
    public void videoCrop(UpdateViewCallback<Boolean> callback,
                          String videoFile,
                          String outputPath,
                          FFMpegExtUtils.VideoCropParam param
    ) {
        doAsyncTask(callback, new DoAsyncTaskCallback<Object, Boolean>() {
            @Override
            public Boolean doAsyncTask(Object... params) throws Exception {
                // params[0], params[1] and params[2] are videoFile, outputPath and param, in the
                // order passed below.
                return FFMpegExtUtils.videoCrop((String) params[0], (String) params[1], (FFMpegExtUtils.VideoCropParam) params[2]);
            }
        }, videoFile, outputPath, param);

    }


    /**
     * 抽取图片
     *
     * @param videoFile  需要抽取的文件
     * @param outputPath 输出的文件路径
     * @param param      剪切的相关参数
     * @param tumb       产生的文件需要的参数
     */
    public void captureImage(UpdateViewCallback<Boolean> callback,
                             String videoFile,
                             String outputPath,
                             FFMpegExtUtils.VideoCropParam param,
                             FFMpegExtUtils.TumbObject tumb
    ) {

        // The task reads params[1] as the output folder and params[3] as the tumb. The target path
        // is the folder plus the separator plus tumb.fileName, so "/out" and "a.jpg" give
        // "/out/a.jpg" where the separator is a slash.
        doAsyncTask(callback, new DoAsyncTaskCallback<Object, Boolean>() {
            @Override
            public Boolean doAsyncTask(Object... params) throws Exception {
                //异步处理

                String file = ((String) params[1]) + File.separator + ((FFMpegExtUtils.TumbObject) params[3]).fileName;
                // If this file exists and can be read, the tumb's fileUrl is set to its path and
                // true is returned without running FFMpeg; the tumb is the caller's object, so the
                // caller sees the change.
                File f = new File(file);
                //如果存在则不再处理
                if (f != null && f.exists() && f.canRead()) {
                    ((FFMpegExtUtils.TumbObject) params[3]).fileUrl = file;
                    return true;
                }

                // Otherwise FFMpegExtUtils.captureImage does the work, and its Boolean is the
                // result.
                return FFMpegExtUtils.captureImage((String) params[0],
                        (String) params[1], (FFMpegExtUtils.VideoCropParam) params[2],
                        (FFMpegExtUtils.TumbObject) params[3]);
            }
        }, videoFile, outputPath, param, tumb);
    }


}
