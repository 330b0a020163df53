/*
 * Hosts one WebView screen that loads either an HTML string or a URL. It shows a loading view
 * until progress reaches 100 and shows a refresh layout when a load fails. initView sets up the
 * WebView and must run before setUrl or setData can load anything; values passed earlier are only
 * stored, and initView loads them, data first. The page client matches known site addresses and
 * opens native login, activation, playback and tag screens instead of navigating. Subclasses hook
 * in through onWebViewChangeUrl and onWebViewPageFinished.
 */
package com.drarono.videocommunity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.hot.activity.VideoDetailActivity;
import com.drarono.videocommunity.tool.constant.URLConstants;
import com.drarono.videocommunity.user.activity.UserFragmentActivity;

public class BaseWebViewActivity extends BaseActivity implements View.OnClickListener {
    protected WebView mWebView;

    public View mLoadingView;
    public View mResetTextView;
    /**
     * Stays empty until setUrl is called; initView loads it only when mDataString is empty.
     */
    protected String mUrl = "";
    protected String mDataString = "";
    private View.OnClickListener mReloadClickListener;
    /**
     * When false, the page client returns true for every link without opening anything, so the
     * page cannot navigate; it is set through shouldOverrideUrlLoading(boolean).
     */
    private boolean mIsReLoad = true;
    /**
     * Holds the last title the page reported, replaced on each onReceivedTitle; it is null until
     * the first title arrives.
     */
    protected String mPTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {

        this.setTitle(R.layout.view_base_webview_layout);
        mWebView = (WebView) findViewById(R.id.webview);
        mResetTextView = findViewById(R.id.comment_refresh_layout);
        // JavaScript is on and caching is off, so every load goes to the network; the wide
        // viewport makes the page's own viewport width count.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Unless the density factor is exactly 2, an initial scale of 1 percent asks for the
        // smallest scale the WebView allows, so the page opens zoomed out.
        if (dm.density != 2) {
            mWebView.setInitialScale(1);
        }

        // Data wins over a URL: if setData and setUrl were both called before initView, only the
        // HTML string is shown, with relative links resolved against the app's assets folder.
        if (!mDataString.equals("")) {
            mWebView.loadDataWithBaseURL("file:///android_asset/", mDataString, "text/html", "utf-8", "");
        } else if (!mUrl.equals("")) {
            mWebView.loadUrl(mUrl);
        }
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.requestFocus();
        mLoadingView = findViewById(R.id.comm_loading);
        // 加载失败后点击重新加载当前页面
        setReLoadEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoad();
                setUrl(mUrl);
            }
        });
        // The listener is attached only here, so a setReLoadEvent call made after initView does
        // not change what the refresh layout does.
        mResetTextView.setOnClickListener(mReloadClickListener);
    }

    @Override
    public void initData() {
    }

    public void initNetData() {

    }

    /**
     * Static helper. removeSessionCookie clears every session cookie, not only those for url,
     * before setCookie adds value, and sync then flushes the store. createInstance has to run
     * before getInstance can be used.
     */
    public static void synCookies(Context context, String url, String value) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, value);

        CookieSyncManager.getInstance().sync();

    }

    /**
     * 加载失败
     */
    public void webViewLoadFaile() {
        // Only the two overlays change; the WebView's own visibility is left as it is.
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

    /**
     * Stores url and, once initView has run, loads it. If an earlier error had set the WebView to
     * GONE, the refresh layout is hidden and the WebView shown first. Before initView the URL is
     * only kept for initView to load.
     */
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
     * Before initView the string is only kept. Loaded HTML resolves relative links against the
     * assets folder.
     */
    public void setData(String dataString) {
        mDataString = dataString;
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL("file:///android_asset/", mDataString, "text/html", "utf-8", "");
        }
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Subclasses hear of each page start, as well as the notice given below for links
            // loaded in place.
            onWebViewChangeUrl(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Known site addresses open native screens and return true, so the WebView stays on
            // its current page. Any other address is reported through onWebViewChangeUrl and
            // loaded in place. Matching is by substring, in this order, so a URL that contains
            // both the login and the play address goes to login.
            if (mIsReLoad) {
                //登陆，跳转到登陆页面
                if (url.contains("http://i.m.carportal.example/authenservice/login.aspx")) {
                    Intent intent = new Intent(BaseWebViewActivity.this, UserFragmentActivity.class);
                    intent.putExtra("url", url);
                    // Login and phone activation both use request code 3000, so their results come
                    // back under the same code.
                    startActivityForResult(intent, 3000);
                } else if (url.contains(URLConstants.VIDEO_ACITVIE)) {
                    // 激活手机
                    Intent intent = new Intent(BaseWebViewActivity.this, UserFragmentActivity.class);
                    intent.putExtra("url", url);
                    startActivityForResult(intent,3000);
                } else if (url.contains("http://vc.m.carportal.example/vplay/")) {
                    //跳转到播放页面
                    Intent intent = new Intent(BaseWebViewActivity.this, VideoDetailActivity.class);
                    intent.putExtra("url", url);
                    // VideoDetailActivity gets the full URL, with tag 1 for a play page and tag 4
                    // for the tag list page.
                    intent.putExtra("tag", 1);
                    startActivity(intent);
                } else if (url.contains("http://vc.m.carportal.example/tag.html")) {
                    //所有标签页
                    Intent intent = new Intent(BaseWebViewActivity.this, VideoDetailActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("tag", 4);
                    startActivity(intent);
                } else {
                    onWebViewChangeUrl(url);
                    view.loadUrl(url);
                    return false;
                }
            }
            // Reached after a native screen is opened, or for every URL while mIsReLoad is false;
            // true stops the WebView from loading the URL.
            return true;

        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            // The failed WebView is hidden behind the refresh layout until setUrl loads again.
            mResetTextView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }


    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the final progress value does anything; earlier values leave the loading view
            // showing.
            if (newProgress == 100) {
                mLoadingView.setVisibility(View.GONE);
                // a failed load's error page stays hidden behind the refresh layout
                if (mResetTextView.getVisibility() != View.VISIBLE) {
                    mWebView.setVisibility(View.VISIBLE);
                }
                // The subclass hook runs for every finished load, failed ones included, because it
                // sits outside the visibility check.
                onWebViewPageFinished();
                mWebView.requestFocus();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mPTitle = title;
        }
    }

    public void onWebViewPageFinished() {
    }

    public void onWebViewChangeUrl(String url) {
    }

    /**
     * 是否需要重新加载
     *
     * @param isReload 默认为true
     */
    public void shouldOverrideUrlLoading(boolean isReload) {
        // Despite its name, this only sets mIsReLoad; the new value applies to the next link the
        // page follows.
        mIsReLoad = isReload;
    }

    @Override
    public void initEvent() {
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session pause and resume are paired with the WebView's own pause and resume;
        // mWebView is null before initView, hence the check.
        MobclickAgent.onPause(this);
        if (mWebView != null)
            mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (mWebView != null)
            mWebView.onResume();
    }



}
