/*
 * Shows a recorded video's size, duration and cover, lets the user pick a tag and edit a
 * description, then stores the video either as a draft or for upload. initData reads the
 * VideoObject from the intent, prepares the image loader and starts an asynchronous tag request
 * whose callback fills the grid. initView uses the loader and options set there, so initData has
 * to run first. Picking a tag, or reopening with a description that matches a tag summary, enables
 * the post button. Every click first derives the description and a title of at most 30 characters
 * from the text field. Both store paths then open MainActivity on tab index 2 and close this
 * screen.
 */
package com.drarono.videocommunity.record.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.drarono.videocommunity.MainActivity;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.VideoBaseActivity;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.controller.VideoTagController;
import com.drarono.videocommunity.model.VideoObject;
import com.drarono.videocommunity.model.VideoTag;
import com.drarono.videocommunity.record.adapter.VideoTagAdapter;
import com.drarono.videocommunity.tool.constant.SPConstants;
import com.drarono.videocommunity.upload.UploadManger;
import com.drarono.videocommunity.upload.UploadService;
import com.drarono.videocommunity.util.CacheFileUtil;
import com.drarono.videocommunity.util.DebugLog;
import com.drarono.videocommunity.util.DisplayImageOptionsUtils;
import com.drarono.videocommunity.util.MediaScannerUtils;
import com.drarono.videocommunity.util.NetworkUtils;
import com.drarono.videocommunity.util.PreferenceTool;
import com.drarono.videocommunity.util.ToastUtils;
import com.drarono.videocommunity.util.UserInfoUtils;
import com.yixia.camera.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class PostVideoActivity extends VideoBaseActivity implements View.OnClickListener {

    private VideoObject mVideoObject;

    private GridView mGridView;

    private Button postVideoBt;

    /**
     * Starts false; onException sets it and onPreExecute clears it, so it reflects only the most
     * recent request.
     */
    private boolean tagLoadFailed;

    /**
     * Posting is refused while this is false; a grid tap or a restored selection in onPostExecute
     * sets it, and nothing here sets it back.
     */
    private boolean isCheckedTag;

    private VideoTagAdapter videoTagAdapter;

    private EditText descEt;

    /**
     * Last tapped tag; its name and category are copied into mVideoObject on each tap.
     */
    private VideoTag mVideoTag;

    /**
     * Built once and reused by the draft and upload paths, each of which puts TAB_INDEX 2 before
     * starting it.
     */
    private Intent mainIntent;
    
    /**
     * Recomputed from the text field at the start of every click, and possibly shortened to 300
     * characters.
     */
    private String description;
    
    private String title;

    /**
     * Summaries of the loaded tags in grid order, with the hint text last; the grid tap handler
     * uses it to tell a default description from one the user typed.
     */
    private List<String> descList = new ArrayList<String>();

    private UploadManger uploadManager;// 发布的管理器

    private VideoTagController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaScannerUtils.scan(getApplicationContext());
    }

    private DisplayImageOptions options;

    /**
     * Copied from the incoming object in initView; an id above zero makes both store paths update
     * that record instead of saving a new one.
     */
    private long mVideoId;

    private ImageLoader imageLoader;

    @Override
    public void initData() {
        // Null when the extra is missing, which initView answers with a toast and finish.
        mVideoObject = (VideoObject) getIntent().getSerializableExtra("video_objec");
        imageLoader = ImageLoader.getInstance();
        options = DisplayImageOptionsUtils.getLocalBuilder().build();
        controller = VideoTagController.getInstance();
        // A new callback is made per request; on success it rebuilds descList and the grid
        // contents.
        controller.getVideoTag(new tagCallBack());
        uploadManager = UploadService.getUploadManager(getApplicationContext());
        mainIntent = new Intent(this, MainActivity.class);

    }

    @Override
    public void initView() {
        setTitle(R.layout.activity_post_video);
        setTitleContent(getString(R.string.video_post_video));
        ImageButton leftImageButton = getTitleLeftImageButton();
        leftImageButton.setVisibility(View.VISIBLE);
        setBackListener(leftImageButton);
        
        findViewById(R.id.save_draft_tv).setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.choose_tag_gv);
        TextView durationTv = (TextView) findViewById(R.id.video_duration_tv);
        TextView videoFileSize = (TextView) findViewById(R.id.video_file_size_tv);
        ImageView videoCover = (ImageView) findViewById(R.id.video_cover_iv);
        descEt = (EditText) findViewById(R.id.video_description_et);
        final TextView titleSizeTv = (TextView) findViewById(R.id.video_title_size_tv);
        findViewById(R.id.root_sv).setOnClickListener(this);

        if (mVideoObject != null) {
            mVideoId = mVideoObject.getId();
            long fileSize = FileUtils.getFileSize(mVideoObject.getLocalPath());
            // Files under 1000 bytes are handled like a missing object, with the same read-failed
            // toast and finish. Example: 1500 bytes shows the formatted size, 800 bytes closes the
            // screen.
            if (fileSize >= 1000) {
                videoFileSize.setText(CacheFileUtil.getFormatSize(fileSize));
                // Duration is divided by 1000 for seconds, so 15800 shows as 15 by integer
                // division.
                durationTv.setText(mVideoObject.getDuration() / 1000+"秒");
                imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(mVideoObject.getThumbPath()), videoCover, options);
                mVideoObject.setUploadType(0);
                mVideoObject.setUserId(UserInfoUtils.getUID());
                String description = mVideoObject.getDescription();
                // A description already on the object is shown again; onPostExecute matches it
                // against tag summaries to restore the tag selection.
                if (!TextUtils.isEmpty(description)) {
                    descEt.setText(description);
                }

                postVideoBt = (Button) findViewById(R.id.post_video_bt);
                postVideoBt.setOnClickListener(this);
                videoCover.setOnClickListener(this);
                // Posting stays off until a tag is chosen; onClick also checks isCheckedTag, so
                // both gates must pass.
                postVideoBt.setClickable(false);

                videoTagAdapter = new VideoTagAdapter(this);
                mGridView.setAdapter(videoTagAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        isCheckedTag = true;
                       
                        postVideoBt.setClickable(true);
                        postVideoBt.setBackgroundResource(R.drawable.bg_fabu_nor);
                        videoTagAdapter.changeState(position);
                        mVideoTag = (VideoTag) videoTagAdapter.getItem(position);
                        // Later saves carry the tag name and category from the most recent tap.
                        mVideoObject.setTag(mVideoTag.getTagName());
                        mVideoObject.setCategoryId(mVideoTag.getCategory());
                        String desContent = descEt.getText().toString();
                        String summary = mVideoTag.getSummary();
                        // Replace the description with the tag summary only if it is empty or still a default summary
                        if (TextUtils.isEmpty(desContent)) {
                            if (!TextUtils.isEmpty(summary)) {
                                descEt.setText(summary);
                            }
                        } else {
                            // Example: the field holds tag A's summary and the user taps tag B, so
                            // the text becomes B's summary; text the user typed is kept.
                            if (descList.contains(desContent)) {
                                if (!TextUtils.isEmpty(summary)) {
                                    descEt.setText(summary);
                                }
                            }
                        }
                    }
                });

                descEt.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String content = s.toString();
                        // The counter shows once five or fewer of 300 characters remain: 295
                        // characters show 5, 294 hide it, and 310 show -10.
                        int remaining = 300 - content.length();
                        if (content.length() >= 295) {
                            titleSizeTv.setVisibility(View.VISIBLE);
                            titleSizeTv.setText(String.valueOf(remaining));
                        } else {
                            titleSizeTv.setVisibility(View.GONE);
                        }

                    }
                });

            } else {
                Toast.makeText(PostVideoActivity.this, R.string.record_read_object_faild, Toast.LENGTH_SHORT).show();
                finish();
            }

        } else {
            Toast.makeText(PostVideoActivity.this, R.string.record_read_object_faild, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // Example: 45 characters give the full description and a 30-character title; 320
        // characters are cut to 300 and titled with the first 30. An empty field leaves title at
        // its previous value.
        description = descEt.getText().toString();
        if (!TextUtils.isEmpty(description)) {
            if (description.length() <= 30) {
                title = description;
            } else if (description.length() > 30 && description.length() <= 300) {
                title = description.substring(0, 30);
            } else {
                description = description.substring(0, 300);
                title = description.substring(0, 30);
            }
        }

        // The derived description and title are used only by the draft and post branches.
        switch (v.getId()) {
            case R.id.save_draft_tv:
                // Draft and upload write the same fields and differ only in status, 0 here and 2
                // in uploadVideo.
                mVideoObject.setDescription(description); // 描述
                mVideoObject.setTitle(title); // 标题
                mVideoObject.setTime(System.currentTimeMillis()); // 时间
                mVideoObject.setStatus(0); // 保存
                // Reopened records keep their id and are overwritten; new ones are added.
                if (mVideoId > 0) {
                    mVideoObject.update(mVideoId);
                } else {
                    mVideoObject.save();
                }
                mainIntent.putExtra("TAB_INDEX", 2);
                startActivity(mainIntent);
                finish();
                break;
            case R.id.root_sv:
                DebugLog.i("tagLoadFailed:"+tagLoadFailed);
                // Only true after the last tag load failed, so tapping the background
                // retries the load.
                if (tagLoadFailed) {
                    controller.getVideoTag(new tagCallBack());
                }

                break;
            case R.id.post_video_bt:
                // Taps without a tag or a description are ignored with no message.
                if (!isCheckedTag) {
                    return;
                }
                if(TextUtils.isEmpty(description)) {
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showToast(R.string.err_net_short);
                    return;
                }

                // Only a network whose type name is WIFI uploads at once; any other type needs the
                // stored auto-upload flag or the user's consent in the dialog.
                if (NetworkUtils.getNetworkTypeName(this).equals("WIFI")) {
                    uploadVideo();

                } else {
                    if (PreferenceTool.get(SPConstants.SP_3G_AUTO, false)) {
                        uploadVideo();
                    } else {
                        new AlertDialog.Builder(this).setMessage(R.string.allow_3g)
                                .setNegativeButton(android.R.string.cancel, null)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Accepting stores the flag and commits it, so later
                                        // non-WIFI uploads skip this dialog; cancel does nothing.
                                        PreferenceTool.put(SPConstants.SP_3G_AUTO, true);
                                        PreferenceTool.commit();
                                        uploadVideo();
                                    }
                                }).create().show();
                    }
                }

                break;
            case R.id.video_cover_iv:
                // A tap on the cover plays the local file in the player screen.
                Intent playIntent = new Intent(this,VideoPlayerActivity.class);
                playIntent.putExtra("path", mVideoObject.getLocalPath());
                startActivity(playIntent);
                break;
        }
    }

    /**
     * Stores the video with status 2 under the same update-or-save rule as drafts, queues it on
     * the upload manager, then returns to tab 2 of the main screen and reports RESULT_OK before
     * finishing.
     */
    private void uploadVideo() {
        mVideoObject.setDescription(description); // 描述
        mVideoObject.setTitle(title); // 标题
        mVideoObject.setStatus(2); // 上传
        mVideoObject.setTime(System.currentTimeMillis()); // 时间
        if (mVideoId > 0) {
            mVideoObject.update(mVideoId);
        } else {
            mVideoObject.save();
        }
        // The object is stored first and then given to the upload manager.
        uploadManager.addNewUpload(mVideoObject);
        mainIntent.putExtra("TAB_INDEX", 2);
        startActivity(mainIntent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Callback for the tag request; each request gets a new instance, but all of them write this
     * activity's fields.
     */
    private class tagCallBack implements UpdateViewCallback<List<VideoTag>> {

        @Override
        public void onPreExecute() {
            // tagLoadFailed is cleared while a request is running, so background taps do not start a
            // second load.
            tagLoadFailed = false;
            // The progress shown here is hidden by both onPostExecute and onException.
            showProgress("", "数据加载中...");
        }

        @Override
        public void onPostExecute(List<VideoTag> result) {
            // Summaries are rebuilt on every load, one per tag (empty ones too, so that an index is
            // a grid position), and the hint string is appended last.
            descList.clear();
            for (VideoTag videoTag : result) {
                descList.add(videoTag.getSummary());
            }
            // Read so that a reopened draft whose description equals a tag's summary gets that tag
            // selected again.
            String descTxt = descEt.getText().toString();
            descList.add(getResources().getString(R.string.video_hint_description));
            hideProgress();
            // the screen closed for want of a video: there is no grid to fill
            if (videoTagAdapter == null) {
                return;
            }
            videoTagAdapter.setList(result);
            if (!TextUtils.isEmpty(descTxt)) {
                // The index in descList is used as the grid position for the selection. The hint
                // string comes after the last tag, so it selects none.
                if (descList.contains(descTxt)) {
                    // indexOf returns the first match, so when two tags share a summary the
                    // earlier one is selected. Example: with four tags and a description equal to
                    // the third summary, position 2 is selected.
                    int position = descList.indexOf(descTxt);
                    DebugLog.i(":position:" + position);
                    if (position >= 0 && position < result.size()) {
                        videoTagAdapter.changeState(position);
                        isCheckedTag = true;
                        // Enables posting the same way a grid tap does, since the restored tag
                        // counts as chosen.
                        postVideoBt.setClickable(true);
                        postVideoBt.setBackgroundResource(R.drawable.bg_fabu_nor);
                    }
                }
            }

        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onException(Exception ie) {
            // Marks the load failed so a background tap can retry, then closes the progress and
            // shows a network error toast.
            tagLoadFailed = true;
            hideProgress();
            ToastUtils.showToast(R.string.err_net);
            DebugLog.i(ie.toString());
        }

    }

}
