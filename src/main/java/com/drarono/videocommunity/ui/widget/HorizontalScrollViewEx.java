/*
 * Extends HorizontalScrollView so that one optional listener is told whenever the scroll position
 * changes, whatever caused the change. The listener is held in a single field and receives no
 * coordinates.
 */
package com.drarono.videocommunity.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewEx extends HorizontalScrollView {

    public HorizontalScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollViewEx(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * set Scroll change listener
     * @param onFlingListener OnFlingListener
     */
    public void setOnFlingListener(OnFlingListener onFlingListener) {
        this.mOnFlingListener = onFlingListener;
    }

    /**
     * Null until setOnFlingListener is called; a later call replaces the earlier listener, and
     * passing null stops notifications.
     */
    private OnFlingListener mOnFlingListener;

    public interface OnFlingListener {
        /**
         * called whenever the scroll position changes
         */
        public void onFlingScrollChange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs before the base handling and is given no offsets, so a listener that
        // needs them has to read them from the view.
        if (mOnFlingListener != null) {
            mOnFlingListener.onFlingScrollChange();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
