/*
 * Draws an overlay for an editing screen: opaque black bands at the left and right margins,
 * translucent black masks just inside them, and a white vertical line at a chosen x position. Each
 * setter stores one pixel value and calls invalidate, so onDraw repaints from the five fields.
 * Callers can read the insets back, and getCurrentWidth gives the span left between the masks. All
 * positions are pixels measured from the view's left edge.
 */
package com.drarono.videocommunity.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drarono.videocommunity.R;

/**
 * 主要用于编辑界面
 * 负责视频区间选择框，尺标线等的显示，比如选中一段区间，其余部分用暗色显示
 *
 */
public class SelectionView extends View {

    /**
     * Opaque black fill for the two margin bands.
     */
    private Paint mPaint = new Paint();

    // 遮罩
    private Paint mMaskPaint;

    // 一条竖线
    private int mPosition;
    private Paint mLinePaint;

    // 左边和右边的margin
    private int mLeftMargin;
    private int mRightMargin;

    // 左边和右边的遮挡
    private int mLeftMask;
    private int mRightMask;

    /**
     * Alpha 200 of 255 keeps the masked area mostly dark while the content beneath stays faintly
     * visible.
     */
    private final static int maskAlpha = 200;

    public SelectionView(Context context) {
        this(context, null);
    }

    public SelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint.setColor(getResources().getColor(R.color.black));
        mPaint.setStyle(Paint.Style.FILL);


        mMaskPaint = new Paint();
        mMaskPaint.setColor(getResources().getColor(R.color.black));
        mMaskPaint.setStyle(Paint.Style.FILL);
        mMaskPaint.setAlpha(maskAlpha);

        // 尺子
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.white));
        mLinePaint.setStyle(Paint.Style.STROKE);
        // The line is stroked 5 px wide in white.
        mLinePaint.setStrokeWidth(5);
    }

    // 获取渲染的宽度
    public int getCurrentWidth() {
        int w = getWidth();
        // Example: width 1000, margins 20 and 30, masks 100 and 50 give 1000-20-30-100-50 = 800;
        // there is no clamping, so the result is negative when the insets exceed the width.
        return w - mLeftMargin - mRightMargin - mLeftMask - mRightMask;
    }

    /**
     * 获取左边的margin
     * @return 左边的margin
     */
    public int getLeftMargin() {
        return mLeftMargin;
    }

    /**
     * 获取右边的margin
     * @return 右边的margin
     */
    public int getRightMargin() {
        return mRightMargin;
    }

    /**
     * 获取左边的mask
     * @return 左边的mask
     */
    public int getLeftMask() {
        return mLeftMask;
    }

    /**
     * 获取右边的mask
     * @return 右边的mask
     */
    public int getRightMask() {
        return mRightMask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // 画左右margin
        if (mLeftMargin > 0) {
            canvas.drawRect(0.0f, 0, mLeftMargin, height, mPaint);
        }
        if (mRightMargin > 0) {
            canvas.drawRect(width - mRightMargin, 0, width, height, mPaint);
        }

        // 左右都可能有遮罩
        if (mLeftMask > 0) {
            // The left mask begins at the inner edge of the left margin and spans mLeftMask pixels
            // to the right.
            canvas.drawRect(mLeftMargin, 0, mLeftMargin + mLeftMask, height, mMaskPaint);
        }
        if (mRightMask > 0) {
            // The right mask mirrors the left one, ending where the right margin band begins.
            canvas.drawRect(width - mRightMargin - mRightMask, 0, width - mRightMargin, height, mMaskPaint);
        }

        // 尺子
        if (mPosition > mLeftMargin + mLeftMask && mPosition < width - mRightMargin - mRightMask) {
            canvas.drawLine(mPosition, 0, mPosition, height, mLinePaint);
        }
    }


    public void setLinePosition(int position) {
        mPosition = position;

        // invalidate schedules onDraw, so each setter call repaints even when the value is
        // unchanged.
        invalidate();
    }

    public void setLeftMargin(int leftMargin) {
        mLeftMargin = leftMargin;

        invalidate();
    }

    public void setRightMargin(int rightMargin) {
        mRightMargin = rightMargin;

        invalidate();
    }

    public void setLeftMask(int leftMask) {
        mLeftMask = leftMask;

        invalidate();
    }

    public void setRightMask(int rightMask) {
        mRightMask = rightMask;

        invalidate();
    }
}
