/*
 * Robolectric tests that drive the "mine" screens and a few neighbours by starting each activity
 * with VideoFlowTest's start helper, tapping its views and checking toasts, the intents a screen
 * starts, and the results it sets. The two gallery tests first seed MediaStore with files, through
 * galleryVideo and this class's galleryImage. Each later screen is then started with the intent
 * its predecessor produced, so the data travels the same way it does in the app. The search test
 * swaps in ServingInputMethodManager so that the Enter key can hide the keyboard. The private
 * helpers at the end read titles, pick popup items and locate rows whose order is not fixed.
 */
package com.drarono.videocommunity.mine;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.videocommunity.AppTestCase;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.common.VideoGridViewActivity;
import com.drarono.videocommunity.common.VideoListActivity;
import com.drarono.videocommunity.hot.activity.ImportVideoActivity;
import com.drarono.videocommunity.hot.activity.SearchActivity;
import com.drarono.videocommunity.hot.activity.VideoActivity;
import com.drarono.videocommunity.mine.activity.AboutActivity;
import com.drarono.videocommunity.mine.activity.AlbumActivity;
import com.drarono.videocommunity.mine.activity.BindingMobilePhoneActivity;
import com.drarono.videocommunity.mine.activity.CommProblemsActivity;
import com.drarono.videocommunity.mine.activity.FeedBackActivity;
import com.drarono.videocommunity.mine.activity.ShowImageActivity;
import com.drarono.videocommunity.mine.activity.UseAndPrivacyActivity;
import com.drarono.videocommunity.model.ImageBrowserModel;
import com.drarono.videocommunity.model.ImageModel;
import com.drarono.videocommunity.model.MediaObjectWarpper;
import com.drarono.videocommunity.model.VideoInfo;
import com.drarono.videocommunity.widget.UserImageDialog;
import com.drarono.videocommunity.wxapi.WXEntryActivity;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.drarono.videocommunity.record.VideoFlowTest.galleryVideo;
import static com.drarono.videocommunity.record.VideoFlowTest.pathOf;
import static com.drarono.videocommunity.record.VideoFlowTest.probe;
import static com.drarono.videocommunity.record.VideoFlowTest.start;
import static com.drarono.videocommunity.record.VideoFlowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: about, feedback, FAQ, bind phone, search, the local video album, the local image picker, WXEntryActivity;
 * issue 16: the picker's complete button, the avatar dialog.
 */
public class OtherScreensTest extends AppTestCase {

    /**
     * The application context, used here for string resources, the content resolver and the input
     * method service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutChecksQuietlyThenOnTapAndOpensTerms() {
        AboutActivity about = start(AboutActivity.class, null);
        // Runs pending main-thread work before the check, so a toast posted while the screen
        // starts would be caught. None is expected until the user taps.
        idle();
        assertNull(ShadowToast.getLatestToast());
        about.findViewById(R.id.about_version_update_rl).performClick();
        // The update answer can arrive after the click returns, so waitFor polls until the latest
        // toast carries it.
        waitFor(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

        about.findViewById(R.id.about_terms_of_use_and_privacy_policy_btn).performClick();
        // The intent the about screen started for VideoActivity, which must carry the agreement
        // page URL and its title.
        Intent terms = started(about, VideoActivity.class);
        assertTrue(terms.getStringExtra("url").contains("/agreement.shtml"));
        assertEquals("用户协议", terms.getStringExtra("title"));

        UseAndPrivacyActivity privacy = start(UseAndPrivacyActivity.class, null);
        assertEquals(app.getString(R.string.about_terms_of_use_and_privacy_policy_txt), titleOf(privacy));
    }

    @Test
    public void feedbackAddsTextToConversation() {
        FeedBackActivity activity = start(FeedBackActivity.class, null);
        EditText text = activity.findViewById(R.id.feedback_edt);
        View send = activity.findViewById(R.id.title_right_btn);
        // Both an empty field and a field holding only spaces count as blank: two taps give two
        // toasts, and the last one is the empty-text tip.
        send.performClick();
        text.setText("   ");
        send.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.feedback_null_tip_txt), ShadowToast.getTextOfLatestToast());

        // The padded text is sent trimmed, " 上传太慢 " becoming "上传太慢", and the input field is
        // cleared afterwards.
        text.setText(" 上传太慢 ");
        send.performClick();
        assertEquals(List.of("上传太慢"), new FeedbackAgent(activity).getDefaultConversation().getReplies());
        assertEquals("", text.getText().toString());
    }

    @Test
    public void faqShowsItsListScreen() {
        CommProblemsActivity activity = start(CommProblemsActivity.class, null);
        assertEquals(app.getString(R.string.setting_comm_problems_txt), titleOf(activity));
        assertTrue(activity.findViewById(R.id.listView).isShown());
    }

    @Test
    public void bindPhoneGivesOneToastPerMistake() {
        BindingMobilePhoneActivity activity = start(BindingMobilePhoneActivity.class, null);
        EditText phone = activity.findViewById(R.id.binding_mobile_phone_phoneno_edt);
        EditText code = activity.findViewById(R.id.binding_mobile_phone_vcode_edt);
        View getCode = activity.findViewById(R.id.binding_mobile_phone_get_vcode_btn);
        View done = activity.findViewById(R.id.binding_mobile_phone_done_btn);

        // Checks run in order: no phone, an invalid phone (the 11 digits "12345678901" are
        // rejected), no code, a wrong code. Each tap adds exactly one toast, so the total is four.
        getCode.performClick();
        assertEquals(app.getString(R.string.binding_mobile_phone_phoneno_null_tip), ShadowToast.getTextOfLatestToast());
        phone.setText("12345678901");
        getCode.performClick();
        assertEquals(app.getString(R.string.binding_mobile_phone_phoneno_invalid_tip), ShadowToast.getTextOfLatestToast());
        phone.setText("13800138001");
        done.performClick();
        assertEquals(app.getString(R.string.binding_mobile_phone_vcode_null_tip), ShadowToast.getTextOfLatestToast());
        code.setText("1234");
        done.performClick();
        assertEquals(app.getString(R.string.binding_mobile_phone_vcode_error_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    @Config(shadows = ServingInputMethodManager.class)
    public void searchSwitchesTypeAndRows() {
        SearchActivity activity = start(SearchActivity.class, null);
        TextView type = activity.findViewById(R.id.search_type_tv);
        EditText keyword = activity.findViewById(R.id.search_keyword_et);
        ListView list = activity.findViewById(R.id.search_lv);
        // Opens with type 达人 and an empty keyword, showing five suggestion rows.
        assertEquals("达人", type.getText().toString());
        assertRows(list, SearchActivity.SearchResult.TYPE_SUGGEST);

        // A keyword switches the rows to popular users. Choosing video switches them to popular
        // videos, choosing hot goes back to 达人 and users, and clearing the keyword restores the
        // suggestions.
        keyword.setText("改装");
        assertRows(list, SearchActivity.SearchResult.TYPE_POP_USER);
        choose(type, R.id.search_type_video_tv);
        assertEquals("视频", type.getText().toString());
        assertRows(list, SearchActivity.SearchResult.TYPE_POP_VIDEO);
        choose(type, R.id.search_type_hot_tv);
        assertEquals("达人", type.getText().toString());
        assertRows(list, SearchActivity.SearchResult.TYPE_POP_USER);
        keyword.setText("");
        assertRows(list, SearchActivity.SearchResult.TYPE_SUGGEST);

        // Row 1 of the suggestion list is built directly and its inner layout is tapped, which
        // shows that row's toast.
        list.getAdapter().getView(1, null, list).findViewById(R.id.search_item_rl).performClick();
        assertEquals("热门视频：辣评汽车", ShadowToast.getTextOfLatestToast());

        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is first shown so the test can prove that Enter, which the field consumes,
        // hides it.
        imm.showSoftInput(keyword, 0);
        assertTrue(keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void videoAlbumListsFoldersAndOpensImport() throws Exception {
        // Three videos in two folders: trip holds long.mp4 and short.mp4, which differ in
        // galleryVideo's last argument, and DCIM/Camera holds cam.mp4.
        String trip = Environment.DIRECTORY_MOVIES + "/trip";
        String longPath = pathOf(app, galleryVideo(app, trip, "long.mp4", 9));
        galleryVideo(app, trip, "short.mp4", 1);
        galleryVideo(app, Environment.DIRECTORY_DCIM + "/Camera", "cam.mp4", 1);

        VideoListActivity folders = start(VideoListActivity.class, null);
        ListView list = folders.findViewById(R.id.listView);
        // The adapter is set only after the folder scan ends, so the test polls for it.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Folder rows come in no fixed order, so trip's row is found by its path.
        int tripRow = rowOf(list, "trip");
        View row = list.getAdapter().getView(tripRow, null, list);
        assertEquals("trip", ((TextView) row.findViewById(R.id.filename)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.fileCount)).getText().toString());
        list.performItemClick(row, tripRow, tripRow);

        Intent gridIntent = started(folders, VideoGridViewActivity.class);
        // Started with the very intent the folder list produced, so the grid receives the trip
        // folder's videos.
        VideoGridViewActivity videos = start(VideoGridViewActivity.class, gridIntent);
        GridView grid = videos.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Cell order is not assumed either: the long video sits at index 0 when its path matches,
        // otherwise at index 1.
        int longCell = ((VideoInfo) grid.getAdapter().getItem(0)).getFilePath().equals(longPath) ? 0 : 1;
        View cell = grid.getAdapter().getView(longCell, null, grid);
        assertEquals(((VideoInfo) grid.getAdapter().getItem(longCell)).getTitle(),
                ((TextView) cell.findViewById(R.id.video_grid_name_tv)).getText().toString());
        grid.performItemClick(cell, longCell, longCell);

        Intent open = started(videos, ImportVideoActivity.class);
        MediaObjectWarpper warpper = (MediaObjectWarpper) open.getSerializableExtra("MediaObjectWarpper");
        assertEquals(longPath, warpper.mVideoPath);
        // The import intent carries the long video's path and a duration equal to the third value
        // probe returns for that file.
        assertEquals(probe(longPath)[2], warpper.mVideoDuration);
    }

    @Test
    public void imagePickerShowsImagesAndFolders() throws Exception {
        // Marks external storage as mounted so the picker reads the image store.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Five images: a1 (5000 bytes), a2 (4000) and small.jpg (3000) in folder a; b1.png (3500)
        // and anim.gif (5000) in folder b. The grid counts three, and folder a later counts 2, so
        // small.jpg is left out.
        String a1 = galleryImage("a", "a1.jpg", "image/jpeg", 5000);
        galleryImage("a", "a2.jpg", "image/jpeg", 4000);
        galleryImage("b", "b1.png", "image/png", 3500);
        galleryImage("a", "small.jpg", "image/jpeg", 3000);
        galleryImage("b", "anim.gif", "image/gif", 5000);

        // A limit of 9 and a1 already selected, which the counter shows as "已选择1张,最多9张".
        Intent open = new Intent().putExtra("SNS_IMAGES_MAX_NUM", 9)
                .putStringArrayListExtra("SNS_IMAGES_SELECTED_LIST", new ArrayList<String>(List.of(a1)));
        ShowImageActivity images = start(ShowImageActivity.class, open);
        GridView grid = images.findViewById(R.id.gv_images);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("已选择1张,最多9张", ((TextView) images.findViewById(R.id.tv_selected_image_num)).getText().toString());

        // The title's left button opens the album screen.
        images.findViewById(R.id.title_left_btn).performClick();
        Intent albumIntent = started(images, AlbumActivity.class);
        AlbumActivity album = start(AlbumActivity.class, albumIntent);
        ListView folders = album.findViewById(R.id.lv_album);
        assertEquals(2, folders.getAdapter().getCount());
        // Folder order is not fixed, so the row for a is picked by its folder name.
        int rowA = ((ImageModel) folders.getAdapter().getItem(0)).getFolderName().equals("a") ? 0 : 1;
        View row = folders.getAdapter().getView(rowA, null, folders);
        assertEquals("2张", ((TextView) row.findViewById(R.id.tv_images_num)).getText().toString());
        // Tapping a folder sets RESULT_OK with an ImageBrowserModel that holds only that folder's
        // images.
        folders.performItemClick(row, rowA, rowA);

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        Intent chosen = shadowOf(album).getResultIntent();
        List<ImageModel> folderImages = ((ImageBrowserModel) chosen.getSerializableExtra("SNS_IMAGES_IMAGEBROWSERMODEL")).getImages();
        assertEquals(2, folderImages.size());
        assertTrue(folderImages.stream().allMatch(i -> i.getFolderName().equals("a")));
        // Feeding the result back shows folder a's two images and puts "a" in the title.
        shadowOf(images).receiveResult(albumIntent, Activity.RESULT_OK, chosen);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("a", titleOf(images));

        // cancel in the album closes both screens
        images.findViewById(R.id.title_left_btn).performClick();
        Intent again = started(images, AlbumActivity.class);
        AlbumActivity cancelled = start(AlbumActivity.class, again);
        // In the album, the title's right button cancels. Its RESULT_CANCELED makes the picker
        // finish as well.
        cancelled.findViewById(R.id.title_right_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
        shadowOf(images).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertTrue(images.isFinishing());

        // complete hands the selection back and closes
        ShowImageActivity done = start(ShowImageActivity.class, open);
        // A fresh picker opened with the same intent: complete returns the preselected list
        // unchanged and finishes.
        done.findViewById(R.id.bt_complete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertEquals(List.of(a1), shadowOf(done).getResultIntent().getStringArrayListExtra("SNS_IMAGES_SELECTED_LIST"));
        assertTrue(done.isFinishing());
    }

    @Test
    public void userImageDialogReportsTheTappedItemAndCloses() {
        List<Integer> types = new ArrayList<Integer>();
        // The dialog is built on a bare started Activity.
        UserImageDialog dialog = new UserImageDialog(start(Activity.class, null));
        // types::add records every item type the dialog reports, in the order of the taps.
        dialog.setOnShareItemClickListener(types::add);
        // The dialog is shown again for each item. Each tap must dismiss it, and the three taps
        // report 0, 1 and 2.
        for (int item : new int[] {R.id.look_pic, R.id.take_pic, R.id.local_album}) {
            dialog.show();
            dialog.findViewById(item).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of(0, 1, 2), types);
    }

    @Test
    public void wxEntryFinishes() {
        // WXEntryActivity finishes during start.
        assertTrue(start(WXEntryActivity.class, null).isFinishing());
    }

    /** An input method serving the focused field; Robolectric's never reports itself active. */
    @Implements(InputMethodManager.class)
    public static class ServingInputMethodManager extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            // Reports active for any call, so code that checks isActive() before hiding the
            // keyboard goes on to hide it.
            return true;
        }
    }

    /**
     * Inserts a MediaStore row under Pictures/<folder>/ and writes size zero bytes at the path
     * pathOf gives for that row. It returns that path. Only the length and MIME type vary between
     * images.
     */
    private String galleryImage(String folder, String name, String mime, int size) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder + "/");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file = new File(pathOf(app, uri));
        // The folder may not exist yet, and Files.write would fail without it.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }

    /**
     * Reads the centre text of the title bar the screens share.
     */
    private static String titleOf(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_center_txt)).getText().toString();
    }

    /**
     * Opens the type popup, taps the given item and requires the popup to close. The popup is
     * found as the application's latest one.
     */
    private static void choose(View type, int item) {
        type.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * Requires exactly five rows, all of the given view type.
     */
    private static void assertRows(ListView list, int type) {
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(type, list.getAdapter().getItemViewType(i));
        }
    }

    /**
     * Each item is a map whose first key is a folder path. "trip" matches ".../Movies/trip" by the
     * "/trip" suffix. Throws AssertionError when no row matches.
     */
    @SuppressWarnings("unchecked")
    private static int rowOf(ListView list, String folder) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Map<String, List<VideoInfo>> map = (Map<String, List<VideoInfo>>) list.getAdapter().getItem(i);
            if (map.keySet().iterator().next().endsWith("/" + folder)) {
                return i;
            }
        }
        throw new AssertionError("no folder " + folder);
    }
}
