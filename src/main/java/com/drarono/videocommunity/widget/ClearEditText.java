/*
 * Shows a clear icon as the right-hand compound drawable only while the field holds text, and
 * empties the field when a touch is released over that icon. The constructor creates the icon
 * before the first visibility check, and onTextChanged keeps the icon in step with later edits.
 * onTouchEvent reads the same drawable slot to decide whether a tap could have hit the icon.
 */
package com.drarono.videocommunity.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon on its right while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setBounds is needed here because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws nothing without bounds.
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables from XML are kept; only the right slot, index 2, changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The TextView constructor sets text before the icon exists
        if (mClearDrawable != null) {
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon sits inside the total right padding, so an x beyond width minus that padding is
        // on the icon. With no text the slot is empty and the tap does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        // The event still goes on to EditText, so its focus and cursor handling run after the
        // clear.
        return super.onTouchEvent(event);
    }
}
