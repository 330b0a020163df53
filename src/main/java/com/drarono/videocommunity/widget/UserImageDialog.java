/*
 * Shows a full-width sheet at the bottom of the screen with three actions for the user's photo:
 * view it, take a picture, or pick from the local album. A tap is reported to an optional listener
 * as an int code, and the dialog then cancels itself. Construction follows the same steps:
 * inflate, wire the cancel button, size the window, find the views, then attach click handling.
 */
package com.drarono.videocommunity.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.util.DeviceInfoUtil;

/**
 * <p>
 * 用户头像操作对话框
 * </p>
 */
public class UserImageDialog extends Dialog implements View.OnClickListener {

	/**
	 * 浏览器不可见
	 */
	public static final int BROWSER_INVISIBLE = 0x0001;

	/**
	 * 浏览器可见
	 */
	public static final int BROWSER_VISIBLE = 0x0000;

	private Context mContext;
	/**
	 * Codes handed to the listener: 0 view photo, 1 take picture, 2 local album. They are private,
	 * so listeners must compare against these numbers directly.
	 */
	private final int LOOK_PHOTO=0;
	private final int TAKE_PICTURE=1;
	private final int LOCAL_ALBUM=2;
	/**
	 * 项点击监听器
	 */
	private OnShareItemClickListener mOnShareItemClickListener;

	private View mLookPho;

	private View mTakePic;

	private View mLocalAlb;

	WindowManager.LayoutParams params ;

	public UserImageDialog(Context context) {
		super(context, R.style.ShareDialog);
		View content = LayoutInflater.from(context).inflate(R.layout.mine_user_photo_dialog, null);
		setContentView(content);
		mContext = context;
		content.findViewById(R.id.dialogshare_btn_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		Window window = getWindow();
		// Still null at this point, so the block always runs: the window spans the screen width
		// and sits at the bottom.
		if (params == null) {
			params = window.getAttributes();
			params.width = DeviceInfoUtil.getScreenWidth(context);
			window.setAttributes(params);
			window.setGravity(Gravity.BOTTOM);
		}

		setCancelable(true);
		setCanceledOnTouchOutside(true);
		initView(content);
		initEvent();
	}
	

	private void initView(View content) {
		mLookPho = content.findViewById(R.id.look_pic);
		mTakePic = content.findViewById(R.id.take_pic);
		mLocalAlb = content.findViewById(R.id.local_album);
	}

	private void initEvent() {
		mLookPho.setOnClickListener(this);
		mTakePic.setOnClickListener(this);
		mLocalAlb.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// cancel() runs whether or not a listener is set, so each action tap closes the dialog
		// after any callback.
		if (mOnShareItemClickListener != null) {
			switch (v.getId()) {
			case R.id.look_pic:
				mOnShareItemClickListener.OnShareItemClick(LOOK_PHOTO);
				break;
			case R.id.take_pic:
				mOnShareItemClickListener.OnShareItemClick(TAKE_PICTURE);
				break;
			case R.id.local_album:
				mOnShareItemClickListener.OnShareItemClick(LOCAL_ALBUM);
				break;
			}
		}
		cancel();
	}

	public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
		this.mOnShareItemClickListener = onShareItemClickListener;
	}

	/**
	 * Despite its name, this receives the int photo-action code, not a share platform.
	 */
	public interface OnShareItemClickListener {

		/**
		 * 项点击回调
		 * 
		 * @param type
		 *            被点击项的类型
		 */
		void OnShareItemClick(int type);
	}
}
