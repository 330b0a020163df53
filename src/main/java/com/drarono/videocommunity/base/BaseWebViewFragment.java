/*
 * Fragment form of the WebView screen. It inflates the shared WebView layout, loads an HTML string
 * or a URL once initView runs, shows a loading view until progress reaches 100, and shows a
 * refresh layout on a load error. Title bar helpers find views in that same layout by id.
 * changeView reloads like setUrl but also shows a cancelable dialog, which onPageFinished
 * dismisses. The page client opens native playback, login and user screens and loads other links
 * in place, reporting them through onWebViewChangeUrl.
 */
package com.drarono.videocommunity.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.hot.activity.VideoActivity;
import com.drarono.videocommunity.hot.activity.VideoDetailActivity;
import com.drarono.videocommunity.user.activity.UserFragmentActivity;
import com.drarono.videocommunity.widget.CancelableDialog;

/**
 * @todo fragment当中加载网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class BaseWebViewFragment extends BaseFragment implements View.OnClickListener {
	protected WebView mWebView;
	public View mLoadingView;
	public View mResetTextView;
	protected String mUrl = "";
	protected String mDataString = "";
	private View.OnClickListener mReloadClickListener;
	/**
	 * When false, the client opens nothing and returns true for each link, so the page cannot
	 * navigate.
	 */
	private boolean mIsReLoad = true;
	/**
	 * Created in initView; only changeView shows it, and it is dismissed when a page finishes.
	 */
	private CancelableDialog dialog;
	/**
	 * Request code for the login screen opened from the page client.
	 */
	public static final int TAB_FOR_LOGIN = 104;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_base_webview_layout, container, false);
	}

	@Override
	public void initView() {
		mWebView = (WebView) findViewById(R.id.webview);
		mResetTextView = findViewById(R.id.comment_refresh_layout);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setUseWideViewPort(true);
		// Unlike the activity version, this uses the NORMAL layout algorithm and overview mode, so
		// a wide page starts zoomed out to its full width.
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Unless the density factor is exactly 2, a 1 percent initial scale asks for the smallest
		// scale the WebView allows.
		if (dm.density != 2){
			mWebView.setInitialScale(1);
		}
		// HTML data takes priority over mUrl when both were stored before this point.
		if (!mDataString.equals("")) {
			mWebView.loadDataWithBaseURL("file:///android_asset/", mDataString, "text/html", "utf-8", "");
		} else if (!mUrl.equals("")) {
			mWebView.loadUrl(mUrl);
		}
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.requestFocus();
		mLoadingView = findViewById(R.id.comm_loading);
		// The loading view shows from the start and is hidden once progress reaches 100.
		mLoadingView.setVisibility(View.VISIBLE);
		dialog = new CancelableDialog(getActivity());
		// 加载失败后点击重新加载当前页面
		setReLoadEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reLoad();
				setUrl(mUrl);
			}
		});
		mResetTextView.setOnClickListener(mReloadClickListener);
	}

	@Override
	public void initData() {
	}

	public void initNetData() {

	}

	/**
	 * Unlike the activity's synCookies, this keeps existing session cookies and only adds value
	 * for url; createInstance has to come before getInstance.
	 */
	public void setCookie(String url, String value) {

		CookieSyncManager.createInstance(getActivity());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, value);
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 加载失败
	 */
	public void webViewLoadFaile() {
		mResetTextView.setVisibility(View.VISIBLE);
		mLoadingView.setVisibility(View.GONE);
	}

	/**
	 * 重新加载
	 */
	public void reLoad() {
		mResetTextView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 用于重新加载的点击事件
	 * 
	 * @param listener
	 */
	public void setReLoadEvent(View.OnClickListener listener) {
		mReloadClickListener = listener;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setTitleContent() {
		TextView title_txt = (TextView) findViewById(R.id.title_center_txt);
		String myTitle = getActivity().getIntent().getStringExtra("title");
		title_txt.setText(myTitle);

	}

	@Override
	public void setTitleContent(String titleStr) {
		TextView txt = (TextView) findViewById(R.id.title_center_txt);
		// Does nothing if the layout has no centre title view.
		if(txt!=null){
			txt.setText(titleStr);
		}
		
	}

	@Override
	public void setTitleShow(boolean isShow) {
		TextView title_txt = (TextView) findViewById(R.id.title_center_txt);
		// A hidden title is INVISIBLE rather than GONE, so the title bar keeps its layout space.
		if (isShow)
			title_txt.setVisibility(View.VISIBLE);
		else
			title_txt.setVisibility(View.INVISIBLE);
	}

	public Button getTitleLeftButton() {
		return (Button) findViewById(R.id.title_left_btn);
	}

	public ImageButton getTitleLeftImageButton() {
		return (ImageButton) findViewById(R.id.title_left_imgbtn);
	}

	@Override
	public Button getTitleRightButton() {
		return (Button) findViewById(R.id.title_right_btn);
	}

	@Override
	public ImageButton getTitleRightImageButton() {
		return (ImageButton) findViewById(R.id.title_right_imgbtn);
	}

	private View.OnClickListener mBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().finish();
		}
	};

	@Override
	public void setBackListener(ImageButton button) {
		// The back listener, which finishes the host activity, is only attached to a visible
		// button; a button made visible later needs another call.
		if (button.getVisibility() == View.VISIBLE) {
			button.setOnClickListener(mBackListener);
		}
	}

	public void setUrl(String url) {
		mUrl = url;
		if (mWebView != null) {
			if (mWebView.getVisibility() == View.GONE) {
				mResetTextView.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
			}
			mWebView.loadUrl(mUrl);
		}
	}

	/**
	 * Works like setUrl, but also shows the cancelable dialog until onPageFinished. Before
	 * initView it only stores mUrl and shows nothing.
	 */
	public void changeView(String url) {

		mUrl = url;
		if (mWebView != null) {
			dialog.show();
			if (mWebView.getVisibility() == View.GONE) {
				mResetTextView.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
			}
			mWebView.loadUrl(mUrl);
		}
	}

	public void setData(String dataString) {
		mDataString = dataString;
		if (mWebView != null) {
			mWebView.loadDataWithBaseURL("file:///android_asset/", mDataString, "text/html", "utf-8", "");
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			onWebViewChangeUrl(url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// The dialog is dismissed only if it is showing, so loads started by setUrl or by
			// links change nothing here.
			if (dialog.isShowing()) {
					dialog.dismiss();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Checked in order: play page, login page, user page, then load in place. The method
			// always returns true, so the WebView never loads the URL by itself. Links kept in
			// place are reported through onWebViewChangeUrl and then loaded by the explicit
			// view.loadUrl call.
			if (mIsReLoad) {
				if (url.contains("http://vc.m.carportal.example/vplay/")) {
					// 跳转到播放页面
					Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("tag", 1);
					startActivity(intent);
				} else {
					// 登陆，跳转到登陆页面
					if (url.contains("http://i.m.carportal.example/authenservice/login.aspx")) {
						Intent intent = new Intent(getActivity(), UserFragmentActivity.class);
						intent.putExtra("url", url);
						// Started from the fragment, so the result is delivered to this fragment's
						// onActivityResult under TAB_FOR_LOGIN.
						startActivityForResult(intent, TAB_FOR_LOGIN);

					} else {

						if (url.contains("http://vc.m.carportal.example/user/show")) {
							Intent intent = new Intent(getActivity(), VideoActivity.class);
							intent.putExtra("url", url);
							// VideoActivity gets the URL together with tag 0.
							intent.putExtra("tag", 0);
							startActivity(intent);
						} else {

							onWebViewChangeUrl(url);
							view.loadUrl(url);
						}
					}
				}
			}

			return true;

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The refresh layout covers the failed page and the WebView goes GONE; setUrl and
			// changeView undo both on the next load.
			mResetTextView.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);

		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				mLoadingView.setVisibility(View.GONE);
				// a failed load's error page stays hidden behind the refresh layout
				if (mResetTextView.getVisibility() != View.VISIBLE) {
					mWebView.setVisibility(View.VISIBLE);
				}
				// Runs on every finished load, even after an error.
				onWebViewPageFinished();
				mWebView.requestFocus();
			}
		}
	}

	public void onWebViewPageFinished() {

	}

	public void onWebViewChangeUrl(String url) {

	}

	/**
	 * 是否需要重新加载
	 * 
	 * @param isReload
	 *            默认为true
	 */
	public void shouldOverrideUrlLoading(boolean isReload) {
		// Only sets the flag that the client reads for each following link.
		mIsReLoad = isReload;
	}

	@Override
	public void initEvent() {
	}

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only passes the call on to the fragment's own implementation.
        super.startActivityForResult(intent, requestCode);
    }
}
