// Stand-in for Android-PullToRefresh's list (com.handmark), which no registry serves: a plain ListView, without
// the pull gesture, that is its own refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends ListView {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView getRefreshableView() {
        return this;
    }
}
