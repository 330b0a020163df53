package com.drarono.videocommunity.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List-backed adapter. Subclasses only supply getView; a null list counts as empty.
 */
public abstract class ArrayListBaseAdapter<T> extends BaseAdapter {

    protected List<T> mList;

    protected LayoutInflater inflater;

    public ArrayListBaseAdapter(Activity context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows and redraws the list.
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
