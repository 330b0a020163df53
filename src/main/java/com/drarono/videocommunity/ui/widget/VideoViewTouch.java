package com.drarono.videocommunity.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A square window on the video: the video is scaled to cover the square and dragging pans it. The
 * pan, in video pixels, is the crop offset (getCropX/getCropY). A tap without a drag is a click.
 */
public class VideoViewTouch extends VideoView {

    public interface OnTouchEventListener {
        void onVideoViewUp();

        void onVideoViewDown();

        boolean onClick();
    }

    private OnTouchEventListener mOnTouchEventListener;
    private final Matrix mMatrix = new Matrix();
    private final int mTouchSlop;
    // view pixels per video pixel
    private float mScale = 1;
    // where the video's top-left corner is in the view, 0 or less
    private float mOffsetX;
    private float mOffsetY;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mMoved;

    public VideoViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTouchEventListener(OnTouchEventListener l) {
        mOnTouchEventListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private int getSquareSize() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    /** Scales the video so its shorter side fills the square, keeping the pan inside the video. */
    public void resize() {
        int width = getVideoWidth();
        int height = getVideoHeight();
        if (width > 0 && height > 0) {
            mScale = (float) getSquareSize() / Math.min(width, height);
            moveTo(mOffsetX, mOffsetY);
        }
    }

    /** Pans to the middle of the video. */
    public void centerXY() {
        int size = getSquareSize();
        moveTo((size - getVideoWidth() * mScale) / 2, (size - getVideoHeight() * mScale) / 2);
    }

    public int getCropX() {
        return Math.round(-mOffsetX / mScale);
    }

    public int getCropY() {
        return Math.round(-mOffsetY / mScale);
    }

    private void moveTo(float x, float y) {
        if (getVideoWidth() <= 0 || getVideoHeight() <= 0) {
            return;
        }
        int size = getSquareSize();
        float width = getVideoWidth() * mScale;
        float height = getVideoHeight() * mScale;
        mOffsetX = Math.max(size - width, Math.min(0, x));
        mOffsetY = Math.max(size - height, Math.min(0, y));
        // TextureView stretches the picture over the view; the matrix scales it back and pans it
        mMatrix.setScale(width / size, height / size);
        mMatrix.postTranslate(mOffsetX, mOffsetY);
        setTransform(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mMoved = false;
                if (mOnTouchEventListener != null) {
                    mOnTouchEventListener.onVideoViewDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved) {
                    moveTo(mOffsetX + x - mLastX, mOffsetY + y - mLastY);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mOnTouchEventListener != null) {
                    mOnTouchEventListener.onVideoViewUp();
                    if (!mMoved) {
                        mOnTouchEventListener.onClick();
                    }
                }
                break;
        }
        return true;
    }
}
