/*
 * Shows a web page in the base WebView screen, loaded from the "url" extra. Its title comes from
 * the "title" extra, or else is picked by the "tag" extra. On each URL change the WebView's
 * cookies for that URL are written back and flushed, except when a token exists and the URL is the
 * login page, and reaching the site root closes the screen. For tag 1 a title-bar button shares
 * the current URL and page title through ShareManager, which also receives activity results. After
 * every page load a script hides the page's header element.
 */
package com.drarono.videocommunity.hot.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseWebViewActivity;
import com.drarono.videocommunity.util.ShareConfig;
import com.drarono.videocommunity.util.ShareManager;
import com.drarono.videocommunity.util.ToastUtils;
import com.drarono.videocommunity.util.UserInfoUtils;
import com.drarono.videocommunity.widget.ShareDialog;

public class VideoActivity extends BaseWebViewActivity implements
        View.OnClickListener {

    /**
     * Passed unchanged to ShareManager.share as the dialog mode; nothing in this class reassigns
     * it.
     */
    private int type = ShareDialog.BROWSER_VISIBLE;

    // 0 个人主页，1 视频详情，2 关注，3 粉丝，4 使用网页标题
    private int tag = 10;

    private Button shareBtn;

    private ShareManager manager;

    private String mPUrl;

    private String mTitle;

    private String mShenNum;

    private String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        // The initial 10 is the fallback when the extra is missing, and 10 matches no case below,
        // so no default title is set and no share button appears.
        tag = getIntent().getIntExtra("tag", tag);

        mShenNum = getIntent().getStringExtra("shen_num");
        // With no url extra nothing is loaded here.
        if (!TextUtils.isEmpty(mPUrl)) {
            setUrl(mPUrl);
        }

        // A non-empty title extra takes priority over tag, so for example tag 1 with a title gets
        // no share button, since that button is only set up in case 1 of the else branch.
        if (!TextUtils.isEmpty(mTitle)) {
            setTitleContent(mTitle);
        } else {
            switch (tag) {
                case 0:
                    setTitleContent("个人主页");
                    break;
                case 1:
                    setTitleContent("视频详情");
                    // Clicks reach onClick through this listener and are matched by the
                    // R.id.title_right_btn id.
                    shareBtn = getTitleRightButton();
                    shareBtn.setVisibility(View.VISIBLE);
                    shareBtn.setBackground(null);
                    shareBtn.setText("分享");
                    shareBtn.setTextColor(getResources().getColor(R.color.gray9));
                    shareBtn.setOnClickListener(this);
                    break;
                case 2:
                    setTitleContent("关注");
                    break;
                case 3:
                    setTitleContent("粉丝");
                    break;
                default:
                    break;
            }
        }

        ImageButton mBackBtn = getTitleLeftImageButton();
        mBackBtn.setVisibility(View.VISIBLE);
        setBackListener(mBackBtn);

        // Read once at creation; within this instance mToken is not reassigned, so a later login
        // does not change the login-page check in onWebViewChangeUrl.
        mToken = UserInfoUtils.getToken();
        manager = new ShareManager(this);
    }

    @Override
    public void onWebViewPageFinished() {
        // For tag 4 the title is replaced by mPTitle, the loaded page's title, once the page has
        // finished.
        if (4 == tag) {
            setTitleContent(mPTitle);
        }

        // Calls the page's own $ function, so the header is only hidden on pages that define it.
        mWebView.loadUrl("javascript:$('header').css('display', 'none')");
    }

    @Override
    public void onWebViewChangeUrl(String url) {

        // When a token exists and the URL is the login page, cookies are left as they are.
        if (!TextUtils.isEmpty(mToken)
                && url.contains("http://login.example/authenservice/login.aspx?")) {
            // 已登录时打开登录页，不同步Cookie
        } else {
            if (url.equals("http://video.example/")) {
                // finish() does not return early, so the cookie sync below still runs for the root
                // URL.
                finish();
            }
            CookieManager cookieManager = CookieManager.getInstance();
            // Reads the cookies the WebView already holds for this URL and writes them straight
            // back, then flushes them.
            synCookies(this, url, cookieManager.getCookie(url));
        }
    }

    // 立刻同步Cookie
    public static void synCookies(Context context, String url, String cookies) {
        // createInstance must run before CookieSyncManager.getInstance() below is used for sync().
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookies);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent skips both the reload and ShareManager's handling; super is always
        // called.
        if (data != null) {
            switch (requestCode) {
                case 3000:
                    if (resultCode == Activity.RESULT_OK) {
                        // Request 3000 with RESULT_OK reloads the current mUrl.
                        setUrl(mUrl);
                    }
                    break;
                default:
                    break;
            }
            manager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_btn:
                ShareConfig config = new ShareConfig();
                config.netUrl = mUrl;
                config.title = mPTitle;

                // Shares once the page's title has arrived. Before that it shows a "still loading"
                // toast.
                if (TextUtils.isEmpty(config.title)) {
                    ToastUtils.showLongToast("页面加载中，稍后分享……");
                } else {
                    manager.share(config, type);
                }
                break;
            default:
                break;
        }
    }
}
