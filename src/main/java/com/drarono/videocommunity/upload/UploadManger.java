package com.drarono.videocommunity.upload;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.drarono.videocommunity.VideoCommunityApplication;
import com.drarono.videocommunity.controller.UploadVideoController;
import com.drarono.videocommunity.model.BaseJsonModel;
import com.drarono.videocommunity.model.CreateVideo;
import com.drarono.videocommunity.model.VideoObject;
import com.drarono.videocommunity.util.DebugLog;
import com.drarono.videocommunity.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

/**
 * Runs one upload as three requests in order: create the video record, upload the file, then
 * commit. Status is set to 2 while in flight, 3 after commit succeeds, and 1 on any failure.
 */
public class UploadManger {
    private EventBus controlBus = EventBus.getDefault();
    private UploadVideoController mVideoController = UploadVideoController.getInstance();
    private Gson gson = new Gson();
    private VideoObject mVideoObject;
    private SparseArray<VideoObject> taskArray = new SparseArray<VideoObject>();
    private int id;

    public UploadManger(Context context1) {
    }

    /**
     * mVideoObject and id are replaced before the size check, even when the upload is refused.
     * Every handler reads these shared fields, so each step acts on the most recently added
     * object.
     */
    public void addNewUpload(VideoObject mObj) {
        mVideoObject = mObj;
        id = mVideoObject.getId();
        VideoCommunityApplication.getInstance().setShowUploadLayout(true);
        // A new task is refused only when two or more are held. An entry leaves taskArray only
        // through commit success or handlErr.
        if (taskArray.size() > 1) {
            ToastUtils.showToast("有任务在上传,请等待!");
        } else {
            taskArray.put(id, mObj);
            mVideoObject.setStatus(2);
            controlBus.post(mVideoObject);
            mVideoController.createVideo(mObj, new CreateVideoHandler());
        }

    }

    /**
     * Marks the task as failed, saves that state under id, and frees its taskArray slot so a later
     * upload can be accepted.
     */
    private void handlErr(String rawJsonData) {
        DebugLog.i("err:" + rawJsonData);
        mVideoObject.setStatus(1);
        controlBus.post(mVideoObject);
        mVideoObject.update(id);
        taskArray.remove(id);
    }

    /**
     * A null response, such as from a body Gson could not parse, counts as failure even with HTTP
     * 200.
     */
    private boolean checkResult(int statusCode, BaseJsonModel response) {
        return statusCode == 200 &&
            response != null && response.getCode() == 0;
    }

    private class CommitHandler extends BaseJsonHttpResponseHandler<BaseJsonModel> {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseJsonModel response) {
            DebugLog.i("CommitHandler:" + new String(rawJsonResponse));
            if (checkResult(statusCode, response)) {
                mVideoObject.setStatus(3);
                controlBus.post(mVideoObject);
                // The saved row is deleted rather than updated, so a committed upload leaves
                // nothing stored.
                DataSupport.delete(VideoObject.class, id);
                taskArray.remove(id);

            } else {
                handlErr("返回状态值错误");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseJsonModel errorResponse) {
            handlErr(rawJsonData);

        }

        @Override
        protected BaseJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            return gson.fromJson(rawJsonData, BaseJsonModel.class);
        }
    }

    ;

    private class UploadVideoHandler extends BaseJsonHttpResponseHandler<BaseJsonModel> {

        @Override
        public void onStart() {
            super.onStart();
            mVideoObject.setStatus(2);
        }

        @Override
        public void onProgress(int bytesWritten, int totalSize) {
            super.onProgress(bytesWritten, totalSize);
            // The reported progress is bytes written, not a percentage. Each callback posts the
            // object again.
            mVideoObject.setProgress(bytesWritten);
            mVideoObject.setTotalSize(totalSize);
            controlBus.post(mVideoObject);
            DebugLog.i(bytesWritten + ":" + totalSize);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseJsonModel response) {
            DebugLog.i("UploadVideo:" + new String(rawJsonResponse));
            // This step checks getStatus() == 1, while create and commit check getCode() == 0.
            if (statusCode == 200 &&
                response != null && response.getStatus() == 1) {
                DebugLog.i("commitVideo");
                mVideoController.commitVideo(mVideoObject, new CommitHandler());

            } else {
                handlErr("返回状态值错误");
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseJsonModel errorResponse) {
            handlErr(rawJsonData);

        }

        @Override
        protected BaseJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

            DebugLog.i("rawJsonData:" + rawJsonData);
            return gson.fromJson(rawJsonData, BaseJsonModel.class);
        }
    }

    ;

    private class CreateVideoHandler extends BaseJsonHttpResponseHandler<CreateVideo> {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CreateVideo response) {
            CreateVideo.CreateVideoJson data = response != null ? response.getData() : null;
            if (checkResult(statusCode, response)) {
                mVideoObject.setUploadUrl(data.getUploadurl());
                mVideoObject.setUploadToken(data.getToken());
                mVideoObject.setVideoId(data.getVideoId());
                // Saves the upload URL, token and video id before the file transfer starts.
                mVideoObject.update(id);
                try {
                    mVideoController.uploadVideo(mVideoObject.getLocalPath(), response.getData().getUploadurl(), new UploadVideoHandler());
                } catch (FileNotFoundException e) {
                    // A missing local file ends the task as failed without sending the upload
                    // request.
                    handlErr(e.toString());
                }
            } else {
                handlErr("返回状态值错误");
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, CreateVideo errorResponse) {

            handlErr(rawJsonData);
        }

        @Override
        protected CreateVideo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            DebugLog.i("rawJsonData:" + rawJsonData);
            return gson.fromJson(rawJsonData, CreateVideo.class);
        }
    }

    ;

}
