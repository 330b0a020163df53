package com.drarono.videocommunity.record.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.ArrayListBaseAdapter;
import com.drarono.videocommunity.model.VideoTag;

/**
 * Tags of the post screen's grid; the chosen one is shown selected.
 */
public class VideoTagAdapter extends ArrayListBaseAdapter<VideoTag> {

    private int mSelected = -1;

    public VideoTagAdapter(Activity context) {
        super(context);
    }

    /**
     * Marks the tag at position as the chosen one.
     */
    public void changeState(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_video_tag, parent, false);
        }
        TextView tagTv = (TextView) convertView.findViewById(R.id.video_tag_tv);
        tagTv.setText(mList.get(position).getTagName());
        // activated rather than selected: the GridView resets its children's selected state when
        // it lays them out
        tagTv.setActivated(position == mSelected);
        return convertView;
    }
}
