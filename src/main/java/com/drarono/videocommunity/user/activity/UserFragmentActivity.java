/*
 * Hosts a login web page in a WebView and hands the user's token back to the caller once the
 * page's cookies carry one. initView picks the page from the "url" extra, cutting off any
 * returnurl tail, or else a default login page, then configures and loads the WebView. initData
 * reads any stored token, and initEvent wires the refresh layout to reload the current URL. It
 * uses views found in initView, so it needs initView to have run first. As pages start loading or
 * links are followed, onWebViewChangeUrl reads the cookies for that URL and, when no token was
 * stored, finishes with RESULT_OK and a "token" extra.
 */
package com.drarono.videocommunity.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.model.UserInfo;
import com.drarono.videocommunity.util.UserInfoUtils;

@SuppressLint("SetJavaScriptEnabled")
public class UserFragmentActivity extends BaseActivity {

	/**
	 * Private and never reassigned in this class, so onKeyDown always takes the LOGIN branch and
	 * Back gets the default handling.
	 */
	private int mStatus = 1;
	public final static int LOGIN = 1; // 登录
	public final static int REGIST = 2; // 注册
	public final static int RESET_PWD = 3; // 忘记密码
	public final static int ACTIVATE = 4;// 账号徽章
	// UI for WebView
	protected WebView mWebView;
	/**
	 * The page reloaded by the refresh listener; setUrl and initView both overwrite it.
	 */
	protected String mUrl = "";
	/**
	 * When non-empty this inline HTML takes priority over mUrl in initView; it stays "" unless
	 * setData ran first.
	 */
	protected String mDataString = "";
	public View mLoadingView ;
	public View mResetTextView ;
	/**
	 * 是否跳转,默认true
	 */
	private boolean mIsReLoad = true ;

	/**
	 * Stored by setReLoadEvent and attached to the refresh layout in initEvent, so it must be set
	 * before that attach.
	 */
	private View.OnClickListener mReloadClickListener ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void initView() {
		setTitle(R.layout.view_base_webview_layout);
		setTitleContent("登录");
		ImageButton btn = getTitleLeftImageButton();
		btn.setVisibility(View.VISIBLE);
		setBackListener(btn);
		Intent intent = getIntent();
		
		mUrl = intent.getStringExtra("url");
		
		
		// A missing or empty "url" extra falls back to the default login page.
		if (TextUtils.isEmpty(mUrl)) {
			mUrl = "http://i.m.portal.example/authenservice/login.aspx?isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false";
		}else{
			/**
			 * 无需传递returnurl 地址
			 */
			if(mUrl.contains("returnurl")){
				// Keeps only the text before the first "return"; for example
				// "a.aspx?x=1&returnurl=b" becomes "a.aspx?x=1&".
				String[] urls = mUrl.split("return");
				mUrl = urls[0];
			}
			
			
		}

		mWebView = (WebView) findViewById(R.id.webview);
		mResetTextView = findViewById(R.id.comment_refresh_layout) ;
		// 设置支持JavaScript
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// 关闭 WebView 自带的缩放工具
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setUseWideViewPort(true);
		// 滚动条覆盖在内容之上
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		/**
		 * 设置全屏适应不同的屏幕大小
		 */
		if (getResources().getDisplayMetrics().density!=2) {
			mWebView.setInitialScale(1);
		}
		if (!mDataString.equals("")) {
			mWebView.loadDataWithBaseURL("file:///android_asset/", mDataString, "text/html", "utf-8", "");

		} else if (!mUrl.equals("")) {
			mWebView.loadUrl(mUrl);
		}

		// 设置数据操作
		 mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());

		// 获取相应Focus
		mWebView.requestFocus();
		
		// Looked up last, so webViewLoadFaile, reLoad and the chrome client rely on initView
		// having finished.
		mLoadingView= findViewById(R.id.comm_loading);
		 
	}

	@Override
	public void initData() {
		// An empty token here is what lets onWebViewChangeUrl capture a login from cookies.
		mToken=UserInfoUtils.getToken();
	}
	String  mToken;
	@Override
	public void initEvent() {
		// 加载失败后点击重新加载当前页面
		setReLoadEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the loading view and hides the refresh layout, then loads mUrl again.
				reLoad();
				setUrl(mUrl);
			}
		});
		mResetTextView.setOnClickListener(mReloadClickListener);
	}

	
	/**
	 * 显示重新加载视图，隐藏加载中视图
	 */
	public void webViewLoadFaile(){
		mResetTextView.setVisibility(View.VISIBLE);
		mLoadingView.setVisibility(View.GONE);
	}
	public void reLoad(){
		 mResetTextView.setVisibility(View.GONE);
		 mLoadingView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置重新加载事件
	 * @param listener
	 */
	public void setReLoadEvent(View.OnClickListener listener){
		mReloadClickListener = listener ;
	}
	/**
	 * Writes a cookie string for a URL into the shared CookieManager and flushes it;
	 * createInstance has to run before CookieSyncManager.getInstance.
	 */
	public void synCookies(Context context, String url, String cookies) {    
		 CookieSyncManager.createInstance(context);    
		 CookieManager cookieManager = CookieManager.getInstance();    
		 cookieManager.setAcceptCookie(true);    
		 cookieManager.setCookie(url, cookies);  
		 CookieSyncManager.getInstance().sync();    
		 }

	/**
	 * Called before initView it only stores the value, and initView then replaces it from the
	 * intent.
	 */
	public void setUrl(String url) {
		 this.mUrl = url; 
		if (mWebView != null) {
			mWebView.loadUrl(mUrl);
		}
	}

	/**
	 * Called before initView it only stores the HTML, which initView then loads in place of any
	 * URL.
	 */
	public void setData(String data) {
		this.mDataString = data; 
		if (mWebView != null) {
			mWebView.loadDataWithBaseURL("file:///android_asset/", mDataString, "text/html",
					"utf-8", "");
		}
		
	}
	
	public void onWebViewPageFinished(){
		 // Depends on the page defining $; it hides every header element once progress reaches
		 // 100.
		 mWebView.loadUrl("javascript:$('header').css('display', 'none')");
		
	}
	
	public void shouldOverrideUrlLoading(boolean isReLoad){
		this.mIsReLoad = isReLoad ;
	}
	
	public void onWebViewChangeUrl(String url){
		
		CookieManager cookieManager   = CookieManager.getInstance();     
		String cookieStr  = cookieManager.getCookie(url);     
	 	// getTokenFromCookies also calls UserInfoUtils.loginIn when it finds a token, so storing
	 	// the login and finishing happen together.
	 	if(TextUtils.isEmpty(mToken)&&!TextUtils.isEmpty(cookieStr)){
			UserInfo user = getTokenFromCookies(cookieStr);
			System.out.println(user);
			if(!TextUtils.isEmpty(user.getmUserToken())){
				Intent intent= new Intent ();
				intent.putExtra("token", user.getmUserToken());
				setResult(RESULT_OK, intent);
				finish();	
			}
		
		}
		
	}
	
	
	/**
	 * 从cookie中解析用户信息，取到token时登录
	 * @param cookies
	 */
	private UserInfo getTokenFromCookies(String cookies){
		UserInfo user = new UserInfo();
		String [] cookiesStr ;
		// A cookie string without ";" yields an empty UserInfo. For "a=1; .ASPXAUTH=XYZ;
		// username=bob", the segment " .ASPXAUTH" matches and the token becomes "XYZ".
		if(!TextUtils.isEmpty(cookies)&&cookies.contains(";")){
			cookiesStr =  cookies.split(";");
			if(cookiesStr!=null&&cookiesStr.length>0){
				String [] temp;
				for (int i = 0; i < cookiesStr.length; i++) {
					temp=cookiesStr[i].split("=");
					// Names are matched by substring in the order token, username, userid, and a
					// later matching cookie overwrites an earlier one.
					if(temp[0].contains("ASPXAUTH")){
						user.setmUserToken(temp[1]);
					}else if(temp[0].contains("username")){
						user.setUname(temp[1]);
					}else if(temp[0].contains("userid")){
						user.setUid(temp[1]);
					}
				}
				if(!TextUtils.isEmpty(user.getmUserToken())){
					UserInfoUtils.loginIn(user);
				}
				
				
			}
			
		}
		
		return user ;
	}
	
	
	
	 @Override   
     public boolean onKeyDown(int keyCode, KeyEvent event) {   

         // While the status is LOGIN, Back gets the default handling; any other status consumes
         // the key.
         if (keyCode == KeyEvent.KEYCODE_BACK ) {   
             // 按返回键后关闭当前Activity   
             if(mStatus == LOGIN)
                 return super.onKeyDown(keyCode, event);   
             else
                 return true ;
         }   
         return super.onKeyDown(keyCode, event);   
     }  
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// URLs containing this prefix are skipped entirely, with no cookie check and no super
			// call.
			if(!url.contains("http://m.portal.example/")){
				onWebViewChangeUrl(url);
				super.onPageStarted( view,url,favicon);
			}
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			setTitleContent(view.getTitle());
			super.onPageFinished(view, url);
			
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			if(mIsReLoad){
				// Login pages and other pages both load in the same WebView and then get a cookie
				// check.
				if (url.contains("http://i.m.portal.example/authenservice/login.aspx")) {
					view.loadUrl(url);
					onWebViewChangeUrl(url);
				} else if(url.contains("http://vc.m.portal.example/vplay/")){
					 // Result code 1, unlike the RESULT_OK returned when a token is found.
					 setResult( 1 );
					 finish();
				} else {
					 view.loadUrl(url);
					 onWebViewChangeUrl(url);
				}		
			}
			
			return true;
		}
		
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			
			// Hides the WebView and shows the refresh layout; onProgressChanged then keeps the
			// WebView hidden while that layout is visible.
			mResetTextView.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
			
		}

	}

	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {

			if (progress == 100) {
				mLoadingView.setVisibility(View.GONE);
				// a failed load's error page stays hidden behind the refresh layout
				if (mResetTextView.getVisibility() != View.VISIBLE) {
					mWebView.setVisibility(View.VISIBLE);
				}
				onWebViewPageFinished();
				mWebView.requestFocus();
			}

		}
	}
}
