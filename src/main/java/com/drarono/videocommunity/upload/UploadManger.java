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
 * Runs each video upload as a chain of three requests: create the video record, upload the file,
 * then commit it. Each step starts the next from its success callback, and every refusal or
 * failure ends in handlErr.
 */
public class UploadManger {
    private EventBus controlBus = EventBus.getDefault();
    private UploadVideoController mVideoController = UploadVideoController.getInstance();
    private Gson gson = new Gson();
    /**
     * Running uploads keyed by VideoObject id. An entry is added when the chain starts and removed
     * only when the commit succeeds or handlErr runs, so isUploading stays true across all three
     * steps.
     */
    private SparseArray<VideoObject> taskArray = new SparseArray<VideoObject>();

    /**
     * The context argument is not used.
     */
    public UploadManger(Context context) {
    }

    /**
     * Each task's handlers carry its own object and id, so a second or refused upload leaves the
     * running one alone.
     */
    public void addNewUpload(VideoObject mObj) {
        VideoCommunityApplication.getInstance().setShowUploadLayout(true);
        // A new task is refused only when two or more are already held. With zero or one held, it
        // is stored, set to status 2 and posted so subscribers can show it before any request is
        // sent.
        if (taskArray.size() > 1) {
            ToastUtils.showToast("有任务在上传,请等待!");
        } else {
            taskArray.put(mObj.getId(), mObj);
            mObj.setStatus(2);
            controlBus.post(mObj);
            // Only the first step starts here. The file upload and the commit are chained from
            // CreateVideoHandler and UploadVideoHandler.
            mVideoController.createVideo(mObj, new CreateVideoHandler(mObj));
        }

    }

    /**
     * Whether the video with this id is held as a running upload.
     */
    public boolean isUploading(int id) {
        return taskArray.get(id) != null;
    }

    /**
     * Every failure path ends here: create, upload or commit, whether a non-2xx reply, a failed
     * check or a missing file. It sets status 1, saves the row, posts the object and drops the
     * task, so the same video can be added again.
     */
    private void handlErr(VideoObject mVideoObject, String rawJsonData) {
        DebugLog.i("err:" + rawJsonData);
        mVideoObject.setStatus(1);
        // stored first: subscribers such as the draft box reload the rows when they see it
        mVideoObject.update(mVideoObject.getId());
        controlBus.post(mVideoObject);
        taskArray.remove(mVideoObject.getId());
    }

    /**
     * A reply passes only with HTTP 200, a parsed body and code 0. For example, a 200 reply whose
     * JSON has code 1 is treated as an error.
     */
    private boolean checkResult(int statusCode, BaseJsonModel response) {
        return statusCode == 200 &&
            response != null && response.getCode() == 0;
    }

    private class CommitHandler extends BaseJsonHttpResponseHandler<BaseJsonModel> {
        private final VideoObject mVideoObject;
        private final int id;

        CommitHandler(VideoObject video) {
            mVideoObject = video;
            // The id is read once here and used for the delete and the removal, so those use the
            // id the task was registered under.
            id = video.getId();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseJsonModel response) {
            DebugLog.i("CommitHandler:" + new String(rawJsonResponse));
            if (checkResult(statusCode, response)) {
                mVideoObject.setStatus(3);
                // The saved row is deleted rather than updated, so a committed upload leaves
                // nothing stored; deleted before the event, on which the draft box reloads.
                DataSupport.delete(VideoObject.class, id);
                controlBus.post(mVideoObject);
                taskArray.remove(id);

            } else {
                handlErr(mVideoObject, "返回状态值错误");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseJsonModel errorResponse) {
            handlErr(mVideoObject, rawJsonData);

        }

        /**
         * The same Gson parse is used for success and failure bodies; isFailure is ignored.
         */
        @Override
        protected BaseJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            return gson.fromJson(rawJsonData, BaseJsonModel.class);
        }
    }

    ;

    /**
     * Handles the file upload. It reports progress and, on an accepted reply, starts the commit
     * with a fresh CommitHandler.
     */
    private class UploadVideoHandler extends BaseJsonHttpResponseHandler<BaseJsonModel> {
        private final VideoObject mVideoObject;

        UploadVideoHandler(VideoObject video) {
            mVideoObject = video;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The status is only set here, not posted; the first onProgress call posts it.
            mVideoObject.setStatus(2);
        }

        @Override
        public void onProgress(int bytesWritten, int totalSize) {
            super.onProgress(bytesWritten, totalSize);
            // Raw byte counts are stored, not a percentage. For 512 of 2048 bytes, progress is 512
            // and totalSize is 2048, and subscribers work out the ratio themselves.
            mVideoObject.setProgress(bytesWritten);
            mVideoObject.setTotalSize(totalSize);
            controlBus.post(mVideoObject);
            DebugLog.i(bytesWritten + ":" + totalSize);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseJsonModel response) {
            DebugLog.i("UploadVideo:" + new String(rawJsonResponse));
            // This step is judged by the body's status being 1, not by checkResult's code 0, so
            // its replies follow a different success rule than create and commit.
            if (statusCode == 200 &&
                response != null && response.getStatus() == 1) {
                DebugLog.i("commitVideo");
                mVideoController.commitVideo(mVideoObject, new CommitHandler(mVideoObject));

            } else {
                handlErr(mVideoObject, "返回状态值错误");
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseJsonModel errorResponse) {
            handlErr(mVideoObject, rawJsonData);

        }

        @Override
        protected BaseJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

            DebugLog.i("rawJsonData:" + rawJsonData);
            return gson.fromJson(rawJsonData, BaseJsonModel.class);
        }
    }

    ;

    /**
     * Handles the create request. It stores the upload URL, token and video id the server returns
     * before sending the file.
     */
    private class CreateVideoHandler extends BaseJsonHttpResponseHandler<CreateVideo> {
        private final VideoObject mVideoObject;
        private final int id;

        CreateVideoHandler(VideoObject video) {
            mVideoObject = video;
            id = video.getId();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CreateVideo response) {
            // data stays null when the body did not parse. checkResult rejects a null response
            // before data is used.
            CreateVideo.CreateVideoJson data = response != null ? response.getData() : null;
            if (checkResult(statusCode, response)) {
                mVideoObject.setUploadUrl(data.getUploadurl());
                mVideoObject.setUploadToken(data.getToken());
                mVideoObject.setVideoId(data.getVideoId());
                // The row is saved before the upload starts, so the URL, token and video id are
                // kept even if a later step fails.
                mVideoObject.update(id);
                try {
                    mVideoController.uploadVideo(mVideoObject.getLocalPath(), response.getData().getUploadurl(), new UploadVideoHandler(mVideoObject));
                } catch (FileNotFoundException e) {
                    // A local file that cannot be opened goes through handlErr like a server
                    // error.
                    handlErr(mVideoObject, e.toString());
                }
            } else {
                handlErr(mVideoObject, "返回状态值错误");
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, CreateVideo errorResponse) {

            handlErr(mVideoObject, rawJsonData);
        }

        @Override
        protected CreateVideo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            DebugLog.i("rawJsonData:" + rawJsonData);
            return gson.fromJson(rawJsonData, CreateVideo.class);
        }
    }

    ;

}
