/*
 * A trimming control for an imported video: a horizontal strip of thumbnails with two drag handles
 * whose positions set a start and an end time in milliseconds. loadTumbs must be called first; it
 * fixes the pixels-per-millisecond scale, restores any earlier selection as left and right masks
 * on the SelectionView, and starts a background task that adds a thumbnail view as each one is
 * found on disk or captured with FFMpegExtUtils. Touching a handle sets a focus flag and passes
 * the events to a GestureDetector, whose scroll callback moves the focused handle and its mask.
 * Both drags and strip scrolling end in updateTimes, which turns mask pixels plus the strip's
 * scroll offset back into times and refreshes the three labels. The listener hears
 * onProgressChanged while the selection moves and onProgressEnd when a handle is released.
 */
package com.drarono.videocommunity.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.hot.activity.ImportVideoActivity;
import com.drarono.videocommunity.model.MediaObjectWarpper;
import com.drarono.videocommunity.util.ConvertToUtils;
import com.drarono.videocommunity.util.FFMpegExtUtils;
import com.yixia.camera.util.DeviceUtils;
import com.yixia.camera.util.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VideoSelectionView extends RelativeLayout implements View.OnTouchListener, HorizontalScrollViewEx.OnFlingListener {
    private int mSeekHalfLen;// 选择框左右两侧箭头图片长度的一半
    private int mSeekMargin;// 选择框到微视频两侧的距离
    /**
     * Selection bounds in milliseconds, set by updateTimes from the masks. loadTumbs keeps them,
     * so a second load restores the earlier selection.
     */
    private int mStartTime;
    private int mEndTime;
    private int mWindowWidth;
    private int mThumbSize;

    /**
     * Pixel widths set in initComponentParam: the narrowest selection allowed and the whole strip
     * width.
     */
    private float mThumbMinWidth;
    private float mThumbMaxWidth;

    /**
     * Scroll position of the strip when loadTumbs ran. It is used for the restored masks and
     * passed to thumbnail capture.
     */
    private int offset;
    private float pxPerMs;


    private TextView mStartTimeView;
    private TextView mSelectionTimeView;
    private TextView mEndTimeView;
    private ImageView mSeekLeft;
    private ImageView mSeekRight;
    private RelativeLayout.LayoutParams mSeekRightLayoutParams;
    private RelativeLayout.LayoutParams mSeekLeftLayoutParams;
    private RelativeLayout.LayoutParams mVideoThumbnailsBackgroundLayoutParams;
    private HorizontalScrollViewEx mVideoThumbnailsBackground;
    private LinearLayout mVideoThumbnails;// 裁剪的缩略图
    private SelectionView mVideoSelection;

    /**
     * Which handle the last ACTION_DOWN touched; that DOWN sets one flag and clears the other, so
     * at most one is true.
     */
    private boolean mLeftFocus;
    private boolean mRightFocus;

    private GestureDetector mGestureDetector;

    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    /**
     * Stays false until loadTumbs has run. onScroll and onFlingScrollChange check it, because
     * pxPerMs is still zero before that and updateTimes divides by it.
     */
    private boolean isInit = false;
    private ArrayList<FFMpegExtUtils.TumbObject> tumbs = new ArrayList<> ();
    private LoadThumbTask task = null;

    /**
     * Outer limits, in view pixels, for the left handle's margin and the right handle's right
     * edge.
     */
    private int fixedSeekbarLeftIdx;
    private int fixedSeekbarRightIdx;

    /**
     * Pixel width of the whole video at pxPerMs, for example 20000 ms at 0.0328 px per ms ≈ 656
     * px.
     */
    private float currentThumbMaxWidth;

    public void setOnSeekBarChangeListener (OnSeekBarChangeListener listener) {
        this.mOnSeekBarChangeListener = listener;
    }

    public VideoSelectionView(Context context, AttributeSet attrs) {
        super (context, attrs);
        init ();
    }

    public VideoSelectionView(Context context) {
        super (context);
        init ();
    }

    /**
     * Shared by both constructors: converts the dp sizes in SelectionMetaData to pixels, inflates
     * the layout into this view, finds the children by id and registers this view for handle
     * touches and strip flings.
     */
    private void init() {
        mWindowWidth = DeviceUtils.getScreenWidth (getContext ());
        mThumbSize = ConvertToUtils.dipToPX (getContext (), SelectionMetaData.TUMB_WIDTH);

        mSeekMargin = ConvertToUtils.dipToPX (getContext (), SelectionMetaData.LEFT_MARGIN);//选择控件的左边
        mSeekHalfLen = ConvertToUtils.dipToPX (getContext (), SelectionMetaData.LEFT_SEEK_LEN);//左右滑动按钮view的宽度的一半


        LayoutInflater.from (getContext ()).inflate (R.layout.component_vedio_seekbar, this);

        mStartTimeView = (TextView) findViewById (R.id.start_time);
        mSelectionTimeView = (TextView) findViewById (R.id.selection_time);
        mEndTimeView = (TextView) findViewById (R.id.end_time);

        mSeekLeft = (ImageView) findViewById (R.id.video_selection_seek_left);
        mSeekRight = (ImageView) findViewById (R.id.video_selection_seek_right);

        mSeekLeft.setOnTouchListener (this);
        mSeekRight.setOnTouchListener (this);

        mSeekLeftLayoutParams = (LayoutParams) mSeekLeft.getLayoutParams ();
        mSeekRightLayoutParams = (LayoutParams) mSeekRight.getLayoutParams ();

        mVideoThumbnailsBackground = (HorizontalScrollViewEx) findViewById (R.id.video_thumbnails_background);
        mVideoThumbnailsBackground.setOnFlingListener (this);

        mVideoThumbnails = (LinearLayout) findViewById (R.id.video_thumbnails);

        mVideoThumbnailsBackgroundLayoutParams = (LayoutParams) mVideoThumbnailsBackground.getLayoutParams ();

        mVideoSelection = (SelectionView) findViewById (R.id.video_selection);
        // The gesture listener holds this view only through a weak reference.
        mGestureDetector = new GestureDetector (getContext (), new VideoSelectionGestureListener (this));
    }

    /**
     * Puts each handle mSeekMargin from its edge and insets the strip by that margin plus half a
     * handle, so each handle's centre sits on a strip edge. With a 1080 px screen, a 15 px margin
     * and a 33 px half handle, the strip is 1080 - 96 = 984 px wide.
     */
    private void initComponentParam() {
        mSeekLeftLayoutParams.leftMargin = mSeekMargin;
        mSeekRightLayoutParams.rightMargin = mSeekMargin;

        mVideoThumbnailsBackgroundLayoutParams.leftMargin = mSeekMargin + mSeekHalfLen;
        mVideoThumbnailsBackgroundLayoutParams.rightMargin = mSeekMargin + mSeekHalfLen;

        mThumbMaxWidth = mWindowWidth - (mSeekMargin + mSeekHalfLen) * 2;

        // Pixels per millisecond, because of the final division by 1000.
        // For example a 984 px strip over MAX_DURATION 30 gives 984 / 30 / 1000 ≈ 0.0328 px per
        // ms.
        pxPerMs = mThumbMaxWidth / SelectionMetaData.MAX_DURATION / 1000;

        // Narrowest selection in pixels, MIN_DURATION seconds at pxPerMs. With 0.0328 px per ms
        // that is 8000 * 0.0328 ≈ 262 px. Both drag handlers refuse moves that would go below it.
        mThumbMinWidth = pxPerMs * SelectionMetaData.MIN_DURATION * 1000;

        mVideoSelection.setLeftMargin (mSeekMargin + mSeekHalfLen);
        mVideoSelection.setRightMargin (mSeekMargin + mSeekHalfLen);
    }

    /**
     * Maps a playback time to an x position in this view: the time in pixels plus the strip's left
     * inset, minus the scroll. For example 10000 ms gives 328 + 48 - 0 = 376 px.
     */
    public void setLinePositionms(int ms) {
        int scrollX = mVideoThumbnailsBackground.getScrollX ();
        int position = (int) (ms * pxPerMs) + (mSeekMargin + mSeekHalfLen) - scrollX;
        setLinePosition (position);
    }

    private void setLinePosition(int position) {
        if (null != mVideoSelection) {
            mVideoSelection.setLinePosition (position);
        }
    }

    public void loadTumbs(Context context, MediaObjectWarpper mediaObject) {
        // This must run before anything below, since pxPerMs and mThumbMaxWidth are computed
        // there.
        initComponentParam ();

        fixedSeekbarLeftIdx = mSeekMargin;
        fixedSeekbarRightIdx = mWindowWidth - mSeekMargin;
        int duration = mediaObject.getVideoDuration ();
        int imageCnt;

        // Thumbnail count is the duration divided by LEN_PER_PIC, rounded up: 20 gives 4, 23 gives
        // 5.
        if (duration % SelectionMetaData.LEN_PER_PIC == 0) {
            imageCnt = duration / SelectionMetaData.LEN_PER_PIC;
        } else {
            imageCnt = duration / SelectionMetaData.LEN_PER_PIC + 1;
        }

        // The end time is set to the full video length only on a first load, when none is stored
        // yet.
        int lastEndTime = getEndTime ();
        if (lastEndTime <= 0) {
            mEndTime = mediaObject.mVideoDuration;
        }

        // A video shorter than the strip's full scale leaves empty space on the right, so the
        // right limit moves in by that gap. With 656 px of video on a 984 px strip it moves in 328
        // px, to 1080 - 15 - 328 = 737.
        currentThumbMaxWidth = mediaObject.mVideoDuration * pxPerMs;
        if (currentThumbMaxWidth < mThumbMaxWidth) {
            fixedSeekbarRightIdx -= (int) (mThumbMaxWidth - currentThumbMaxWidth);
        }

        offset = mVideoThumbnailsBackground.getScrollX ();

        // Converts the stored start time to a left mask relative to the current scroll. The mask
        // is clamped to 0 when that part of the video is scrolled off to the left.
        if (mStartTime > 0) {
            int leftMask = (int) (mStartTime * pxPerMs) - offset;
            if (leftMask < 0)
                leftMask = 0;
            mVideoSelection.setLeftMask (leftMask);
        }

        // The right mask is the strip width minus the end position. An end of 20000 ms on a 984 px
        // strip gives 984 - 656 = 328 px. It is set only when the stored selection is shorter than
        // MAX_DURATION.
        if (mEndTime > 0) {
            if (mEndTime - mStartTime < SelectionMetaData.MAX_DURATION * 1000) {
                float endTimeWidth = mEndTime * pxPerMs - offset;
                mVideoSelection.setRightMask ((int) (mThumbMaxWidth - endTimeWidth));
            }
        }

        // Handles sit at their limits moved inward by the masks.
        mSeekLeftLayoutParams.leftMargin = fixedSeekbarLeftIdx + mVideoSelection.getLeftMask ();
        mSeekRightLayoutParams.rightMargin = mSeekMargin + mVideoSelection.getRightMask ();

        // Times are recomputed from the pixel masks, so the restored values can shift by rounding.
        updateTimes ();

        mVideoThumbnails.removeAllViews ();
        // An earlier task still running is stopped, and keeps its own list to go through.
        cancelTask ();
        tumbs = new ArrayList<> ();

        // Size, rotation, duration, scale and scroll offset for each capture call.
        FFMpegExtUtils.VideoCropParam param = new FFMpegExtUtils.VideoCropParam ();
        param.outputx = param.outputy = mThumbSize;
        param.videoRotation = mediaObject.mVideoRotation;
        param.duration = mediaObject.mVideoDuration;
        param.videoWidth = mediaObject.mVideoWidth;
        param.videoHeight = mediaObject.mVideoHeight;
        param.rate = pxPerMs;
        param.offset = offset;

        // Each thumbnail is mThumbSize wide except one that passes currentThumbMaxWidth, which is
        // cut to the rest. With 168 px thumbnails and 656 px of video, the fourth gets 656 - 504 =
        // 152 px.
        for (int i = 1; i <= imageCnt; i++) {
            FFMpegExtUtils.TumbObject tumb = new FFMpegExtUtils.TumbObject ();
            tumb.idx = i;
            tumb.fileName = "tmp_" + i + ".jpg";
            tumb.width = mThumbSize;

            if (mThumbSize * i > currentThumbMaxWidth) {
                tumb.width = (int) (currentThumbMaxWidth - mThumbSize * (i - 1));
            }

            tumbs.add (tumb);
        }

        // The context must be an ImportVideoActivity; any other type makes this cast throw
        // ClassCastException.
        task = new LoadThumbTask ((ImportVideoActivity) context, tumbs, param, mVideoThumbnails, mediaObject.mVideoPath, mediaObject.mVideoThumbPath);
        task.execute ();

        isInit = true;
    }

    /**
     * cancel(true) interrupts the background thread. The task also checks isCancelled before each
     * capture and before adding each view.
     */
    public void cancelTask() {
        if (null != task) {
            if (!task.isCancelled ()) {
                task.cancel (true);
            }
        }
    }

    /**
     * Scrolling the strip changes which part of the video lies under the fixed masks, so the times
     * are recomputed. The listener is told only when updateTimes reports a positive selection
     * width.
     */
    @Override
    public void onFlingScrollChange() {
        if (isInit) {
            if (updateTimes ()) {
                if (null != mOnSeekBarChangeListener) {
                    mOnSeekBarChangeListener.onProgressChanged ();
                }
            }
        }
    }

    /**
     * Formats as mm:ss from whole seconds, dropping the fraction and the sign: 75300 gives "01:15"
     * and 8500 gives "00:08". Anything under one second shows as "00:01".
     */
    private String mstotime(int ms) {
        int s = Math.abs (ms) / 1000;
        if (s == 0)
            s = 1;
        String timestr;
        if (s < 60) {
            timestr = "00:" + timetostr (s);
        } else {
            int ss = s % 60;
            int mm = s / 60;
            timestr = timetostr (mm);
            timestr += ":" + timetostr (ss);
        }
        return timestr;
    }

    private String timetostr(int time) {
        return time < 10 ? "0" + time : "" + time;
    }

    /**
     * Shows tenths of a second followed by a unit character: 12345 ms gives 123 tenths, "12.3";
     * 12000 gives "12.0".
     */
    private String durationtostr(int duration) {
        int du = duration / 100;
        return "" + (du % 10 == 0 ? (du / 10 + ".0" + "\u79d2") : (du / 10 + "." + du % 10 + "\u79d2"));
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public int getDuration() {
        return mEndTime - mStartTime;
    }

    /**
     * Finger moving left by length pixels. The left handle widens the selection and may not pass
     * fixedSeekbarLeftIdx. The right handle narrows it and may not take it below mThumbMinWidth. A
     * step that breaks its limit is dropped whole, not clamped. Each mask is the handle margin
     * plus half a handle minus the strip inset: a left margin of 115 gives 115 + 33 - 48 = 100 px.
     */
    private void onRightToLeft(int length) {

        if (mLeftFocus && null != mSeekLeftLayoutParams && length > 0) {
            // 左侧可拖动距离
            int leftSeekbarMargin = mSeekLeftLayoutParams.leftMargin;
            if (leftSeekbarMargin - length >= fixedSeekbarLeftIdx) {
                mSeekLeftLayoutParams.leftMargin = mSeekLeftLayoutParams.leftMargin - length;
                mSeekLeft.setLayoutParams (mSeekLeftLayoutParams);
                mVideoSelection.setLeftMask (mSeekLeftLayoutParams.leftMargin + this.mSeekHalfLen - mVideoSelection.getLeftMargin ());
                updateTimes ();
            }
        }

        if (mRightFocus && null != mSeekRightLayoutParams && length > 0) {
            if (length <= mVideoSelection.getCurrentWidth () - mThumbMinWidth) {
                mSeekRightLayoutParams.rightMargin = mSeekRightLayoutParams.rightMargin + length;
                mSeekRight.setLayoutParams (mSeekRightLayoutParams);
                mVideoSelection.setRightMask (mSeekRightLayoutParams.rightMargin + this.mSeekHalfLen - mVideoSelection.getRightMargin ());
                updateTimes ();
            }
        }
    }

    /**
     * Mirror of onRightToLeft. The left handle narrows the selection, down to mThumbMinWidth. The
     * right handle widens it while its right edge, screen width minus its right margin, stays at
     * or before fixedSeekbarRightIdx.
     */
    private void onLeftToRight(int length) {

        if (mLeftFocus && null != mSeekLeftLayoutParams && length > 0) {
            if (length <= mVideoSelection.getCurrentWidth () - mThumbMinWidth) {
                mSeekLeftLayoutParams.leftMargin = mSeekLeftLayoutParams.leftMargin + length;
                mSeekLeft.setLayoutParams (mSeekLeftLayoutParams);
                mVideoSelection.setLeftMask (mSeekLeftLayoutParams.leftMargin + this.mSeekHalfLen - mVideoSelection.getLeftMargin ());
                updateTimes ();
            }
        }

        if (mRightFocus && null != mSeekRightLayoutParams && length > 0) {
            int rightSeekbar = mWindowWidth - mSeekRightLayoutParams.rightMargin;

            if (length <= fixedSeekbarRightIdx - rightSeekbar) {
                mSeekRightLayoutParams.rightMargin = mSeekRightLayoutParams.rightMargin - length;
                mSeekRight.setLayoutParams (mSeekRightLayoutParams);
                mVideoSelection.setRightMask (mSeekRightLayoutParams.rightMargin + this.mSeekHalfLen - mVideoSelection.getRightMargin ());
                updateTimes ();
            }
        }
    }

    /**
     * Start is the left mask plus the scroll, divided by pxPerMs; end adds the selection width
     * divided by pxPerMs. A left mask of 100, scroll 0 and width 300 give ≈ 3048 ms to ≈ 12194 ms.
     * When the width is not positive, nothing changes and false is returned.
     */
    private boolean updateTimes() {
        boolean result = false;
        if (mVideoSelection.getCurrentWidth () > 0) {
            int tempStartTime = (int) ((mVideoSelection.getLeftMask () + mVideoThumbnailsBackground.getScrollX ()) / pxPerMs);
            int tempEndTime = tempStartTime + (int) (mVideoSelection.getCurrentWidth () / pxPerMs);
            mStartTime = tempStartTime;
            mEndTime = tempEndTime;
            refreshTimes ();
            result = true;
        }
        return result;
    }

    private void refreshTimes() {
        int duration = mEndTime - mStartTime;
        setStartTime (mstotime (mStartTime));
        setEndTime (mstotime (mEndTime));
        setSelectionTime (durationtostr (duration));
    }

    public void setStartTime(String time) {
        if (null != mStartTimeView)
            mStartTimeView.setText (time);
    }

    public void setSelectionTime(String time) {
        if (null != mSelectionTimeView)
            mSelectionTimeView.setText (time);
    }

    public void setEndTime(String time) {
        if (null != mEndTimeView)
            mEndTimeView.setText (time);
    }

    /**
     * ACTION_DOWN picks the focused handle; ACTION_UP clears it and reports onProgressEnd. Every
     * event also goes to the gesture detector, and its onDown returns true so that the handle
     * keeps getting the move events that drive onScroll.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = true;
        if (event.getAction () == MotionEvent.ACTION_DOWN) {
            if (v.getId () == mSeekLeft.getId()) {
                mLeftFocus = true;
                mRightFocus = false;
            }
            if (v.getId () == mSeekRight.getId()) {
                mLeftFocus = false;
                mRightFocus = true;
            }
        } else if (event.getAction () == MotionEvent.ACTION_UP) {
            if (v.getId () == mSeekLeft.getId())
                mLeftFocus = false;
            if (v.getId () == mSeekRight.getId())
                mRightFocus = false;

            if (null != mOnSeekBarChangeListener) {
                mOnSeekBarChangeListener.onProgressEnd ();
            }
        }

        if (null != mGestureDetector) {
            result = mGestureDetector.onTouchEvent (event);
        }
        return result;
    }

    private static class VideoSelectionGestureListener
            extends GestureDetector.SimpleOnGestureListener {
        private final WeakReference<VideoSelectionView> mView;

        public VideoSelectionGestureListener(VideoSelectionView view) {
            mView = new WeakReference<VideoSelectionView> (view);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * The sign of x picks the direction. A zero move goes to onRightToLeft, whose length > 0
         * checks ignore it. The listener hears onProgressChanged before the handle is moved.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean result = true;
            VideoSelectionView view = mView.get ();
            if (null != view) {
                if (view.isInit) {
                    float y2 = e2.getY ();
                    float y1 = e1.getY ();
                    // distanceX runs from this move back to the previous one, so x is this move's
                    // own distance and direction.
                    float x = -distanceX;
                    float y = y2 - y1;
                    if (null != view.mOnSeekBarChangeListener) {
                        view.mOnSeekBarChangeListener.onProgressChanged ();
                    }
                    if (x <= 0) {
                        view.onRightToLeft (Math.abs ((int) x));
                    } else {
                        view.onLeftToRight (Math.abs ((int) x));
                    }
                    result = super.onScroll (e1, e2, x, y);
                }
            }
            return result;
        }
    }

    /**
     * Sizes are in dp and are converted with dipToPX. MAX_DURATION and MIN_DURATION are in seconds
     * and are multiplied by 1000 where compared with milliseconds.
     */
    public static class SelectionMetaData {
        public static final int TUMB_WIDTH = 56;// 选择框上图片宽高
        public static final int LEFT_MARGIN = 5;//加减号左边距离边界的距离
        public static final int LEN_PER_PIC = 5;//载入选择框上图片，每间隔5秒载入本地保存的图片至选择框使用。
        public static final int MAX_DURATION = 30;//视频最大时长30秒
        public static final int MIN_DURATION = 8;//最小裁剪时长8秒
        public static final int LEFT_SEEK_LEN = 11;//加减号宽度
    }

    /**
     * Holds the activity weakly and stops showing results once it is gone or the task is
     * cancelled. It receives the list and the thumbnail container directly from loadTumbs.
     */
    private static class LoadThumbTask extends AsyncTask<Void, Integer, Void> {
        private final WeakReference<ImportVideoActivity> mActivity;
        private final ArrayList<FFMpegExtUtils.TumbObject> objects;
        private final FFMpegExtUtils.VideoCropParam param;
        private final LinearLayout mVideoThumbnails;
        private final String videoPath;
        private final String thumbPath;

        private LoadThumbTask(ImportVideoActivity activity
                , ArrayList<FFMpegExtUtils.TumbObject> objects, FFMpegExtUtils.VideoCropParam param, LinearLayout mVideoThumbnails, String videoPath, String thumbPath) {
            super ();
            this.mActivity = new WeakReference<ImportVideoActivity> (activity);
            this.objects = objects;
            this.param = param;
            this.mVideoThumbnails = mVideoThumbnails;
            this.videoPath = videoPath;
            this.thumbPath = thumbPath;
        }

        @Override
        protected void onPreExecute() {
            if (null != mActivity.get() && null != mVideoThumbnails) {
                mVideoThumbnails.removeAllViews ();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (null != mActivity.get () && !isCancelled ()) {

                // A file already in thumbPath under the thumbnail's name is reused; otherwise it
                // is captured from the video. Only a success publishes the index, so a thumbnail
                // that is neither found nor captured never appears.
                for (int i = 0; i < objects.size(); i++) {
                    FFMpegExtUtils.TumbObject obj = objects.get(i);
                    String file = thumbPath + File.separator + obj.fileName;
                    if (FileUtils.checkFile (file)) {
                        obj.fileUrl = file;
                        this.publishProgress (i);
                    } else {
                        if (null != mActivity.get () && !isCancelled ()) {
                            if (FFMpegExtUtils.captureImage (videoPath, thumbPath, param, obj)) {
                                this.publishProgress (i);
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute (aVoid);
        }

        /**
         * Runs on the UI thread for each published index. It decodes the file into a square
         * thumbnail view; a trimmed thumbnail gets its own width and is centre-cropped.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            if ((null != mActivity.get () && !isCancelled ())) {
                ImageView imageView = new ImageView (mActivity.get ());
                FFMpegExtUtils.TumbObject obj = objects.get (values[0]);
                File thumbFile = new File (obj.fileUrl);
                if (FileUtils.checkFile (thumbFile)) {
                    Bitmap bitmap = BitmapFactory.decodeFile (thumbFile.getAbsolutePath ());
                    imageView.setImageBitmap (bitmap);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams (param.outputx, param.outputx);

                    if (obj.width != param.outputx) {
                        layoutParams.width = obj.width;
                        imageView.setScaleType (ImageView.ScaleType.CENTER_CROP);
                    }
                    // a thumbnail before this one that could not be made leaves fewer views
                    mVideoThumbnails.addView (imageView, Math.min (values[0], mVideoThumbnails.getChildCount ()), layoutParams);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled ();
        }
    }

    /**
     * onProgressChanged comes on every drag step and on each strip scroll that yields a selection;
     * onProgressEnd comes when a finger lifts from a handle.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged();

        void onProgressEnd();
    }
}
