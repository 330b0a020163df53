/*
 * Drives the launch flow with Robolectric. The splash hands over to the guide on first start and
 * straight to the main screen after that, and Back on the splash stops any later start. The tests
 * also cover the main screen's tabs, the login gate on two of them, tab switching by intent and
 * the exit dialog. Robolectric gives each test a fresh application, so preferences such as the
 * first-run flag start empty. Login state is set through UserInfoUtils, which writes the same
 * preferences the app reads.
 */
package com.drarono.videocommunity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarono.videocommunity.hot.fragment.HotFragment;
import com.drarono.videocommunity.mine.fragment.MineFragment;
import com.drarono.videocommunity.model.UserInfo;
import com.drarono.videocommunity.record.activity.MediaRecorderActivity;
import com.drarono.videocommunity.tool.constant.SPConstants;
import com.drarono.videocommunity.user.activity.UserFragmentActivity;
import com.drarono.videocommunity.util.PreferenceTool;
import com.drarono.videocommunity.util.UserInfoUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 2: the splash, the first-run guide and the main screen's tabs; issue 15: Back on the splash. */
public class StartAndMainTest extends AppTestCase {

    /**
     * The exact URL the hot tab's WebView must load; its query switches off the page's own header
     * and footer.
     */
    static final String HOT_URL = "http://vc.m.carvideo.example/video?isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false";
    /**
     * The same for the mine tab. Any change to the path or to a query parameter breaks the
     * equality checks below.
     */
    static final String MINE_URL = "http://vc.m.carvideo.example/user/myinfo.html?isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false";

    /** Lets the splash's timers run until it starts the next screen, and returns that screen's intent. */
    private static Intent splashTarget(Activity splash) {
        // Each round moves the main looper's clock on by 200 ms and runs what falls due, while
        // waitFor also sleeps real time so the splash's worker thread can post. The loop stops
        // once a start is recorded and fails after 20 s.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // Unlike peek, this removes the intent, so a later check on the same splash finds none.
        return shadowOf(splash).getNextStartedActivity();
    }

    static Fragment shownFragment(MainActivity main) {
        // Fragment transactions are posted to the main looper, so the looper runs before the
        // container is asked which fragment it holds.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static WebView webViewOf(Fragment fragment) {
        return (WebView) fragment.getView().findViewById(R.id.webview);
    }

    static void logIn(String uid, String name, String token) {
        // Goes through the same call the app makes after a real login, so MainActivity's checks
        // see a logged-in user.
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUname(name);
        user.setmUserToken(token);
        UserInfoUtils.loginIn(user);
    }

    @Test
    public void firstStartShowsGuideThenMainAndLaterStartsGoStraightToMain() {
        // setup() runs create through resume and makes the activity visible, so the splash's
        // timers start here.
        Activity splash = Robolectric.buildActivity(ADActivity.class).setup().get();
        ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
        assertEquals(splash.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
        // not before the delay: a second in the worker thread, three on the main looper
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Only 2000 ms of looper time has passed, against a three-second delay that also waits for
        // the worker's message, so nothing has started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        Intent guideIntent = splashTarget(splash);
        // The fresh preferences have no first-run flag, so the splash picks the guide.
        assertEquals(GuideViewActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity guide = Robolectric.buildActivity(GuideViewActivity.class, guideIntent).setup().get();
        // The flag is written only when the start button is tapped, not when the guide opens.
        assertFalse(PreferenceTool.contains(SPConstants.SP_FIRST));
        guide.findViewById(R.id.guide_start_btn).performClick();
        assertTrue(PreferenceTool.contains(SPConstants.SP_FIRST));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second splash in the same test finds the flag and skips the guide.
        Activity again = Robolectric.buildActivity(ADActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), splashTarget(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() throws InterruptedException {
        // Back before the worker thread's message arrives, and after it while the delay runs
        for (boolean messageFirst : new boolean[] {false, true}) {
            // The first round presses Back before the worker's message arrives. The second first
            // sleeps 1.5 s of real time, so the worker's one-second wait ends and its message is
            // posted and run, starting the delay on the looper.
            ActivityController<ADActivity> splash = Robolectric.buildActivity(ADActivity.class).setup();
            if (messageFirst) {
                Thread.sleep(1500);
                idle();
            }
            // Back followed by pause, stop and destroy is the normal way out. Any start recorded
            // after this means a timer or message outlived the activity.
            splash.get().onBackPressed();
            splash.pause().stop().destroy();
            // The real sleep covers the worker's second; 4 s of looper time then passes every
            // delayed message's deadline.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
        }
    }

    @Test
    public void mainOpensOnHotTabAndRunsUpdateCheck() {
        AtomicInteger status = new AtomicInteger(-1);
        // Records the status of the update check; -1 means no answer has arrived yet.
        UmengUpdateAgent.setUpdateListener((int updateStatus, UpdateResponse response) -> status.set(updateStatus));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Fragment fragment = shownFragment(main);
            assertTrue(fragment instanceof HotFragment);
            assertEquals(HOT_URL, shadowOf(webViewOf(fragment)).getLastLoadedUrl());
            // bottom_button01 belongs to the hot tab and bottom_button03 to the mine tab; the
            // selected state marks the current tab.
            assertTrue(main.findViewById(R.id.bottom_button01).isSelected());
            assertFalse(main.findViewById(R.id.bottom_button03).isSelected());
            // the check is not limited to Wi-Fi, so the stand-in answers "no update" (1) on any network
            waitFor(() -> status.get() != -1);
            assertEquals(1, status.get());
        } finally {
            // Cleared in finally, so this static listener can't reach later tests even when an
            // assertion fails.
            UmengUpdateAgent.setUpdateListener(null);
        }
    }

    @Test
    public void loggedOutTabsAskForLoginAndContinueWithToken() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);

        // While logged out, tapping the mine tab starts the login screen for a result with request
        // code 101 instead of switching tabs.
        main.findViewById(R.id.bottom_button03).performClick();
        ShadowActivity.IntentForResult mine = shadow.getNextStartedActivityForResult();
        assertEquals(UserFragmentActivity.class.getName(), mine.intent.getComponent().getClassName());
        assertEquals(101, mine.requestCode);
        // cancelled, or OK without a token: nothing moves
        shadow.receiveResult(mine.intent, Activity.RESULT_CANCELED, new Intent().putExtra("token", "t"));
        // Neither result is enough: a cancel is ignored even with a token, and OK without a token
        // extra is ignored as well.
        shadow.receiveResult(mine.intent, Activity.RESULT_OK, new Intent());
        assertTrue(shownFragment(main) instanceof HotFragment);
        // The stored login and the token extra are both in place, as after a real login, before
        // the OK result is delivered.
        logIn("1001", "车友小王", "t1001");
        shadow.receiveResult(mine.intent, Activity.RESULT_OK, new Intent().putExtra("token", "t1001"));
        assertTrue(shownFragment(main) instanceof MineFragment);
        assertEquals(MINE_URL, shadowOf(webViewOf(shownFragment(main))).getLastLoadedUrl());
        assertTrue(main.findViewById(R.id.bottom_button03).isSelected());

        // After logging out, the record tab also asks for login, with request code 102. An OK
        // result with a token then opens the recorder rather than switching fragments.
        UserInfoUtils.loginOut();
        main.findViewById(R.id.bottom_button02).performClick();
        ShadowActivity.IntentForResult record = shadow.getNextStartedActivityForResult();
        assertEquals(UserFragmentActivity.class.getName(), record.intent.getComponent().getClassName());
        assertEquals(102, record.requestCode);
        shadow.receiveResult(record.intent, Activity.RESULT_OK, new Intent().putExtra("token", "t1001"));
        assertEquals(MediaRecorderActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTabsOpenDirectly() {
        // Logged in before MainActivity is built, so no tab asks for login.
        logIn("1002", "越野老李", "t1002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_button02).performClick();
        assertEquals(MediaRecorderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.bottom_button03).performClick();
        // The mine tab switches in place and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(shownFragment(main) instanceof MineFragment);
        main.findViewById(R.id.bottom_button01).performClick();
        assertTrue(shownFragment(main) instanceof HotFragment);
    }

    @Test
    public void tabIndexIntentSwitchesTab() {
        logIn("1002", "越野老李", "t1002");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // newIntent hands the intent to the running activity, as a repeat launch would; TAB_INDEX
        // 2 selects the mine tab.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("TAB_INDEX", 2));
        assertTrue(shownFragment(main) instanceof MineFragment);
        assertTrue(main.findViewById(R.id.bottom_button03).isSelected());
        // another index leaves the tab; 0 goes back to the hot tab
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("TAB_INDEX", 1));
        assertTrue(shownFragment(main) instanceof MineFragment);
        // No start is recorded either, so index 1 opens no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("TAB_INDEX", 0));
        assertTrue(shownFragment(main) instanceof HotFragment);
        assertTrue(main.findViewById(R.id.bottom_button01).isSelected());
    }

    @Test
    public void backShowsExitDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only a key-down event is sent, so the dialog appears on ACTION_DOWN.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.dialog_conent), shadowOf(dialog).getMessage().toString());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The positive button both finishes the activity and kills the process. ShadowProcess
        // records the kill instead of ending the test JVM.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
