/*
 * Wraps a ListView, inflated from spiner_window_layout, in a PopupWindow sized to its content.
 * setAdatper supplies the rows and setItemListener the handler. Each row tap passes the position
 * and this window to the handler, so the handler both reads the choice and closes the popup.
 */
package com.drarono.videocommunity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarono.videocommunity.R;

/**
 * Dropdown list under a title bar. A tap on a row goes to the item listener with this window, which
 * the listener dismisses; a tap outside closes it.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView mListView;

    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives keys such as Back and closes on them.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets outside touches dismiss a PopupWindow on older
        // Android versions. Making it transparent keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mListView = (ListView) view.findViewById(R.id.spiner_listview);
        mListView.setOnItemClickListener(this);
    }

    public void setAdatper(AbstractSpinerAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener a tap does nothing, and the popup stays open until an outside tap or
        // Back.
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(position, this);
        }
    }
}
