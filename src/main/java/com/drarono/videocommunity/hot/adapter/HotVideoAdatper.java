/*
 * Binds VideoModel items from the inherited mList into adapter_hot_video rows, each showing a
 * cover image, a rounded avatar and a title. Views are recycled through a ViewHolder stored as the
 * row's tag, so findViewById only runs when a row is first inflated. Images load through the
 * ImageLoader passed in by the caller.
 */
package com.drarono.videocommunity.hot.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.ArrayListBaseAdapter;
import com.drarono.videocommunity.model.VideoModel;
import com.drarono.videocommunity.util.DebugLog;
import com.drarono.videocommunity.util.DisplayImageOptionsUtils;

public class HotVideoAdatper extends ArrayListBaseAdapter<VideoModel> {

    /**
     * 图片加载器
     */
    private ImageLoader mImageLoader;
    /**
     * One builder shared by every avatar load; the rounded displayer is set on it again on each
     * getView call.
     */
    private DisplayImageOptions.Builder optionsBuilder;

    public HotVideoAdatper(Activity context, ImageLoader imageLoader) {
        super(context);
        this.mImageLoader = imageLoader;
        optionsBuilder = DisplayImageOptionsUtils.getNetBuilder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with attachToRoot false so the list view, not the inflater, adds the row to
            // parent.
            convertView = inflater.inflate(
                    R.layout.adapter_hot_video, parent,
                    false);

            holder.coverImg = (ImageView) convertView.findViewById(R.id.video_cover_iv);
            holder.headPhotoImg = (ImageView) convertView.findViewById(R.id.head_photo_iv);
            holder.videoTitle = (TextView) convertView.findViewById(R.id.video_title_tv);

            convertView.setTag(holder);
        } else {

            // A recycled row already carries its holder, so only the data below is rebound.
            holder = (ViewHolder) convertView.getTag();
        }

        VideoModel videoModel = mList.get(position);

        String coverUrl = videoModel.getCoverUrl();
        DebugLog.i("coverUrl:" + coverUrl);
        String headPhotoUrl = videoModel.getHeadPhotoUrl();
        String title = videoModel.getTitle();


        // A fresh builder is used for covers, so the rounded displayer set on optionsBuilder never
        // reaches cover images.
        mImageLoader.displayImage(coverUrl, holder.coverImg, DisplayImageOptionsUtils.getNetBuilder().build());
        mImageLoader.displayImage(headPhotoUrl, holder.headPhotoImg, optionsBuilder
                .displayer(new RoundedBitmapDisplayer(360)).build());
        holder.videoTitle.setText(title);

        return convertView;
    }

    static class ViewHolder {

        private ImageView coverImg;
        private ImageView headPhotoImg;
        private TextView videoTitle;
    }


}
