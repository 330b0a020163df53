/*
 * Feeds a list of TitleTag items to a dropdown, one text row per item, coloured by each item's
 * tag. getView builds rows on demand, inflating a row only when no recycled view is offered and
 * keeping its TextView in a ViewHolder stored as the view's tag. refreshData swaps in a new list
 * and clamps a remembered selection index into its range.
 */
package com.drarono.videocommunity.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.model.TitleTag;

import java.util.List;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<TitleTag> {

    private List<TitleTag> mList;

    private Context        mContext;

    private int            mSelectItem = 0;

    private boolean        isFirst;

    public CustemSpinerAdapter(Context context, List<TitleTag> objects) {
        super(context);
        // The caller's list is kept by reference, so later changes to it show through getCount and
        // getView.
        mList = objects;
        mContext = context;
    }


    public int getCount() {
        return mList.size();
    }


    public Object getItem(int position) {
        return mList.get(position);
    }


    /**
     * Clamps selIndex into 0..size-1: with 5 items, 7 becomes 4 and -3 becomes 0. With an empty
     * list, the first check gives 0 and the second gives 0 - 1 = -1. It swaps the list without
     * redrawing anything itself.
     */
    public void refreshData(List<TitleTag> objects, int selIndex) {
        mList = objects;
        if (selIndex < 0) {
            selIndex = 0;
        }
        if (selIndex >= mList.size()) {
            selIndex = mList.size() - 1;
        }
        mSelectItem = selIndex;
    }


    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TitleTag title = mList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        CustemSpinerAdapter.ViewHolder vh;
        // Only a fresh row is inflated and gets a holder; a recycled row reuses the holder in its
        // tag.
        if (convertView == null) {
            vh = new CustemSpinerAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            vh.videoTitle = (TextView) convertView.findViewById(R.id.hot_tv);
            convertView.setTag(vh);
        } else {
            vh = (CustemSpinerAdapter.ViewHolder) convertView.getTag();
        }
        vh.videoTitle.setText(title.getTitle());
        // Tag 0 gives grey and tag 1 gives orange. Any other tag sets no colour here, so a
        // recycled row keeps whatever colour it last had.
        switch (title.getTag()) {
            case 0:
                vh.videoTitle.setTextColor(mContext.getResources().getColor(R.color.gray9));
                break;
            case 1:
                vh.videoTitle.setTextColor(mContext.getResources().getColor(R.color.orange));
                break;
        }
        // The first row overrides the rule above: it is orange unless its tag is 2, so a first
        // item with tag 0 shows orange, not grey.
        if (position == 0) {
            if (title.getTag() != 2) {
                vh.videoTitle.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else {
                vh.videoTitle.setTextColor(mContext.getResources().getColor(R.color.gray9));
            }
        }
        return convertView;
    }

    static class ViewHolder {

        private TextView videoTitle;
    }

}
