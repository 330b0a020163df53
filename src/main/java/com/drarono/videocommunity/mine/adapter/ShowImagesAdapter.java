/*
 * Backs a grid of local images from one ImageBrowserModel, with optional checkboxes for
 * multi-select. Selection is kept in two places: the checked flag of each ImageModel, and
 * selectImageList, a path list passed in by the caller and read back through getSelectedImages.
 * setImageBrowserModel brings the list in line with the flags of a new model. The checkbox
 * listener keeps the flags and the list in step, caps the list at maxImagesNum and writes the
 * count text to tvNum.
 */
package com.drarono.videocommunity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.model.ImageBrowserModel;
import com.drarono.videocommunity.model.ImageModel;
import com.drarono.videocommunity.tool.ToolBox;
import com.drarono.videocommunity.util.DisplayImageOptionsUtils;
import com.drarono.videocommunity.util.ToastUtil;
import com.drarono.videocommunity.util.ViewHolder;

import java.util.List;

/**
 * Description:
 * 本地图片
 */
public class ShowImagesAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private Context context;
    private ImageBrowserModel mImageBrowserModel;
    private LayoutInflater inflater;
    private TextView tvNum;
    /**
     * The caller's list object itself, so additions and removals made here are seen by whoever
     * passed it in.
     */
    public List<String> selectImageList;
    private int maxImagesNum;
    /**
     * Taken from the model's tag, which must be a Boolean; a null tag throws when the cast value
     * is unboxed.
     */
    private boolean showCheckBok;

    public ShowImagesAdapter(Context context, ImageBrowserModel mImageBrowserModel, List<String> selectImageList, TextView tvNum) {
        this.context = context;
        this.mImageBrowserModel = mImageBrowserModel;
        this.tvNum = tvNum;
        this.selectImageList = selectImageList;
        // The cap on the number of selected paths, read from the model here and again whenever the
        // model is replaced.
        maxImagesNum = mImageBrowserModel.getMaxImagesNum();
        this.showCheckBok = (Boolean) mImageBrowserModel.getTag();

        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        options = DisplayImageOptionsUtils.getLocalBuilder().build();
    }

    /**
     * Reconciles selectImageList with the new model's flags: a listed path whose image is
     * unchecked is removed, and an unlisted checked image is added. For example, list [a, b] with
     * images a checked, b unchecked and c checked becomes [a, c]. Listed paths that are not in the
     * model are kept.
     */
    public void setImageBrowserModel(ImageBrowserModel mImageBrowserModel) {
        this.mImageBrowserModel = mImageBrowserModel;
        maxImagesNum = mImageBrowserModel.getMaxImagesNum();
        List<ImageModel> images = mImageBrowserModel.getImages();
        for (ImageModel imageModel : images) {
            String path = imageModel.getUrl();
            if (selectImageList.contains(path)) {
                if (!imageModel.isChecked()) {
                    selectImageList.remove(path);
                }
                // A listed path is never added again, so it cannot appear twice.
                continue;
            }
            if (imageModel.isChecked()) {
                selectImageList.add(path);
            }
        }
        // Redraws the grid so the checkboxes follow the new flags.
        notifyDataSetChanged();
    }

    public ImageBrowserModel getImageBrowserModel() {
        return mImageBrowserModel;
    }

    @Override
    public int getCount() {
        // Zero cells when there is no model or its image list is empty.
        int i = 0;
        if (null != mImageBrowserModel) {
            List<ImageModel> images = mImageBrowserModel.getImages();
            if (!ToolBox.isEmpty(images)) {
                i = images.size();
            }
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ImageModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getSelectedImages() {
        return selectImageList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the grid parent without being attached to it; the grid adds the
            // returned view.
            convertView = inflater.inflate(R.layout.sns_local_image_gv_adapter, parent, false);
        }
        // Without a model, the inflated cell is returned with nothing bound to it.
        if (null != mImageBrowserModel) {
            final List<ImageModel> list = mImageBrowserModel.getImages();
            final ImageView image = ViewHolder.get(convertView, R.id.iv_local_image);
            CheckBox checkBox = ViewHolder.get(convertView, R.id.cb_selected);
            if (showCheckBok) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            ImageModel imageModel = list.get(position);
            String path = imageModel.getUrl();

            // Attached before setChecked below, so a recycled box already carries this position's
            // listener when setChecked fires it; a state change from the bind then runs this code
            // and rewrites tvNum.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ImageModel imageModel = list.get(position);
                    final String imagePath = imageModel.getUrl();

                    if (isChecked) {
                        // At the limit, a box whose image was not yet checked is unchecked again.
                        // The toast is shown only for a path not already listed, so rebinding a
                        // selected image while at the limit shows none. With a cap of 9 and 9
                        // paths listed, ticking a tenth image unchecks it and shows "最多选择9张".
                        if (selectImageList.size() >= maxImagesNum) {
                            if (!imageModel.isChecked()) {
                                buttonView.setChecked(false);
                            }
                            if (!selectImageList.contains(imagePath)) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("最多选择").append(maxImagesNum).append("张");
                                ToastUtil.showMessage(context, sb.toString());
                            }
                        } else {
                            // The contains check keeps a path from being listed twice when an
                            // already selected image is bound again.
                            if (!selectImageList.contains(imagePath)) {
                                selectImageList.add(imagePath);
                                imageModel.setChecked(isChecked);
                            }
                        }
                    } else {
                        // Removing a path that is not listed changes nothing, so the uncheck that
                        // the limit branch triggers leaves the list as it was.
                        selectImageList.remove(imagePath);
                        image.clearColorFilter();
                        imageModel.setChecked(isChecked);
                    }
                    // Rewritten after every change, e.g. "已选择3张,最多9张" for 3 selected with a cap of
                    // 9.
                    StringBuilder sb = new StringBuilder();
                    sb.append("已选择").append(selectImageList.size()).append("张").append(",最多").append(maxImagesNum).append("张");
                    tvNum.setText(sb.toString());
                }
            });
            // Makes the box match the model's flag; if the box's state changes, the listener above
            // runs.
            checkBox.setChecked(imageModel.isChecked());

            // Wraps the local path in a file URI for the loader.
            String imageUrl = ImageDownloader.Scheme.FILE.wrap(path);
            imageLoader.displayImage(imageUrl, image, options);

        }
        return convertView;
    }

}
