/*
 * Lists saved videos as draft rows, showing each video's thumbnail, formatted time, a status label
 * and an action button. sendPos maps a row position to whether that row is busy: bindStatus clears
 * the flag on every bind, while an active upload or a button tap sets it, and isEnabled reads it
 * so busy rows don't take list clicks. For status 0 or 2 the button opens PostVideoActivity with
 * the video. For status 1 it queues the video again with the upload manager.
 */
package com.drarono.videocommunity.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.ArrayListBaseAdapter;
import com.drarono.videocommunity.model.VideoObject;
import com.drarono.videocommunity.record.activity.PostVideoActivity;
import com.drarono.videocommunity.upload.UploadManger;
import com.drarono.videocommunity.upload.UploadService;
import com.drarono.videocommunity.util.DateUtil;
import com.drarono.videocommunity.util.DisplayImageOptionsUtils;

import java.util.HashMap;
import java.util.List;

public class DraftBoxAdapter extends ArrayListBaseAdapter<VideoObject> {
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private UploadManger uploadManager;

    /**
     * Keyed by row position, not by video id, so each entry belongs to whatever video sits at that
     * position.
     */
    private HashMap<Integer, Boolean> sendPos;

    public DraftBoxAdapter(Activity context) {
        super(context);
        this.context = context;
        sendPos = new HashMap<>();
        imageLoader = ImageLoader.getInstance();
        options = DisplayImageOptionsUtils.getLocalBuilder().build();
        // The upload manager is obtained with the application context. getView asks it which
        // videos are uploading, and the button hands it new uploads.
        uploadManager = UploadService.getUploadManager(context.getApplicationContext());
    }

    /**
     * Puts false for every position whose video has status 0 or 1; other statuses add nothing and
     * keep any existing entry. For example, statuses [0, 2, 1] set positions 0 and 2 to false and
     * leave position 1 as it was.
     */
    public void setStatusList(List<VideoObject> mList) {
        for (int i = 0; i < mList.size(); i++) {
            switch (mList.get(i).getStatus()) {
                case 0:
                    sendPos.put(i, false);
                    break;
                case 1:
                    sendPos.put(i, false);
                    break;
            }
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_draft_box, null);
            holder.avatarIv = (ImageView) convertView.findViewById(R.id.draft_box_avatar_iv);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.draft_box_time_tv);
            holder.signatureTxt = (TextView) convertView.findViewById(R.id.draft_box_tv);
            holder.attentionBtn = (Button) convertView.findViewById(R.id.draft_box_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mList is the item list held by ArrayListBaseAdapter.
        final VideoObject video = mList.get(position);
        String time = DateUtil.getTimeString(video.getTime());
        holder.timeTxt.setText(time);
        // A final copy of the position so the click listener can key sendPos with it.
        final int postionF = position;
        // FILE.wrap adds the file scheme to the thumbnail path so the loader reads it from local
        // storage.
        imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(video.getThumbPath()), holder.avatarIv, options);
        // Each bind resets sendPos for this position to false when the status is 0, 1 or 2, unless
        // the upload manager still holds the video: its row keeps the publishing state.
        bindStatus(video.getStatus(), holder.signatureTxt, holder.attentionBtn, position);
        // Runs after bindStatus, so an active upload overrides the label and hides the button that
        // bindStatus just made visible.
        if (uploadManager.isUploading(video.getId())) {
            sendPos.put(position, true);
            holder.attentionBtn.setVisibility(View.GONE);
            holder.signatureTxt.setText("正在发布中……");
        }
        final Button send = holder.attentionBtn;
        final TextView tagTv = holder.signatureTxt;
        // The listener acts on the status captured at this bind, not on any later change to the
        // video, until the row is bound again.
        final int status = video.getStatus();
        holder.attentionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (status) {
                    // draft, or status 2 shown as one: continue editing
                    case 0:
                    case 2:
                        Intent intent = new Intent(context, PostVideoActivity.class);
                        intent.putExtra("video_objec", video);
                        context.startActivity(intent);
                        // Marks the row busy once the editor is started; the flag stays until
                        // getView binds this position again.
                        sendPos.put(postionF, true);
                        break;
                    // send failed: upload again
                    case 1:
                        sendPos.put(postionF, true);
                        send.setVisibility(View.GONE);
                        tagTv.setText("正在发布中……");
                        // The label and button change before the video is queued, so the row shows
                        // it is publishing at once.
                        uploadManager.addNewUpload(video);
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Statuses 0 and 2 get the same label and button text. Any other status leaves the views and
     * sendPos untouched, so a recycled row keeps its previous texts.
     */
    private void bindStatus(int status, TextView view, Button btn, int pos) {
        switch (status) {
            case 0:
                view.setText("待编辑");
                btn.setText("继续编辑");
                btn.setVisibility(View.VISIBLE);
                sendPos.put(pos, false);
                break;
            case 1:
                view.setText("发布失败");
                btn.setText("重新发布");
                btn.setVisibility(View.VISIBLE);
                sendPos.put(pos, false);
                break;
            case 2:
                view.setText("待编辑");
                btn.setText("继续编辑");
                btn.setVisibility(View.VISIBLE);
                sendPos.put(pos, false);
                break;
        }
    }

    /**
     * Unboxes the Boolean stored for the position, so an entry must already exist. getView writes
     * one for statuses 0 to 2 and for uploading videos, and setStatusList for statuses 0 and 1.
     */
    @Override
    public boolean isEnabled(int position) {
        return !sendPos.get(position);
    }

    /**
     * A static nested holder, so it keeps no reference to the adapter.
     */
    static class ViewHolder {
        ImageView avatarIv;
        TextView signatureTxt;
        Button attentionBtn;
        TextView timeTxt;
    }
}
