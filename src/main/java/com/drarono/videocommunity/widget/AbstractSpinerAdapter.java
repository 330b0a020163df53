package com.drarono.videocommunity.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a SpinerPopWindow's list.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    public interface IOnItemSelectListener {
        void onItemClick(int pos, SpinerPopWindow window);
    }

    protected Context mContext;

    public AbstractSpinerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows; selIndex is the chosen one.
     */
    public abstract void refreshData(List<T> objects, int selIndex);
}
