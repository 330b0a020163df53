/*
 * Drives the app's video screens under Robolectric: recording, gallery import, crop, preview and
 * posting, checking each intent one screen hands to the next. Real short videos are made by an
 * external ffmpeg and measured by ffprobe. Their size and duration are then registered with the
 * shadow media player and metadata retriever, so the app's media code reads the same values.
 * Robolectric time only moves when a test ticks the main looper, so tick, waitTicking and the
 * inherited waitFor and idle are what let delayed messages and background work finish. Posting
 * tests log in, set the network type and collect upload states from the EventBus, unregistering in
 * finally.
 */
package com.drarono.videocommunity.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.videocommunity.AppTestCase;
import com.drarono.videocommunity.MainActivity;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.common.VideoListActivity;
import com.drarono.videocommunity.hot.activity.ImportVideoActivity;
import com.drarono.videocommunity.hot.activity.SearchActivity;
import com.drarono.videocommunity.model.MediaObjectWarpper;
import com.drarono.videocommunity.model.UserInfo;
import com.drarono.videocommunity.model.VideoObject;
import com.drarono.videocommunity.model.VideoTag;
import com.drarono.videocommunity.record.activity.MediaPreviewActivity;
import com.drarono.videocommunity.record.activity.MediaRecorderActivity;
import com.drarono.videocommunity.record.activity.PostVideoActivity;
import com.drarono.videocommunity.record.activity.VideoPlayerActivity;
import com.drarono.videocommunity.ui.widget.VideoSelectionView;
import com.drarono.videocommunity.ui.widget.VideoView;
import com.drarono.videocommunity.util.PreferenceTool;
import com.drarono.videocommunity.util.UserInfoUtils;
import com.yixia.camera.model.MediaObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 5: record, import, crop, preview and post a video, on small videos made with ffmpeg; issue 10: the chosen
 * tag shown, the record screen's import entry, the crop handle's drag; issue 17: a file that can't be opened, the
 * thumbnail strip loaded again or missing one, a description that is the hint.
 */
public class VideoFlowTest extends AppTestCase {

    /**
     * Holds every video, cover and blank file a test makes; JUnit deletes it after each test, so
     * tests can reuse file names.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Used for resource strings and system services, so expected texts follow the app's own
     * resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void recordOpensPreviewWithTheTake() {
        MediaRecorderActivity activity = start(MediaRecorderActivity.class, null);
        // The import entry must open the video list even before anything is recorded.
        activity.findViewById(R.id.record_import_btn).performClick();
        started(activity, VideoListActivity.class);
        Button record = activity.findViewById(R.id.record_btn);
        // The first click starts recording, and the button's label turns into the stop text.
        record.performClick();
        assertEquals(app.getString(R.string.record_stop_txt), record.getText().toString());
        // After 2.5 s the label must read 00:02, so the shown time drops the part second rather
        // than rounding up.
        tick(Duration.ofMillis(2500));
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.record_time_tv)).getText().toString());
        // The second click stops the take, which opens the preview.
        record.performClick();

        Intent preview = started(activity, MediaPreviewActivity.class);
        MediaObject take = (MediaObject) preview.getSerializableExtra("extra_media_object");
        String output = preview.getStringExtra("output");
        assertEquals(take.getOutputTempVideoPath(), output);
        // The output file must sit directly in the app's external movies folder, not in a
        // subfolder.
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), new File(output).getParentFile());
        // The record screen closes itself once the preview is open.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordingStopsAtMaxDurationAndIsDroppedOnLeaving() {
        MediaRecorderActivity activity = start(MediaRecorderActivity.class, null);
        activity.findViewById(R.id.record_btn).performClick();
        // At 29 s nothing has opened yet, and one more second stops the take on its own, so the
        // cap lies between 29 and 30 s.
        tick(Duration.ofSeconds(29));
        assertNull(shadowOf(activity).getNextStartedActivity());
        tick(Duration.ofSeconds(1));
        started(activity, MediaPreviewActivity.class);

        // leaving the screen while recording opens nothing
        ActivityController<MediaRecorderActivity> again = Robolectric.buildActivity(MediaRecorderActivity.class).setup();
        again.get().findViewById(R.id.record_btn).performClick();
        // Pausing mid-take and then running 31 s, past the cap, must still open no preview.
        again.pause();
        tick(Duration.ofSeconds(31));
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    @Test
    public void importPicksVideoAndRefusesShortOne() throws Exception {
        // The search screen's button is the import entry that starts the gallery picker.
        SearchActivity search = start(SearchActivity.class, null);
        Uri longUri = galleryVideo(app, Environment.DIRECTORY_MOVIES, "long.mp4", 9);
        Intent opened = pick(search, longUri);
        MediaObjectWarpper warpper = (MediaObjectWarpper) opened.getSerializableExtra("MediaObjectWarpper");
        // The wrapper carries the file path MediaStore keeps, not the content uri.
        assertEquals(pathOf(app, longUri), warpper.mVideoPath);
        // The duration comes from the metadata retriever, which register fed with ffprobe's value
        // in ms.
        assertEquals(probe(warpper.mVideoPath)[2], warpper.mVideoDuration);
        // A 9 s video is long enough: the import screen stays open.
        assertFalse(start(ImportVideoActivity.class, opened).isFinishing());

        // A 3 s video is refused with a toast and the screen finishes, so the minimum length lies
        // between 3 and 9 s.
        Intent shortOne = pick(search, galleryVideo(app, Environment.DIRECTORY_MOVIES, "short.mp4", 3));
        ImportVideoActivity refused = start(ImportVideoActivity.class, shortOne);
        assertEquals(app.getString(R.string.video_import_duration_too_short), ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        // a video whose file has gone since it was listed opens nothing
        Uri gone = galleryVideo(app, Environment.DIRECTORY_MOVIES, "gone.mp4", 1);
        new File(pathOf(app, gone)).delete();
        // The retriever shadow is told to throw for the deleted path, as it would for a file that
        // can't be opened.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(pathOf(app, gone)), new IllegalArgumentException());
        search.findViewById(R.id.search_btn).performClick();
        // Answers the picker directly with the gone uri; no import screen may follow.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(gone));
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void cropMakesSquareVideoWithProgressThenPreview() throws Exception {
        String path = makeVideo("clip.mp4", 9);
        int[] media = probe(path);
        // Size and duration are handed over as ffprobe measured them.
        MediaObjectWarpper warpper = new MediaObjectWarpper("clip", path, media[0], media[1], media[2], 0);
        ImportVideoActivity activity = start(ImportVideoActivity.class, new Intent().putExtra("MediaObjectWarpper", warpper));
        // Each thumbnail is one child view of this strip.
        LinearLayout strip = activity.findViewById(R.id.video_thumbnails);
        // one thumbnail per 5 s
        waitTicking(() -> strip.getChildCount() == 2);
        // loaded twice more at once, the strip still shows each thumbnail once
        VideoSelectionView selection = activity.findViewById(R.id.video_selection_view);
        selection.loadTumbs(activity, warpper);
        selection.loadTumbs(activity, warpper);
        // Reads the view's private task field and waits until it has finished, so the count is
        // checked only after every load has run.
        waitTicking(() -> ((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(selection, "task")).getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(2, strip.getChildCount());

        // The title bar's right button starts the crop, which shows a progress dialog.
        activity.findViewById(R.id.title_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> messages = new ArrayList<String>();
        // Samples the dialog's message on every 100 ms tick until the preview is started, so the
        // progress text must be seen at least once while the crop runs.
        waitTicking(() -> {
            messages.add(String.valueOf(shadowOf(dialog).getMessage()));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        // The resource text goes into the regex as it stands, so it must hold no regex special
        // characters; an example match is the text followed by 42%.
        String progress = app.getString(R.string.video_transcoding) + "\\d+%";
        assertTrue(messages.toString(), messages.stream().anyMatch(m -> m.matches(progress)));
        // The dialog is dismissed by the time the preview opens.
        assertFalse(dialog.isShowing());

        String output = started(activity, MediaPreviewActivity.class).getStringExtra("output");
        assertEquals(warpper.getMediaObject().getOutputTempVideoPath(), output);
        int[] cropped = probe(output);
        // The 320x180 source comes out 480x480: cropped square and scaled.
        assertEquals(480, cropped[0]);
        assertEquals(480, cropped[1]);
        // The cropped duration may differ from the source by at most 200 ms.
        assertEquals(media[2], cropped[2], 200);
    }

    @Test
    public void dragMovesCropHandleAsFarAsTheFinger() throws Exception {
        // 20 s gives 4 thumbnails at one per 5 s.
        String path = makeVideo("long.mp4", 20);
        int[] media = probe(path);
        MediaObjectWarpper warpper = new MediaObjectWarpper("long", path, media[0], media[1], media[2], 0);
        ImportVideoActivity activity = start(ImportVideoActivity.class, new Intent().putExtra("MediaObjectWarpper", warpper));
        LinearLayout strip = activity.findViewById(R.id.video_thumbnails);
        waitTicking(() -> strip.getChildCount() == 4);
        View handle = activity.findViewById(R.id.video_selection_seek_left);
        // The handle's position is its left margin, read before the drag.
        int margin = ((ViewGroup.MarginLayoutParams) handle.getLayoutParams()).leftMargin;
        // one drag of 40 px, made of two moves
        float[] xs = {10, 30, 50, 50};
        // Down at x 10 and up at x 50: the finger travels 40 px in two moves of 20 px each.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // Event times are 0, 50, 100 and 150 ms, y stays at 20, and the down time is 0 for all
            // four.
            handle.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], xs[i], 20, 0));
        }
        // The margin grows by exactly the 40 px the finger moved, with no scaling.
        assertEquals(margin + 40, ((ViewGroup.MarginLayoutParams) handle.getLayoutParams()).leftMargin);
    }

    @Test
    public void failedCropToastsAndStays() throws Exception {
        // 4000 zero bytes hold no video, yet register makes the metadata read as 320x180 and 9 s,
        // so the import screen accepts the file.
        String path = fileOf("broken.mp4", 4000);
        register(path, new int[] {320, 180, 9000});
        MediaObjectWarpper warpper = new MediaObjectWarpper("broken", path, 320, 180, 9000, 0);
        // the first thumbnail can't be made from it, the second was kept from before
        Files.write(new File(warpper.mVideoThumbPath, "tmp_2.jpg").toPath(), new byte[100]);
        ImportVideoActivity activity = start(ImportVideoActivity.class, new Intent().putExtra("MediaObjectWarpper", warpper));
        LinearLayout strip = activity.findViewById(R.id.video_thumbnails);
        // Only the kept file is shown, so the strip ends with exactly one thumbnail.
        waitTicking(() -> strip.getChildCount() == 1);
        activity.findViewById(R.id.title_right).performClick();
        // The crop fails on the empty bytes and ends with the failure toast.
        waitTicking(() -> app.getString(R.string.record_video_transcoding_faild).equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is closed on failure and no preview opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void previewMakesCoverAndOpensPost() throws Exception {
        String path = makeVideo("take.mp4", 3);
        MediaPreviewActivity activity = start(MediaPreviewActivity.class, new Intent().putExtra("output", path));
        VideoView video = activity.findViewById(R.id.preview_video);
        // The preview starts playing by itself.
        waitFor(video::isPlaying);
        // Next makes the cover, then opens the post screen.
        activity.findViewById(R.id.preview_next_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        VideoObject videoObject = (VideoObject) started(activity, PostVideoActivity.class).getSerializableExtra("video_objec");
        assertEquals(path, videoObject.getLocalPath());
        assertEquals(probe(path)[2], videoObject.getDuration());
        // The cover file the preview wrote must not be empty.
        assertTrue(new File(videoObject.getThumbPath()).length() > 0);
        assertTrue(activity.isFinishing());

        // a file that is no video gives no cover
        MediaPreviewActivity broken = start(MediaPreviewActivity.class, new Intent().putExtra("output", fileOf("none.mp4", 0)));
        // Zero bytes give the failure toast, open nothing and keep the preview screen open.
        broken.findViewById(R.id.preview_next_btn).performClick();
        waitFor(() -> app.getString(R.string.record_read_object_faild).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(broken).getNextStartedActivity());
        assertFalse(broken.isFinishing());
    }

    @Test
    public void postWithTagHandsVideoToUploadManager() throws Exception {
        // storedVideos filters by the logged-in user's id, so login must come first.
        login();
        // On wifi the post goes ahead without the consent dialog.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        UploadEvents events = new UploadEvents();
        // Registered before the screen starts, so no upload state is missed; the finally block
        // removes it again even when an assertion fails.
        EventBus.getDefault().register(events);
        try {
            PostVideoActivity activity = start(PostVideoActivity.class, new Intent().putExtra("video_objec", recordedVideo()));
            GridView grid = activity.findViewById(R.id.choose_tag_gv);
            // The tag list is fetched from the stub server, which offers five tags.
            waitFor(() -> grid.getAdapter().getCount() == 5);
            Button post = activity.findViewById(R.id.post_video_bt);
            // Posting is disabled until a tag is chosen.
            assertFalse(post.isClickable());
            pickTag(grid, 2);
            assertEquals(List.of(2), orangeCells(grid));
            // Picking another tag moves the mark, so only one cell is orange at a time.
            VideoTag tag = pickTag(grid, 0);
            assertEquals(List.of(0), orangeCells(grid));
            assertEquals("改装", tag.getTagName());
            assertTrue(post.isClickable());
            EditText description = activity.findViewById(R.id.video_description_et);
            // Choosing a tag fills the description with that tag's summary.
            assertEquals(tag.getSummary(), description.getText().toString());

            post.performClick();
            // The newest row of this user is the post just made.
            VideoObject stored = storedVideos().get(0);
            assertEquals(2, stored.getStatus());
            assertEquals("改装", stored.getTag());
            assertEquals(tag.getSummary(), stored.getTitle());
            // After posting, the main screen opens on tab index 2 and the post screen returns
            // RESULT_OK.
            assertEquals(2, started(activity, MainActivity.class).getIntExtra("TAB_INDEX", -1));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // the upload manager carries it through to the server
            waitFor(() -> events.statuses.contains(3));
            assertEquals(2, (int) events.statuses.get(0));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void saveDraftCutsTextAndOpensMainOnTab2() throws Exception {
        login();
        VideoObject videoObject = recordedVideo();
        PostVideoActivity activity = start(PostVideoActivity.class, new Intent().putExtra("video_objec", videoObject));
        EditText description = activity.findViewById(R.id.video_description_et);
        TextView counter = activity.findViewById(R.id.video_title_size_tv);
        // Builds 450 characters of repeating digits 0 to 9, so any cut can be checked by
        // substring.
        StringBuilder text = new StringBuilder();
        while (text.length() < 450) {
            text.append(text.length() % 10);
        }
        // At 294 characters the counter is hidden.
        description.setText(text.substring(0, 294));
        assertEquals(View.GONE, counter.getVisibility());
        // At 297 characters the counter shows 3, the characters left before 300.
        description.setText(text.substring(0, 297));
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertEquals("3", counter.getText().toString());
        // 450 characters, 150 over the limit, are typed before saving.
        description.setText(text);

        // Tapping the cover opens the player with the video's local path.
        activity.findViewById(R.id.video_cover_iv).performClick();
        Intent play = started(activity, VideoPlayerActivity.class);
        assertEquals(videoObject.getLocalPath(), play.getStringExtra("path"));
        VideoView player = start(VideoPlayerActivity.class, play).findViewById(R.id.player_video);
        waitFor(player::isPlaying);

        // Saving a draft stores status 0, the description cut to 300 characters and its first 30
        // as the title.
        activity.findViewById(R.id.save_draft_tv).performClick();
        VideoObject stored = storedVideos().get(0);
        assertEquals(0, stored.getStatus());
        assertEquals(text.substring(0, 300), stored.getDescription());
        assertEquals(text.substring(0, 30), stored.getTitle());
        assertEquals(videoObject.getLocalPath(), stored.getLocalPath());
        assertEquals(2, started(activity, MainActivity.class).getIntExtra("TAB_INDEX", -1));
        // Saving also closes the post screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void postOffWifiAsksConsentOnceAndRemembersIt() throws Exception {
        login();
        // On mobile data the post asks for consent first.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        UploadEvents events = new UploadEvents();
        EventBus.getDefault().register(events);
        try {
            PostVideoActivity first = startPostWithTag();
            first.findViewById(R.id.post_video_bt).performClick();
            AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.allow_3g), shadowOf(consent).getMessage().toString());
            // Declining stores no video and leaves the preference 3g_auto false.
            consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Lets the posted work run before the database and preference are checked.
            idle();
            assertTrue(storedVideos().isEmpty());
            assertFalse(PreferenceTool.get("3g_auto", false));

            first.findViewById(R.id.post_video_bt).performClick();
            // Accepting stores the preference and posts the video with status 2.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(PreferenceTool.get("3g_auto", false));
            assertEquals(2, storedVideos().get(0).getStatus());
            started(first, MainActivity.class);
            waitFor(() -> events.statuses.contains(3));

            // the consent is kept: the next post goes without asking
            PostVideoActivity second = startPostWithTag();
            second.findViewById(R.id.post_video_bt).performClick();
            started(second, MainActivity.class);
            // Two posts give two status-3 events in all, and the second one never asked.
            waitFor(() -> events.statuses.stream().filter(s -> s == 3).count() == 2);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void postClosesWithoutAUsableVideo() throws Exception {
        VideoObject videoObject = new VideoObject();
        // A file of 999 zero bytes and nothing else set.
        videoObject.setLocalPath(fileOf("tiny.mp4", 999));
        PostVideoActivity small = start(PostVideoActivity.class, new Intent().putExtra("video_objec", videoObject));
        // The post screen toasts and closes at once.
        assertEquals(app.getString(R.string.record_read_object_faild), ShadowToast.getTextOfLatestToast());
        assertTrue(small.isFinishing());
        // the tag load it started comes back to a closed screen
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // A missing intent also closes the screen; two toasts in all means it toasts once too.
        assertTrue(start(PostVideoActivity.class, null).isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void reopenedDraftMarksTheTagOfItsDescription() throws Exception {
        VideoObject draft = recordedVideo();
        // the summary of 搞笑, which comes after 试驾 with its empty summary
        draft.setDescription("车里的开心一刻");
        PostVideoActivity activity = start(PostVideoActivity.class, new Intent().putExtra("video_objec", draft));
        GridView grid = activity.findViewById(R.id.choose_tag_gv);
        waitFor(() -> grid.getAdapter().getCount() == 5);
        assertEquals(List.of(3), orangeCells(grid));
        assertTrue(activity.findViewById(R.id.post_video_bt).isClickable());

        // a description that is still the hint marks no tag, so posting waits for one
        VideoObject hinted = recordedVideo();
        // The hint text as description marks no tag.
        hinted.setDescription(app.getString(R.string.video_hint_description));
        PostVideoActivity second = start(PostVideoActivity.class, new Intent().putExtra("video_objec", hinted));
        GridView secondGrid = second.findViewById(R.id.choose_tag_gv);
        waitFor(() -> secondGrid.getAdapter().getCount() == 5);
        assertEquals(List.of(), orangeCells(secondGrid));
        assertFalse(second.findViewById(R.id.post_video_bt).isClickable());
    }

    @Test
    public void failedTagLoadLoadsAgainOnBackgroundTap() throws Exception {
        // With the stub server down, the tag load fails with the network toast and leaves the grid
        // empty.
        AppServer.setDown(true);
        PostVideoActivity activity = start(PostVideoActivity.class, new Intent().putExtra("video_objec", recordedVideo()));
        waitFor(() -> app.getString(R.string.err_net).equals(ShadowToast.getTextOfLatestToast()));
        GridView grid = activity.findViewById(R.id.choose_tag_gv);
        assertEquals(0, grid.getAdapter().getCount());

        AppServer.setDown(false);
        // A tap on the scroll view behind the grid loads the tags again, now from a running
        // server.
        activity.findViewById(R.id.root_sv).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 5);
    }

    /** Collects the upload states posted on the bus. */
    public static class UploadEvents {
        /**
         * States in the order they were posted.
         */
        final List<Integer> statuses = new ArrayList<Integer>();

        /**
         * Greenrobot's EventBus finds subscriber methods by the name onEvent and its parameter
         * type, so every posted VideoObject lands here.
         */
        public void onEvent(VideoObject videoObject) {
            statuses.add(videoObject.getStatus());
        }
    }

    /**
     * Waits for any tags and picks the first, so the post button is active when this returns.
     */
    private PostVideoActivity startPostWithTag() throws Exception {
        PostVideoActivity activity = start(PostVideoActivity.class, new Intent().putExtra("video_objec", recordedVideo()));
        GridView grid = activity.findViewById(R.id.choose_tag_gv);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        pickTag(grid, 0);
        return activity;
    }

    private static VideoTag pickTag(GridView grid, int position) {
        // Clicks with a fresh cell view from the adapter, using the position as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return (VideoTag) grid.getAdapter().getItem(position);
    }

    /** Lays the grid out, then gives the cells whose tag is drawn orange, the chosen tag's colour. */
    private static List<Integer> orangeCells(GridView grid) {
        // The 100 ms tick lets the grid lay out its cells before they are read.
        tick(Duration.ofMillis(100));
        int orange = grid.getContext().getColor(R.color.orange);
        List<Integer> cells = new ArrayList<Integer>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // getCurrent gives the drawable shown for the cell's present state; a non-colour
            // drawable there would fail the cast.
            Drawable shown = grid.getChildAt(i).findViewById(R.id.video_tag_tv).getBackground().getCurrent();
            if (((ColorDrawable) shown).getColor() == orange) {
                cells.add(i);
            }
        }
        return cells;
    }

    private static List<VideoObject> storedVideos() {
        // Only the logged-in user's rows, newest first, so get(0) is the latest saved video.
        return DataSupport.where("userId = ?", UserInfoUtils.getUID()).order("time desc").find(VideoObject.class);
    }

    private static void login() {
        UserInfo user = new UserInfo();
        // Posting tests need a logged-in user with this uid.
        user.setUid("1001");
        user.setUname("车友小王");
        user.setmUserToken("f3a1c8e2b7d94e05a1b2c3d4e5f60001");
        UserInfoUtils.loginIn(user);
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected with the given type, which decides whether posting
        // asks for consent.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
                0, true, NetworkInfo.State.CONNECTED));
    }

    /** A take as MediaPreviewActivity hands it on: the video, its cover and its length. */
    private VideoObject recordedVideo() throws Exception {
        // A 2 s video whose first frame ffmpeg writes out as the JPEG cover.
        String path = makeVideo("post.mp4", 2);
        String cover = tmp.getRoot() + "/post.jpg";
        ffmpeg("-i", path, "-frames:v", "1", cover);
        VideoObject videoObject = new VideoObject();
        videoObject.setLocalPath(path);
        videoObject.setThumbPath(cover);
        videoObject.setDuration(probe(path)[2]);
        return videoObject;
    }

    /** Starts the picker from the import button and answers it with the video at uri. */
    private static Intent pick(SearchActivity search, Uri uri) {
        search.findViewById(R.id.search_btn).performClick();
        // The import button starts a chooser that wraps the real picker intent.
        Intent chooser = shadowOf(search).getNextStartedActivity();
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        // The chooser, not the picker, receives the result, just as the screen asked for it.
        shadowOf(search).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        // Returns the intent for the import screen, which the caller may start.
        return started(search, ImportVideoActivity.class);
    }

    /** A video in the device's gallery (folder relative to its storage), made where MediaStore keeps it. */
    public static Uri galleryVideo(Context context, String folder, String name, int seconds) throws Exception {
        ContentValues values = new ContentValues();
        // RELATIVE_PATH needs a trailing slash, so the folder gets one.
        values.put(MediaStore.Video.Media.RELATIVE_PATH, folder + "/");
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // MediaStore assigns the file's path; the video is written there afterwards.
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        File file = new File(pathOf(context, uri));
        // The folder may not exist yet in the test's storage, so it is made first.
        file.getParentFile().mkdirs();
        makeVideo(file, seconds);
        return uri;
    }

    /** Where MediaStore keeps the item's file. */
    public static String pathOf(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA},
                null, null, null)) {
            // A missing row fails the test here rather than with a null path later.
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the activity opened last, checked to be of the given type. */
    public static Intent started(Activity activity, Class<?> type) {
        // Each call takes the intent off the queue, so the next call sees an earlier-untaken one;
        // with nothing started, reading its component throws NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String fileOf(String name, int size) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // All zero bytes, so the file is never a readable video.
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }

    private String makeVideo(String name, int seconds) throws Exception {
        File file = new File(tmp.getRoot(), name);
        makeVideo(file, seconds);
        return file.getPath();
    }

    private static void makeVideo(File file, int seconds) throws Exception {
        // A 320x180 test pattern at 10 frames a second plus a sine tone; -shortest ends the file
        // at the shorter of the two.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=320x180:rate=10", "-f", "lavfi",
                "-i", "sine=duration=" + seconds, "-shortest", file.getPath());
        // Registers what ffprobe reads, so the shadows agree with the real file.
        register(file.getPath(), probe(file.getPath()));
    }

    /** The device's media services are shadows: they learn what ffprobe reads in the file. */
    private static void register(String path, int[] media) {
        // The player shadow learns the duration in ms, with a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(media[2], 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + media[0]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + media[1]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + media[2]);
    }

    /** Width, height and duration (ms) of the file's video, read by ffprobe. */
    public static int[] probe(String path) throws Exception {
        // Prints only the values, one per line: width, height, then the container's duration in
        // seconds.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "default=nw=1:nk=1", path).start();
        // Reads the output before waiting, so a full pipe can't block the process; for example
        // 320, 180 and 9.000000 give 320, 180 and 9000.
        String[] out = new String(p.getInputStream().readAllBytes()).trim().split("\\s+");
        assertEquals(0, p.waitFor());
        return new int[] {Integer.parseInt(out[0]), Integer.parseInt(out[1]),
                (int) Math.round(Double.parseDouble(out[2]) * 1000)};
    }

    private static void ffmpeg(String... args) throws Exception {
        // -nostdin keeps ffmpeg from waiting for input, -y overwrites an existing file and -v
        // error keeps the output to errors.
        List<String> command = new ArrayList<String>(List.of("ffmpeg", "-nostdin", "-y", "-v", "error"));
        command.addAll(List.of(args));
        // Errors are merged into the read stream, so a failing run shows ffmpeg's message as the
        // assertion message.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
    }

    /** Lets the main looper's clock run, so the screens' delayed messages come due. */
    private static void tick(Duration duration) {
        // Runs every main-looper message that comes due within the given time, in order.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void waitTicking(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll moves the clock 100 ms before checking, so conditions that wait on delayed
            // messages can become true.
            tick(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
