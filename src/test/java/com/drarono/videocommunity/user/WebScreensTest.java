/*
 * Checks the web-backed screens: which tapped links open another screen and with which url and
 * tag, which load in the same WebView, how the loading and error views switch, how the login page
 * turns cookies into a stored user, how titles and the share button follow the tag and the page
 * title, and what logout clears. Links are passed straight to the WebViewClient set on the
 * screen's WebView, and the screen that started is read from the shadow activity. Screens are
 * built from an intent that carries a url, a tag and, optionally, a title.
 */
package com.drarono.videocommunity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarono.videocommunity.AppTestCase;
import com.drarono.videocommunity.MainActivity;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.hot.activity.VideoActivity;
import com.drarono.videocommunity.hot.activity.VideoDetailActivity;
import com.drarono.videocommunity.mine.activity.SettingActivity;
import com.drarono.videocommunity.mine.fragment.MineFragment;
import com.drarono.videocommunity.model.UserInfo;
import com.drarono.videocommunity.user.activity.UserFragmentActivity;
import com.drarono.videocommunity.util.UserInfoUtils;
import com.drarono.videocommunity.widget.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 4: login through the web page, the web screens' link routing, sharing, logout; issue 11: reload on failure;
 * issue 15: sharing a video page, the page resumed, an empty paste.
 */
public class WebScreensTest extends AppTestCase {

    private static final String LOGIN_PAGE = "http://i.m.portal.example/authenservice/login.aspx";
    /**
     * The toast a share tap shows while the page title has not arrived yet.
     */
    private static final String LOADING = "页面加载中，稍后分享……";

    private static void logIn() {
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setUname("车友小王");
        user.setmUserToken("t1001");
        UserInfoUtils.loginIn(user);
    }

    /** The site's pages carry a session cookie, which VideoActivity copies back on each in-place load. */
    private static void sessionCookie() {
        CookieManager.getInstance().setCookie("http://vc.m.carvideo.example/", "sid=5e55");
    }

    private static <T extends Activity> T start(Class<T> screen, String url, String title, int tag) {
        // Screens read the url and tag extras; the title extra is optional.
        Intent intent = new Intent().putExtra("url", url).putExtra("tag", tag);
        // The title is added only when one is given, so a screen started without it has to title
        // itself from its tag.
        if (title != null) {
            intent.putExtra("title", title);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static MainActivity mainOnTab(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // Lets the fragment switch triggered by the tab click finish, so shown() finds the new
        // fragment.
        idle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps a link in the page and returns the screen it started, if any. */
    private static Intent tap(Activity host, View root, String url) {
        WebView web = (WebView) root.findViewById(R.id.webview);
        // Calls the WebView's client directly, as if the page had followed the link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // Returns null when the link started no screen, which assertLoadsInPlace relies on.
        return shadowOf(host).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<?> screen, String url, int tag) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        // Defaults to -1, so an intent without a tag extra fails the comparison.
        assertEquals(tag, intent.getIntExtra("tag", -1));
    }

    private static void assertLoadsInPlace(Activity host, View root, String url) {
        // An in-place link starts no screen and becomes the WebView's last loaded url.
        assertNull(tap(host, root, url));
        assertEquals(url, shadowOf((WebView) root.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Progress 100 hides the loading view; a load error puts the refresh layout in the page's place, and a tap on it
     * shows the loading view and loads the screen's page again.
     */
    private static void assertProgressAndError(View root, String page) {
        WebView web = (WebView) root.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, root.findViewById(R.id.comm_loading).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        assertEquals(View.VISIBLE, root.findViewById(R.id.comm_loading).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, root.findViewById(R.id.comm_loading).getVisibility());
        // Reports a failed host lookup for a different url than the screen's page.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "http://vc.m.carvideo.example/x");
        assertEquals(View.VISIBLE, root.findViewById(R.id.comment_refresh_layout).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        root.findViewById(R.id.comment_refresh_layout).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.comment_refresh_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.comm_loading).getVisibility());
        // The refresh tap loads the screen's own page again, not the url that failed.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_center_txt)).getText().toString();
    }

    @Test
    public void loginPageStoresUserFromCookiesAndReturnsToken() {
        // Started with a login link that carries a return address and no title, under tag 0.
        UserFragmentActivity fromLink = start(UserFragmentActivity.class,
                LOGIN_PAGE + "?returnurl=http://vc.m.carportal.example/vplay/9", null, 0);
        WebView linkWeb = (WebView) fromLink.findViewById(R.id.webview);
        // The page loaded is the login page with its query dropped, down to the bare "?".
        assertEquals(LOGIN_PAGE + "?", shadowOf(linkWeb).getLastLoadedUrl());
        assertProgressAndError(fromLink.getWindow().getDecorView(), LOGIN_PAGE + "?");

        // Without a url extra the screen opens the login page on its own.
        UserFragmentActivity login = Robolectric.buildActivity(UserFragmentActivity.class).setup().get();
        WebView web = (WebView) login.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(LOGIN_PAGE + "?"));
        String next = LOGIN_PAGE + "?step=2";
        CookieManager cookies = CookieManager.getInstance();
        // These two cookies carry neither the auth value nor a user id, so the next step must not
        // log anyone in.
        cookies.setCookie(next, "lang=zh");
        cookies.setCookie(next, "username=wang");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertFalse(login.isFinishing());
        assertEquals("", UserInfoUtils.getToken());
        // The screen stays open and loads the next step in place.
        assertEquals(next, shadowOf(web).getLastLoadedUrl());

        // With the auth and user id cookies also set, the same link ends the login.
        cookies.setCookie(next, ".ASPXAUTH=9F8E7D6C");
        cookies.setCookie(next, "userid=1001");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The auth cookie's value is returned as the token and stored; the user id and name are
        // taken from the userid and username cookies.
        assertEquals("9F8E7D6C", shadowOf(login).getResultIntent().getStringExtra("token"));
        assertEquals("9F8E7D6C", UserInfoUtils.getToken());
        assertEquals("1001", UserInfoUtils.getUID());
        assertEquals("wang", UserInfoUtils.getUserName());
    }

    @Test
    public void hotPageRoutesLinks() {
        MainActivity main = mainOnTab(R.id.bottom_button01);
        View root = shown(main).getView();
        String play = "http://vc.m.carportal.example/vplay/501.html";
        // On the hot tab a play link opens the detail screen with tag 1, and a user page opens
        // VideoActivity with tag 0.
        assertOpens(tap(main, root, play), VideoDetailActivity.class, play, 1);
        String user = "http://vc.m.carportal.example/user/show?uid=1002";
        assertOpens(tap(main, root, user), VideoActivity.class, user, 0);

        String login = "http://i.m.carportal.example/authenservice/login.aspx?returnurl=x";
        // The login link is started for a result through the hot tab's fragment rather than opened
        // directly.
        tap(main, root, login);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserFragmentActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(login, forResult.intent.getStringExtra("url"));
        // sent through the fragment: the low 16 bits carry its request code
        assertEquals(104, forResult.requestCode & 0xffff);

        // A link that matches no route stays in the tab's WebView.
        assertLoadsInPlace(main, root, "http://vc.m.carvideo.example/video/new");
        // The hot tab's page is the video list with the header and footer flags turned off.
        assertProgressAndError(root,
                "http://vc.m.carvideo.example/video?isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false");
    }

    @Test
    public void webScreenRoutesLinks() {
        // Set before the screen starts, so the cookie is in place for its loads.
        sessionCookie();
        VideoActivity screen = start(VideoActivity.class, "http://vc.m.carvideo.example/user/star", "达人", 2);
        View root = screen.getWindow().getDecorView();
        String play = "http://vc.m.carportal.example/vplay/502.html";
        assertOpens(tap(screen, root, play), VideoDetailActivity.class, play, 1);
        String tags = "http://vc.m.carportal.example/tag.html?id=3";
        // Within VideoActivity, a tag page opens the detail screen with tag 4.
        assertOpens(tap(screen, root, tags), VideoDetailActivity.class, tags, 4);
        // Both the login page and the mobile activation page are sent to the login screen.
        for (String url : new String[]{"http://i.m.carportal.example/authenservice/login.aspx?a=1",
                "http://i.m.carportal.example/authenservice/registersimple/activatebymobile.html"}) {
            tap(screen, root, url);
            ShadowActivity.IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(UserFragmentActivity.class.getName(), forResult.intent.getComponent().getClassName());
            assertEquals(url, forResult.intent.getStringExtra("url"));
            // Started by the activity itself, so the request code arrives unchanged as 3000.
            assertEquals(3000, forResult.requestCode);
        }
        assertLoadsInPlace(screen, root, "http://vc.m.carvideo.example/user/star?page=2");
        assertProgressAndError(root, "http://vc.m.carvideo.example/user/star");
    }

    @Test
    public void minePageRoutesLinks() {
        // A logged-in user is needed for the third tab to show MineFragment.
        logIn();
        MainActivity main = mainOnTab(R.id.bottom_button03);
        assertTrue(shown(main) instanceof MineFragment);
        View root = shown(main).getView();
        String base = "http://vc.m.site.example/";
        // On the mine page each link kind gets its own screen and tag: play 1, attention 2 and
        // fans 3 on the detail screen, then tag 1 and user show 4 on VideoActivity.
        assertOpens(tap(main, root, base + "vplay/503.html"), VideoDetailActivity.class, base + "vplay/503.html", 1);
        assertOpens(tap(main, root, base + "user/attention"), VideoDetailActivity.class, base + "user/attention", 2);
        assertOpens(tap(main, root, base + "user/fans"), VideoDetailActivity.class, base + "user/fans", 3);
        assertOpens(tap(main, root, base + "tag.html"), VideoActivity.class, base + "tag.html", 1);
        assertOpens(tap(main, root, base + "user/show?uid=1001"), VideoActivity.class, base + "user/show?uid=1001", 4);
        // The profile edit page loads in place.
        assertLoadsInPlace(main, root, base + "user/edit.html");
        assertProgressAndError(root,
                "http://vc.m.carvideo.example/user/myinfo.html?isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false");
    }

    @Test
    public void videoScreenLoadsTitlesBacksAndReloadsAfterLogin() {
        sessionCookie();
        String page = "http://vc.m.carvideo.example/user/review.html";
        VideoActivity screen = start(VideoActivity.class, page, "审核箱", 1);
        WebView web = (WebView) screen.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals("审核箱", title(screen));
        // Opened with this title under tag 1, the screen hides its right-hand title button.
        assertEquals(View.GONE, screen.findViewById(R.id.title_right_btn).getVisibility());

        // A link loaded in place first, so the cancelled login can be shown to leave it as the
        // last page.
        tap(screen, screen.getWindow().getDecorView(), "http://vc.m.carvideo.example/other");
        tap(screen, screen.getWindow().getDecorView(), "http://i.m.carportal.example/authenservice/login.aspx");
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled login leaves the WebView on the page it last loaded.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("http://vc.m.carvideo.example/other", shadowOf(web).getLastLoadedUrl());
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("token", "t"));
        // A successful login reloads the page the screen was started with.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        screen.findViewById(R.id.title_left_layout).performClick();
        assertTrue(screen.isFinishing());

        // Without a title extra, the title comes from the tag: tag 0 and tag 3 give different
        // titles here.
        assertEquals("个人主页", title(start(VideoActivity.class, page, null, 0)));
        assertEquals("粉丝", title(start(VideoActivity.class, page, null, 3)));
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("url", page).putExtra("tag", 1)).setup();
        VideoActivity detail = controller.get();
        assertEquals("视频详情", title(detail));
        detail.findViewById(R.id.title_right_btn).performClick();
        // Before the page title arrives, the share button only shows the loading toast.
        assertEquals(LOADING, ShadowToast.getTextOfLatestToast());
        // once the page's title is in, the button shares the page
        WebView detailWeb = (WebView) detail.findViewById(R.id.webview);
        shadowOf(detailWeb).getWebChromeClient().onReceivedTitle(detailWeb, "周末山路试驾");
        detail.findViewById(R.id.title_right_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // the page paused with the screen runs again when it comes back
        controller.pause();
        assertTrue(shadowOf(detailWeb).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(detailWeb).wasOnResumeCalled());
    }

    @Test
    public void videoDetailScreenTitlesByTagAndWaitsForPageToShare() {
        String play = "http://vc.m.carportal.example/vplay/501.html";
        // A detail screen started with tag 1 and no title extra.
        VideoDetailActivity screen = start(VideoDetailActivity.class, play, null, 1);
        WebView web = (WebView) screen.findViewById(R.id.webview);
        assertEquals(play, shadowOf(web).getLastLoadedUrl());
        assertEquals("视频详情", title(screen));
        screen.findViewById(R.id.title_right_btn).performClick();
        assertEquals(LOADING, ShadowToast.getTextOfLatestToast());
        // No share dialog is opened while the title is missing.
        assertNull(ShadowDialog.getLatestDialog());

        tap(screen, screen.getWindow().getDecorView(), "http://i.m.carportal.example/authenservice/login.aspx");
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        // A link loaded between the login request and its result.
        tap(screen, screen.getWindow().getDecorView(), "http://vc.m.carvideo.example/comment");
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        // An OK result with no token extra still reloads the screen's starting page.
        assertEquals(play, shadowOf(web).getLastLoadedUrl());

        screen.findViewById(R.id.title_left_layout).performClick();
        assertTrue(screen.isFinishing());
        // Tag 4 gives the tags title, and the share button is hidden.
        VideoDetailActivity tags = start(VideoDetailActivity.class, "http://vc.m.carportal.example/tag.html", null, 4);
        assertEquals("标签", title(tags));
        assertEquals(View.GONE, tags.findViewById(R.id.title_right_btn).getVisibility());
    }

    @Test
    public void shareToFriendsAndOpenInBrowser() {
        logIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The add-friends row starts a chooser around an ACTION_SEND intent.
        setting.findViewById(R.id.setting_add_friends_rl).performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text names the logged-in user and carries the app's page link.
        assertTrue(text, text.contains("记得安装后关注我:车友小王"));
        assertTrue(text, text.contains("http://vc.m.community.example/app.shtml"));
        // nothing copied yet: an empty paste
        assertEquals("", ShareDialog.paste(setting));

        String play = "http://vc.m.carportal.example/vplay/501.html";
        VideoDetailActivity screen = start(VideoDetailActivity.class, play, null, 1);
        WebView web = (WebView) screen.findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "周末山路试驾");
        screen.findViewById(R.id.title_right_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Once the title has been received, the share button opens a ShareDialog.
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.shareto_browser).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(play), browser.getData());
        // The browser item opens the page with ACTION_VIEW and dismisses the dialog.
        assertFalse(dialog.isShowing());

        // a platform item hands the title and link on through the share intent
        screen.findViewById(R.id.title_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareto_sinaweibo).performClick();
        // The share intent is read from the chooser's EXTRA_INTENT.
        Intent platform = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("周末山路试驾", platform.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(platform.getStringExtra(Intent.EXTRA_TEXT).contains(play));
    }

    @Test
    public void logoutClearsUserAndCookiesAndTabsAskForLoginAgain() {
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.bottom_button03).performClick();
        idle();
        // On the mine tab, the right-hand title button opens the settings screen.
        shown(main).getView().findViewById(R.id.title_right_btn).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        // A login cookie set before logout, so the test can check that it is cleared.
        CookieManager.getInstance().setCookie("http://i.m.portal.example/", ".ASPXAUTH=9F8E7D6C");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.setting_loginout_btn).performClick();
        assertEquals("", UserInfoUtils.getUID());
        assertEquals("", UserInfoUtils.getToken());
        assertEquals("", UserInfoUtils.getUserName());
        // Logout empties the stored user and removes the cookie, then finishes settings and starts
        // MainActivity.
        assertNull(CookieManager.getInstance().getCookie("http://i.m.portal.example/"));
        assertTrue(setting.isFinishing());
        Intent back = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // The logout intent is delivered to the open MainActivity, which returns to the first tab.
        controller.newIntent(back);
        idle();
        assertTrue(main.findViewById(R.id.bottom_button01).isSelected());
        assertFalse(shown(main) instanceof MineFragment);
        main.findViewById(R.id.bottom_button02).performClick();
        // Logged out, the second and third tabs start the login for a result, with request codes
        // 102 and 101.
        assertEquals(102, shadowOf(main).getNextStartedActivityForResult().requestCode);
        main.findViewById(R.id.bottom_button03).performClick();
        assertEquals(101, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }
}
