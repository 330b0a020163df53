/*
 * Robolectric tests of the screens and controllers that read from the stub AppServer. Before each
 * test, every AsyncTask is routed into a PausedExecutorService, so nothing reaches the server
 * until settle() runs the queued tasks and delivers their results on the main looper. A test logs
 * a user in with login(), triggers a screen or controller, calls settle(), then checks the views,
 * or checks a Result that records what the controller handed its callback. AppServer.setDown
 * simulates an outage, after which the screens must keep their defaults and stay quiet.
 */
package com.drarono.videocommunity.net;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.videocommunity.AppTestCase;
import com.drarono.videocommunity.MainActivity;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.controller.HomePageController;
import com.drarono.videocommunity.controller.HotVideoController;
import com.drarono.videocommunity.controller.UserController;
import com.drarono.videocommunity.controller.VideoTagController;
import com.drarono.videocommunity.exception.WSError;
import com.drarono.videocommunity.homepage.activity.HomepageDetailActivity;
import com.drarono.videocommunity.homepage.fragment.HomepageFragment;
import com.drarono.videocommunity.hot.adapter.HotVideoAdatper;
import com.drarono.videocommunity.mine.activity.SettingActivity;
import com.drarono.videocommunity.model.Homepage;
import com.drarono.videocommunity.model.SNSUserResponse;
import com.drarono.videocommunity.model.TitleTag;
import com.drarono.videocommunity.model.UserInfo;
import com.drarono.videocommunity.model.VideoModel;
import com.drarono.videocommunity.tool.constant.URLConstants;
import com.drarono.videocommunity.ui.widget.BadgeView;
import com.drarono.videocommunity.user.activity.UserFragmentActivity;
import com.drarono.videocommunity.util.DateUtil;
import com.drarono.videocommunity.util.UserInfoUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: the screens and calls that read from the server replacement; issue 16: server times. */
public class ServerScreensTest extends AppTestCase {

    /**
     * The stub server's tokens for users 1001 and 1002: the API login for 1001 returns TOKEN_1001,
     * and TOKEN_1002 reads back user 1002.
     */
    private static final String TOKEN_1001 = "f3a1c8e2b7d94e05a1b2c3d4e5f60001";
    private static final String TOKEN_1002 = "f3a1c8e2b7d94e05a1b2c3d4e5f60002";

    // the controllers' AsyncTasks wait here; settle() runs them on its worker thread
    private final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void queueTasks() {
        // Without this, AsyncTasks would run on their usual executor instead of waiting for
        // settle().
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    @Test
    public void hotTabTagsOpenInTheDropdownAndLoadTheChosenOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openTags settles first, so the tags are already loaded when the title bar is tapped.
        ListView tags = openTags(main);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // logged out: 关注 and 好友 need a login
        assertEquals(Arrays.asList("热门", "最新", "达人"), titles(tags));

        // Position 2 is 达人. The item click needs no row view.
        tags.performItemClick(null, 2, 2);
        assertFalse(popup.isShowing());
        assertEquals("达人", text(main, R.id.category_spinner));
        WebView web = main.findViewById(R.id.webview);
        String starUrl = ((TitleTag) tags.getAdapter().getItem(2)).getUrl();
        assertEquals(starUrl, shadowOf(web).getLastLoadedUrl());

        // the page's login link opens the login screen for 104; its RESULT_OK reloads the chosen tag
        web.loadUrl("about:blank");
        // Calls the WebView client directly with the login page URL, as a tap on the page's login
        // link would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://i.m.carportal.example/authenservice/login.aspx");
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserFragmentActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("token", TOKEN_1001));
        assertEquals(starUrl, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loggedInHotTabKeepsTheLoginOnlyTags() {
        // The user is logged in before MainActivity is built, so the tag request returns the two
        // login-only tags.
        login("1001", TOKEN_1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("热门", "最新", "关注", "达人", "好友"), titles(openTags(main)));
    }

    @Test
    public void reviewCountsToastOnceAndBadgeTheReviewBox() {
        // 1002 has two failed videos and one passed
        login("1002", TOKEN_1002);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening this tab queues the review-count request. settle() runs it and shows the toast.
        main.findViewById(R.id.bottom_button03).performClick();
        settle();
        assertEquals("您有视频未通过审核", ShadowToast.getTextOfLatestToast());
        // once per app run: coming back to the tab asks no more
        main.findViewById(R.id.bottom_button01).performClick();
        main.findViewById(R.id.bottom_button03).performClick();
        settle();
        assertEquals(1, ShadowToast.shownToastCount());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        // The badge is looked for among the review row's children.
        BadgeView badge = badge(settings, R.id.setting_draft_shen_rl);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        // 1003 has no video in review: no badge
        login("1003", "f3a1c8e2b7d94e05a1b2c3d4e5f60003");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        assertFalse(shown(badge(settings, R.id.setting_draft_shen_rl)));
    }

    @Test
    public void homeFeedListsItemsAndATapShowsTheComments() {
        // hostOf attaches the fragment and settles, so the feed is already loaded.
        FragmentActivity host = hostOf(new HomepageFragment());
        ListView feed = host.findViewById(R.id.listView);
        assertEquals(4, feed.getAdapter().getCount());
        View row = feed.getAdapter().getView(0, null, feed);
        assertEquals("越野老李", text(row, R.id.homepage_username_tv));
        // The send time is shown to the minute.
        assertEquals("2015-06-12 18:30", text(row, R.id.homepage_sendtime_tv));
        assertEquals("12034", text(row, R.id.homepage_play_tv));
        assertEquals("穿越腾格里沙漠，越野车的极限挑战", text(row, R.id.homepage_title_tv));
        assertEquals("356", text(row, R.id.homepage_like_tv));
        assertEquals("2", text(row, R.id.homepage_comment_tv));

        feed.performItemClick(row, 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(HomepageDetailActivity.class.getName(), open.getComponent().getClassName());
        HomepageDetailActivity detail = Robolectric.buildActivity(HomepageDetailActivity.class, open).setup().get();
        settle();
        ListView comments = detail.findViewById(R.id.listView);
        // The header row is the video itself. Its count includes that header, so 6 means five
        // comments.
        assertEquals(1, comments.getHeaderViewsCount());
        assertNotNull(comments.getAdapter().getView(0, null, comments).findViewById(R.id.homepage_title_tv));
        assertEquals(6, comments.getAdapter().getCount());
        // Position 1 is the first comment after the header.
        View newest = comments.getAdapter().getView(1, null, comments);
        assertEquals("自驾小陈", text(newest, R.id.videocomment_username_tv));
        assertEquals("2015-06-12 20:45", text(newest, R.id.videocomment_sendtime_tv));
        assertEquals("沙漠里胎压放多少合适？", text(newest, R.id.videocomment_comment_tv));
    }

    @Test
    public void hotVideosArriveAndRowsShowTitleCoverAndHeadPhoto() {
        Result<ArrayList<VideoModel>> hot = new Result<>();
        HotVideoController.getInstance().getHotVideo(hot, false);
        settle();
        assertEquals(4, hot.value.size());

        final List<String> loaded = new ArrayList<>();
        // Records each image URI instead of loading it, so the test sees which images a row asks
        // for and in what order.
        ImageLoader loader = new ImageLoader() {
            @Override
            public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
                loaded.add(uri);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HotVideoAdatper adapter = new HotVideoAdatper(activity, loader);
        adapter.setList(hot.value);
        // most played first
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("川藏线自驾第三天，318国道的云海", text(row, R.id.video_title_tv));
        assertEquals(Arrays.asList("http://img.carvideo.example/cover/3.jpg",
                "http://img.carvideo.example/avatar/1003.jpg"), loaded);
    }

    @Test
    public void apiLoginDeliversTheUserAndUserInfoItsDetails() {
        UserController users = new UserController();
        Result<SNSUserResponse> login = new Result<>();
        Result<SNSUserResponse> wrong = new Result<>();
        Result<UserInfo> info = new Result<>();
        // All three requests queue up, and a single settle() below runs them together.
        users.userLogin(login, "13800138001", "wang1001");
        users.userLogin(wrong, "13800138001", "wang1002");
        users.userGetInfo(info, TOKEN_1002);
        settle();
        assertEquals("1001", login.value.getUid());
        assertEquals("车友小王", login.value.getUserName());
        assertEquals(TOKEN_1001, login.value.getToken());
        // A wrong password leaves value null and delivers a WSError.
        assertNull(wrong.value);
        assertTrue(wrong.error instanceof WSError);
        assertEquals("1002", info.value.getUid());
        assertEquals("越野老李", info.value.getUname());
        assertEquals(TOKEN_1002, info.value.getmUserToken());
    }

    @Test
    public void urlsCarryTheirEncodedParametersAndTheSign() throws Exception {
        // The LinkedHashMap keeps insertion order. The null and empty values are left out of the
        // query.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("q", "车 友&");
        params.put("empty", "");
        params.put("page", "2");
        params.put("none", null);
        // URL encoding with UTF-8 bytes: the space becomes "+" and "&" becomes "%26".
        String query = "q=%E8%BD%A6+%E5%8F%8B%26&page=2";
        // A base that already has a query gets the parameters appended after "&".
        assertEquals("http://h.example/a?x=1&" + query, URLConstants.getUrl("http://h.example/a?x=1", params, false));
        // The sign is the MD5 of "?" plus the query plus the sign key.
        String sign = md5("?" + query + "YOUR_SIGN_KEY");
        assertEquals("http://h.example/a?" + query + "&sign=" + sign, URLConstants.getSignedUrl("http://h.example/a", params));
        assertEquals(sign, URLConstants.setSign(params).get("sign"));
    }

    @Test
    public void serverTimesLoseTheirTWithOrWithoutFractions() {
        // The T becomes a space and any fraction of a second is dropped.
        assertEquals("2015-06-12 18:30:05", DateUtil.String2Date("2015-06-12T18:30:05.250"));
        assertEquals("2015-06-12 18:30:05", DateUtil.String2Date("2015-06-12T18:30:05"));
    }

    @Test
    public void serverDownOrAnErrorReachesOnExceptionAndLeavesTheScreens() {
        // With the server down, the tag request ends in onException with a WSError.
        AppServer.setDown(true);
        login("1002", TOKEN_1002);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Result<List<TitleTag>> tags = new Result<>();
        VideoTagController.getInstance().getVideoTitleTag(tags);
        settle();
        assertTrue(tags.error instanceof WSError);
        // no tags: the title bar keeps its text and opens nothing
        assertEquals("热门", text(main, R.id.category_spinner));
        // Without tags, the title bar gets no click listener.
        assertFalse(main.findViewById(R.id.title_rl).hasOnClickListeners());
        main.findViewById(R.id.bottom_button03).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        // The review request fails quietly: no toast and no badge.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(shown(badge(settings, R.id.setting_draft_shen_rl)));
        // Brought back up so the second half reaches the server.
        AppServer.setDown(false);

        // a token the server does not know gets its error answer: the feed stays empty
        login("1001", "not-a-token");
        Result<ArrayList<Homepage>> feed = new Result<>();
        // Queued now; hostOf's settle() runs it together with the fragment's own request.
        new HomePageController().getHomepage(feed, true);
        FragmentActivity host = hostOf(new HomepageFragment());
        assertTrue(feed.error instanceof WSError);
        // The fragment never sets an adapter when its request gets the error answer.
        assertNull(((ListView) host.findViewById(R.id.listView)).getAdapter());
    }

    /** Runs the queued controller tasks on their worker thread, then delivers their results. */
    private void settle() {
        // Idling first lets finished tasks deliver their results and lets main-thread code queue
        // new tasks. The loop stops once runAll ran none.
        do {
            idle();
        } while (tasks.runAll() > 0);
    }

    /** Taps the hot tab's title bar once its tags are in: the dropdown's list. */
    private ListView openTags(MainActivity main) {
        settle();
        main.findViewById(R.id.title_rl).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.spiner_listview);
    }

    private FragmentActivity hostOf(HomepageFragment fragment) {
        // A bare FragmentActivity host; the fragment goes into the window's content frame.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        settle();
        return host;
    }

    private static void login(String uid, String token) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setmUserToken(token);
        user.setUname("user" + uid);
        UserInfoUtils.loginIn(user);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each dropdown row view is itself a TextView.
            titles.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return titles;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first BadgeView child of the target, or null when there is none. shown() accepts
     * that null.
     */
    private static BadgeView badge(Activity activity, int targetId) {
        ViewGroup target = activity.findViewById(targetId);
        for (int i = 0; i < target.getChildCount(); i++) {
            if (target.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) target.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // The positive BigInteger keeps the digest unsigned, and %032x pads it to 32 lowercase hex
        // digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** What a controller delivered to its callback. */
    static class Result<T> implements UpdateViewCallback<T> {
        T value;
        Exception error;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(T result) {
            value = result;
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onException(Exception e) {
            error = e;
        }
    }
}
