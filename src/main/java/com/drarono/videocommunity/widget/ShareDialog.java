/*
 * Shows a full-width sheet pinned to the bottom of the screen with share targets. A tapped target
 * is reported to an optional listener as a ShareMedia value, and the dialog then cancels itself.
 * The constructor inflates the layout, wires the cancel button and sizes the window. It then calls
 * initView to find the target views and show or hide the browser entry by type, and initEvent to
 * route their clicks to onClick. A static helper also reads the clipboard text.
 */
package com.drarono.videocommunity.widget;

import android.app.Dialog;
import android.content.ClipboardManager;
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
 * 分享对话框
 * </p>
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	/**
	 * 浏览器不可见
	 */
	public static final int BROWSER_INVISIBLE = 0x0001;

	/**
	 * 浏览器可见
	 */
	public static final int BROWSER_VISIBLE = 0x0000;
	
	public enum ShareMedia{
		WEIXIN,
		WEIXIN_CIRCLE,
		SINA_WEIBO,
		TENCENT_QONE,
		BROSWER
	}

	private Context mContext;

	/**
	 * 项点击监听器
	 */
	private OnShareItemClickListener mOnShareItemClickListener;

	private View mShareToWeixinCircle;

	private View mShareToSinaWeibo;

	private View mShareToWeixin;
	private View mShareBroswer;
	private View mShareQone;
    /**
     * Read only during construction; changing it later with setmType does not show or hide the
     * browser entry, because initView runs only once.
     */
    private int mType;
    /**
     * This field is still null when the constructor checks it, so the sizing block runs for every
     * new dialog.
     */
    WindowManager.LayoutParams params ;
	public int getmType() {
		return mType;
	}


	public void setmType(int mType) {
		this.mType = mType;
	}

    
	public ShareDialog(Context context,int type) {
		super(context, R.style.ShareDialog);
		mType=type;
		View content = LayoutInflater.from(context).inflate(R.layout.dialog_shareto, null);
		setContentView(content);
		mContext = context;
		content.findViewById(R.id.dialogshare_btn_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		Window window = getWindow();
		if (params == null) {
			// Reuses the window's current attributes and overrides only the width, setting it to
			// the full screen width.
			params = window.getAttributes();
			params.width = DeviceInfoUtil.getScreenWidth(context);
			window.setAttributes(params);
			window.setGravity(Gravity.BOTTOM);
		}

		setCancelable(true);
		setCanceledOnTouchOutside(true);
		initView(content,mType);
		initEvent();
	}
	

	private void initView(View content,int type) {
		mShareToWeixinCircle = content.findViewById(R.id.shareto_weixincircle);
		mShareToSinaWeibo= content.findViewById(R.id.shareto_sinaweibo);
		mShareBroswer= content.findViewById(R.id.shareto_browser);
		mShareQone= content.findViewById(R.id.shareto_zone);
		// Only type 1 hides and disables the browser entry; any other value, including
		// BROWSER_VISIBLE (0), shows it. INVISIBLE keeps the entry's space in the layout.
		if(BROWSER_INVISIBLE==type){
			mShareBroswer.setVisibility(View.INVISIBLE);
			mShareBroswer.setClickable(false);
		}else{
			mShareBroswer.setVisibility(View.VISIBLE);
			mShareBroswer.setClickable(true);
		}
	}

	private void initEvent() {
		mShareToWeixinCircle.setOnClickListener(this);
		mShareToSinaWeibo.setOnClickListener(this);
		mShareBroswer.setOnClickListener(this);
		mShareQone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener is called only if one is set, but cancel() runs either way, so any tap on a
		// target closes the sheet. Ids not matched here just close it.
		if (mOnShareItemClickListener != null) {
			switch (v.getId()) {
			case R.id.shareto_weixincircle:
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.WEIXIN_CIRCLE);
				break;
			case R.id.shareto_sinaweibo:
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.SINA_WEIBO);
				break;
			case R.id.shareto_zone:
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.TENCENT_QONE);
				break;
			case R.id.shareto_browser:
				mOnShareItemClickListener.OnShareItemClick(ShareMedia.BROSWER);
				break;
			}
		}
		cancel();
	}


	/**
	 * Returns the clipboard's current text with surrounding whitespace trimmed, or "" when it holds
	 * no text.
	 */
	public static String paste(Context context) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = cmb.getText();
		return text == null ? "" : text.toString().trim();
	}

	/**
	 * May be set after construction: onClick reads the field at click time.
	 */
	public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
		this.mOnShareItemClickListener = onShareItemClickListener;
	}

	public interface OnShareItemClickListener {

		/**
		 * 项点击回调
		 * 
		 * @param shareMedia
		 *            被点击项对应的分享平台
		 */
		void OnShareItemClick(ShareMedia shareMedia);
	}
}
