/*
 * A TextView used as a badge at the top right of another view. The constructor only stores the
 * target and hides the badge. The first show inserts the badge into the layout: directly into a
 * RelativeLayout target, or for any other target by wrapping it in a new FrameLayout that takes
 * its place. Margins must be set before that first show, because attach copies them into layout
 * params only once.
 */
package com.drarono.videocommunity.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A small text badge over the top right corner of a target view. It stays hidden until show(),
 * which attaches it the first time.
 */
public class BadgeView extends TextView {

    private View target;
    private int badgeMarginH;
    private int badgeMarginV;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setVisibility(View.GONE);
    }

    /**
     * Distances from the target's right and top edges, in pixels.
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        badgeMarginH = horizontal;
        badgeMarginV = vertical;
    }

    public void show() {
        // getParent is null only before the first attach, so later calls just make the badge
        // visible again.
        if (getParent() == null) {
            attach();
        }
        setVisibility(View.VISIBLE);
    }

    private void attach() {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (target instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wrap, wrap);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
            ((RelativeLayout) target).addView(this, lp);
        } else {
            // 其他控件包进一个FrameLayout，占据它原来的位置，徽标叠在右上角
            ViewGroup parent = (ViewGroup) target.getParent();
            // The index and the target's layout params move to the wrapper, so the wrapper sits at
            // the same position and size among the parent's children.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetLp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, targetLp);
            container.addView(target);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(wrap, wrap, Gravity.TOP | Gravity.RIGHT);
            lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
            container.addView(this, lp);
        }
    }
}
