/*
 * Drives the upload manager against the stub server and checks the statuses each video reports on
 * EventBus, the mine tab's upload panel, the draft box list and the settings screen. Each test
 * clears the static manager inside UploadService, takes a manager from it, logs in user 1001 and
 * registers a States subscriber. States records every VideoObject posted, so waitFor can block
 * until a video's last status matches. As the tests use them, status 0 is a draft, 1 a failure, 2
 * sending and 3 held in review. Drafts are saved through LitePal, and stored() reads the row back
 * to check what the database keeps once an upload ends.
 */
package com.drarono.videocommunity.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drarono.videocommunity.AppTestCase;
import com.drarono.videocommunity.MainActivity;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.VideoCommunityApplication;
import com.drarono.videocommunity.hot.activity.VideoActivity;
import com.drarono.videocommunity.mine.activity.DraftBoxActivity;
import com.drarono.videocommunity.mine.activity.SettingActivity;
import com.drarono.videocommunity.model.UserInfo;
import com.drarono.videocommunity.model.VideoObject;
import com.drarono.videocommunity.record.activity.PostVideoActivity;
import com.drarono.videocommunity.ui.widget.BadgeView;
import com.drarono.videocommunity.util.PreferenceTool;
import com.drarono.videocommunity.util.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6: background upload, the mine tab's upload panel, drafts and settings; issue 16: the panel on a retry, a
 * publishing row bound again, a status 2 row.
 */
public class UploadAndDraftsTest extends AppTestCase {

    /**
     * Collects the posted statuses per video id for this test; it is registered in logIn and
     * unregistered in stopListening.
     */
    private final States states = new States();
    private VideoCommunityApplication app;
    /**
     * The manager every test hands its uploads to, taken only after the static field was reset.
     */
    private UploadManger manager;

    @Before
    public void logIn() {
        app = VideoCommunityApplication.getInstance();
        // a fresh manager: uploads another test left unfinished would still be held in the shared one
        ReflectionHelpers.setStaticField(UploadService.class, "uploadManager", null);
        // Fetched after the reset, so the test drives whatever manager UploadService gives from
        // here on rather than one held from earlier.
        manager = UploadService.getUploadManager(app);
        // Must come before any draft() call, because draft() stamps each video with the UID that
        // is logged in when it is saved.
        login("1001");
        EventBus.getDefault().register(states);
    }

    @After
    public void stopListening() {
        // The default bus outlives each test, so without this every earlier test's States would
        // stay subscribed and keep collecting events.
        EventBus.getDefault().unregister(states);
    }

    @Test
    public void uploadIsCreatedSentCommittedAndHeldInReview() throws IOException {
        // A 20000-byte file of zeros, saved as a status 0 draft with time 1000.
        VideoObject video = draft(20000, 1000, 0);
        manager.addNewUpload(video);
        // Status 3 is the last one a successful upload reports; this blocks until the event
        // arrives.
        waitFor(() -> states.last(video) == 3);
        List<int[]> seen = states.of(video);
        // The first event the upload posts is status 2, so no failure or review event comes before
        // sending starts.
        assertEquals(2, seen.get(0)[0]);
        // the whole file went out with progress, in state 2
        assertTrue(seen.stream().anyMatch(s -> s[0] == 2 && s[2] > 20000 && s[1] == s[2]));
        assertEquals("reviewing", AppServer.videoState(video.getVideoId()));
        // Once the video is in review, its local row is gone from the database.
        assertTrue(stored(video).isEmpty());
    }

    @Test
    public void aRefusedCreateUploadOrCommitFailsAndKeepsTheRowAsFailed() throws Exception {
        // The stub server does not know user 9999, so the create step is refused.
        VideoObject unknownUser = draft(5000, 1000, 0);
        unknownUser.setUserId("9999");
        manager.addNewUpload(unknownUser);
        waitFor(() -> states.last(unknownUser) == 1);

        // A zero-byte file gets a video created on the server, but the upload still fails, and the
        // server never moves past "created".
        VideoObject emptyFile = draft(0, 2000, 0);
        manager.addNewUpload(emptyFile);
        waitFor(() -> states.last(emptyFile) == 1);
        assertEquals("created", AppServer.videoState(emptyFile.getVideoId()));

        // main-looper tasks one at a time until it is created; its file's answer then waits there
        VideoObject lost = draft(5000, 3000, 0);
        manager.addNewUpload(lost);
        // The main looper is stepped one task at a time only while the video has no id; after that
        // the loop only sleeps until the server reports the file uploaded.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Gives the loop at most 20 seconds before the assertion inside it fails.
        long deadline = System.currentTimeMillis() + 20000;
        while (lost.getVideoId() == null || !"uploaded".equals(AppServer.videoState(lost.getVideoId()))) {
            assertTrue(System.currentTimeMillis() < deadline);
            if (lost.getVideoId() == null && !looper.isIdle()) {
                looper.runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        // the server forgets the video before the commit arrives
        AppServer.reset();
        // The commit then finds no video on the reset server, and the upload ends in status 1.
        waitFor(() -> states.last(lost) == 1);

        // Every failed upload keeps its row, now stored with status 1.
        for (VideoObject video : new VideoObject[]{unknownUser, emptyFile, lost}) {
            assertEquals(1, stored(video).get(0).getStatus());
        }
    }

    @Test
    public void withTwoUploadsHeldAThirdIsRefused() throws IOException {
        VideoObject first = draft(5000, 1000, 0);
        VideoObject second = draft(5000, 2000, 0);
        VideoObject third = draft(5000, 3000, 0);
        manager.addNewUpload(first);
        manager.addNewUpload(second);
        // The manager takes two uploads at a time, so the third call only shows this toast.
        manager.addNewUpload(third);
        assertEquals("有任务在上传,请等待!", ShadowToast.getTextOfLatestToast());
        // the two held go on into review; the third stays a draft
        waitFor(() -> states.last(first) == 3 && states.last(second) == 3);
        assertEquals("reviewing", AppServer.videoState(first.getVideoId()));
        assertEquals("reviewing", AppServer.videoState(second.getVideoId()));
        // The refused video was never created on the server, so it has no video id and stays a
        // status 0 draft.
        assertNull(third.getVideoId());
        assertEquals(0, stored(third).get(0).getStatus());
    }

    @Test
    public void minePanelFollowsAnUploadAndOpensTheReviewBox() throws IOException {
        MainActivity main = mineTab();
        VideoObject video = draft(20000, 1000, 0);
        manager.addNewUpload(video);
        // The panel shows as soon as addNewUpload returns, before any event has come in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.upload_root_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.upload_progressBar).getVisibility());
        assertEquals("正在上传…", text(main.getWindow().getDecorView(), R.id.upload_info_tv));
        waitFor(() -> states.last(video) == 3);
        // After status 3, the progress bar hides and the two text views show the success and
        // waiting-for-review messages.
        assertEquals(View.GONE, main.findViewById(R.id.upload_progressBar).getVisibility());
        assertEquals("上传成功", text(main.getWindow().getDecorView(), R.id.upload_info_tv));
        assertEquals("等待审核", text(main.getWindow().getDecorView(), R.id.upload_success_tv));
        // On a successful upload, a tap on the panel opens VideoActivity with the review box
        // title.
        main.findViewById(R.id.upload_layout).performClick();
        Intent review = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("审核箱", review.getStringExtra("title"));
    }

    @Test
    public void minePanelRetriesAFailureOpensTheDraftsAndCloses() throws IOException {
        MainActivity main = mineTab();
        // The zero-byte file makes the upload fail, which is how the failure panel is reached.
        VideoObject failing = draft(0, 1000, 0);
        manager.addNewUpload(failing);
        waitFor(() -> states.last(failing) == 1);
        assertEquals("上传失败", text(main.getWindow().getDecorView(), R.id.upload_info_tv));
        assertEquals("视频已保存到草稿箱", text(main.getWindow().getDecorView(), R.id.upload_success_tv));
        View retry = main.findViewById(R.id.upload_retry_ll);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // On a failure, a tap on the panel opens the draft box instead of the review box.
        main.findViewById(R.id.upload_layout).performClick();
        assertEquals(DraftBoxActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // offline, retry only says so
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the offline case has been
        // checked.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Counting the events first lets the test prove that the offline retry posts no new
        // status.
        int events = states.of(failing).size();
        retry.performClick();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(events, states.of(failing).size());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Online again, the retry restarts the upload, so the panel goes back to its uploading
        // state and hides the retry and message views.
        retry.performClick();
        assertEquals("正在上传…", text(main.getWindow().getDecorView(), R.id.upload_info_tv));
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.upload_success_tv).getVisibility());

        // closed, the panel stays hidden for this upload's failure, and shows for the next upload
        main.findViewById(R.id.upload_close_iv).performClick();
        View panel = main.findViewById(R.id.upload_root_layout);
        assertEquals(View.GONE, panel.getVisibility());
        // The retried zero-byte file fails again; the closed panel must stay hidden through that
        // failure.
        waitFor(() -> states.last(failing) == 1);
        assertEquals(View.GONE, panel.getVisibility());
        VideoObject next = draft(5000, 2000, 0);
        // A new upload shows the panel again even though it was closed earlier.
        manager.addNewUpload(next);
        assertEquals(View.VISIBLE, panel.getVisibility());
        waitFor(() -> states.last(next) == 3);
    }

    @Test
    public void draftsListNewestFirstAndATapReopensOne() {
        // Path-only drafts are enough here, since the list only reads the rows and no file is
        // sent.
        VideoObject older = draft("/sdcard/older.mp4", 1000, 0);
        VideoObject newer = draft("/sdcard/newer.mp4", 2000, 1);
        // A draft saved under user 1002 must not appear in user 1001's list.
        login("1002");
        draft("/sdcard/other.mp4", 3000, 0);
        login("1001");
        // Built after switching back to 1001, so the list loads only that user's two rows.
        DraftBoxActivity box = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
        ListView list = box.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // The newer draft, with status 1 and time 2000, comes first even though the older one is a
        // status 0 draft.
        assertEquals(newer.getId(), ((VideoObject) list.getAdapter().getItem(0)).getId());
        assertEquals(older.getId(), ((VideoObject) list.getAdapter().getItem(1)).getId());
        // A tap on position 1, the older draft, reopens it in PostVideoActivity.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(older.getId(), posted(box).getId());

        // User 1003 has no drafts, so the empty view shows and the list hides.
        login("1003");
        box = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
        assertEquals(View.VISIBLE, box.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void longPressAsksAndOnlyThePositiveButtonDeletes() {
        VideoObject video = draft("/sdcard/a.mp4", 1000, 0);
        DraftBoxActivity box = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
        ListView list = box.findViewById(R.id.listView);
        // Fires the list's long-click listener directly, and each long press opens a fresh
        // confirmation dialog.
        longPress(list, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the queued main-looper work so any delete and list reload have happened before the
        // asserts.
        idle();
        assertEquals(1, stored(video).size());
        assertEquals(1, list.getAdapter().getCount());

        longPress(list, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Only the positive button removes the row from the database, and the emptied list
        // switches to the empty view.
        assertTrue(stored(video).isEmpty());
        assertEquals(View.VISIBLE, box.findViewById(R.id.empty_ll).getVisibility());
    }

    @Test
    public void aRowButtonContinuesADraftOrRepublishesAndEventsReload() throws IOException {
        // Rows sort newest first: editing (3000) is row 0, failed (2000) row 1 and refused (1000)
        // row 2; the zero-byte file makes refused fail on each try.
        VideoObject editing = draft("/sdcard/a.mp4", 3000, 0);
        VideoObject failed = draft(5000, 2000, 1);
        VideoObject refused = draft(0, 1000, 1);
        DraftBoxActivity box = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
        ListView list = box.findViewById(R.id.listView);

        // A status 0 row labels its button "continue editing" and opens the draft in
        // PostVideoActivity.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("继续编辑", text(row, R.id.draft_box_btn));
        row.findViewById(R.id.draft_box_btn).performClick();
        assertEquals(editing.getId(), posted(box).getId());

        // a failed one is published again; once in review its row leaves the list (event 3)
        row = list.getAdapter().getView(1, null, list);
        assertEquals("重新发布", text(row, R.id.draft_box_btn));
        row.findViewById(R.id.draft_box_btn).performClick();
        // Tapping it at once switches the row to its publishing text and hides the button.
        assertEquals("正在发布中……", text(row, R.id.draft_box_tv));
        assertEquals(View.GONE, row.findViewById(R.id.draft_box_btn).getVisibility());
        // bound again (scrolled) before it is done, the row stays publishing
        row = list.getAdapter().getView(1, row, list);
        assertEquals("正在发布中……", text(row, R.id.draft_box_tv));
        assertEquals(View.GONE, row.findViewById(R.id.draft_box_btn).getVisibility());
        // A row that is publishing cannot be clicked.
        assertFalse(list.getAdapter().isEnabled(1));
        waitFor(() -> states.last(failed) == 3);
        // Once failed reaches status 3 the list reloads without it, leaving editing and refused.
        assertEquals(2, list.getAdapter().getCount());

        // a refused one fails again (event 1): the list reloads, with a draft saved meanwhile
        row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.draft_box_btn).performClick();
        // Saved while refused is sending, so the reload after its failure must pick up this draft
        // too.
        draft("/sdcard/b.mp4", 4000, 0);
        waitFor(() -> states.last(refused) == 1);
        // Three rows come back: b (4000), editing (3000) and refused (1000), so refused sits at
        // position 2 with its failed text.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("发布失败", text(list.getAdapter().getView(2, null, list), R.id.draft_box_tv));

        // an upload cut off midway (status 2) is shown as a draft, and its button continues editing it too
        VideoObject cutOff = draft("/sdcard/c.mp4", 5000, 2);
        box = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
        list = box.findViewById(R.id.listView);
        row = list.getAdapter().getView(0, null, list);
        assertEquals("继续编辑", text(row, R.id.draft_box_btn));
        row.findViewById(R.id.draft_box_btn).performClick();
        assertEquals(cutOff.getId(), posted(box).getId());
    }

    @Test
    public void settingsShowTheDraftBadgeStoreThe3gSwitchAndOpenTheRows() {
        VideoObject one = draft("/sdcard/a.mp4", 1000, 0);
        VideoObject two = draft("/sdcard/b.mp4", 2000, 1);
        // Stored before the screen is built, so the toggle starts out checked.
        PreferenceTool.put("3g_auto", true);
        PreferenceTool.commit();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        ViewGroup draftRow = settings.findViewById(R.id.setting_draft_box_rl);
        // The badge is taken as the last child of the draft box row.
        BadgeView badge = (BadgeView) draftRow.getChildAt(draftRow.getChildCount() - 1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Both the status 0 and the status 1 draft are counted, giving "2".
        assertEquals("2", badge.getText().toString());

        ToggleButton auto = settings.findViewById(R.id.setting_automatically_upload_btn);
        assertTrue(auto.isChecked());
        auto.performClick();
        // The default passed here is true, so reading false proves the click stored false.
        assertFalse(PreferenceTool.get("3g_auto", true));

        int[] rows = {R.id.setting_draft_box_rl, R.id.setting_draft_shen_rl, R.id.setting_comm_problems_rl,
                R.id.setting_about_us_rl, R.id.setting_feedback_rl};
        String[] opens = {"DraftBoxActivity", "VideoActivity 审核箱", "VideoActivity 常见问题", "AboutActivity",
                "VideoActivity 意见反馈"};
        // Each row is clicked in turn and the intent it started is compared as the class's simple
        // name plus its title, when it has one.
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent opened = shadowOf(settings).getNextStartedActivity();
            String title = opened.getStringExtra("title");
            // The regex drops everything up to the last dot; for example, a full DraftBoxActivity
            // class name becomes "DraftBoxActivity".
            assertEquals(opens[i], opened.getComponent().getClassName().replaceAll(".*\\.", "")
                    + (title == null ? "" : " " + title));
        }

        DataSupport.delete(VideoObject.class, one.getId());
        DataSupport.delete(VideoObject.class, two.getId());
        // Pausing and resuming makes the screen count drafts again, and with both rows deleted the
        // badge is no longer visible.
        controller.pause().resume();
        assertNotEquals(View.VISIBLE, badge.getVisibility());
    }

    private MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_button03).performClick();
        // The panel view exists only once the mine tab's fragment has loaded, so tests wait for it
        // before adding uploads.
        waitFor(() -> main.findViewById(R.id.upload_root_layout) != null);
        return main;
    }

    /** The video the draft box reopened in PostVideoActivity. */
    private static VideoObject posted(DraftBoxActivity box) {
        Intent post = shadowOf(box).getNextStartedActivity();
        assertEquals(PostVideoActivity.class.getName(), post.getComponent().getClassName());
        return (VideoObject) post.getSerializableExtra("video_objec");
    }

    /** A video saved for the logged-in user, its file of the given size in the app's cache. */
    private VideoObject draft(int size, long time, int status) throws IOException {
        // The file is named after the time, so two drafts given the same time share one file.
        File file = new File(app.getCacheDir(), "v" + time + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes; a size of 0 leaves an empty file, which the tests use to
            // make uploads fail.
            out.write(new byte[size]);
        }
        return draft(file.getPath(), time, status);
    }

    private VideoObject draft(String path, long time, int status) {
        VideoObject video = new VideoObject();
        video.setUserId(UserInfoUtils.getUID());
        video.setTime(time);
        video.setLocalPath(path);
        video.setTitle("video " + time);
        video.setDescription("description " + time);
        video.setTag("试驾");
        video.setCategoryId(3);
        video.setStatus(status);
        video.save();
        return video;
    }

    private static List<VideoObject> stored(VideoObject video) {
        // Matches on the local row id, so an empty list means the row was deleted.
        return DataSupport.where("id = ?", String.valueOf(video.getId())).order("id").find(VideoObject.class);
    }

    private static void login(String uid) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        // The token is derived from the uid, so every test user has its own.
        user.setmUserToken("token" + uid);
        user.setUname("user" + uid);
        UserInfoUtils.loginIn(user);
    }

    private static void longPress(ListView list, int position) {
        // Calls the listener directly with a freshly built row, passing the position as the row id
        // too.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list),
                position, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each state a stored video reached on EventBus, by its id: status, progress, total size. */
    public static class States {
        /**
         * Keyed by the local row id set when the video was saved; every event for that video is
         * appended in arrival order.
         */
        private final Map<Integer, List<int[]>> seen = new HashMap<>();

        public void onEventMainThread(VideoObject video) {
            List<int[]> list = seen.get(video.getId());
            if (list == null) {
                list = new ArrayList<>();
                seen.put(video.getId(), list);
            }
            // Copies the three values when the event arrives, so later changes to the same object
            // do not change earlier entries.
            list.add(new int[]{video.getStatus(), video.getProgress(), video.getTotalSize()});
        }

        List<int[]> of(VideoObject video) {
            // A video with no events yet gets a new empty list, which is not stored in the map.
            return seen.containsKey(video.getId()) ? seen.get(video.getId()) : new ArrayList<int[]>();
        }

        int last(VideoObject video) {
            List<int[]> list = of(video);
            // Returns -1 when no event has arrived, so a waitFor on any real status keeps waiting.
            return list.isEmpty() ? -1 : list.get(list.size() - 1)[0];
        }
    }
}
