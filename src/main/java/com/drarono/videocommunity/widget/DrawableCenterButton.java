package com.drarono.videocommunity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * A Button whose left drawable and text are centred together, rather than the drawable sitting
 * at the left edge. The drawable comes from the XML.
 */
public class DrawableCenterButton extends Button {

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a left drawable the content is laid out from the left and shifted in onDraw
        if (getCompoundDrawables()[0] != null) {
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null && (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            float bodyWidth = getPaint().measureText(getText().toString())
                    + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
