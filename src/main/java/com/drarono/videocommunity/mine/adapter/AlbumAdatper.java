/*
 * Shows local image folders as list rows. Each row has the folder's cover image, loaded by
 * Universal Image Loader from a file path, plus the folder name and its image count. Child views
 * are looked up with the shared util ViewHolder.get, not with a holder class of this adapter.
 */
package com.drarono.videocommunity.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.ArrayListBaseAdapter;
import com.drarono.videocommunity.model.ImageModel;
import com.drarono.videocommunity.util.DisplayImageOptionsUtils;
import com.drarono.videocommunity.util.ViewHolder;

/**
 * Description:
 * 本地相册
 */
public class AlbumAdatper extends ArrayListBaseAdapter<ImageModel> {

    /**
     * Uses the loader's shared singleton; the options come from the local builder in
     * DisplayImageOptionsUtils.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = DisplayImageOptionsUtils.getLocalBuilder().build();

    public AlbumAdatper(Activity context) {
        super(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageModel image = (ImageModel) getItem(position);
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row's layout params resolve
            // against the list without adding the row to it; the list adds the returned view
            // itself.
            convertView = inflater.inflate(R.layout.sns_album_adapter, parent, false);
        }

        ImageView topImage = ViewHolder.get(convertView, R.id.iv_top);
        TextView albumName = ViewHolder.get(convertView, R.id.tv_name);
        TextView imagesNum = ViewHolder.get(convertView, R.id.tv_images_num);
        // A null item leaves the views as they are, so a recycled row keeps whatever they held
        // before.
        if (image != null) {
            imageLoader.displayImage("file://" + image.getTopImagePath(), topImage, options);
            albumName.setText(image.getFolderName());
            // Appends the counter character to the number, e.g. 12 is shown as "12张".
            imagesNum.setText(image.getImageCounts() + "张");
        }
        return convertView;
    }

}
