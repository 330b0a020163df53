/*
 * An image picker grid. It reads a maximum count, a checkbox flag and preselected paths from the
 * starting intent, then, if the SD card is available, loads every JPEG and PNG from MediaStore in
 * a background task. Images are grouped by parent folder name into an album map and wrapped in an
 * ImageBrowserModel. The adapter is built only when that task finds images, and it shares
 * selectedImageList and the count TextView with this activity. The complete button returns that
 * list. The left title button opens AlbumActivity, and the album it returns replaces the grid's
 * model; results under REQUESTCODE_EDIT_LOCAL_PHOTO_CHOSED are passed back to the caller.
 */
package com.drarono.videocommunity.mine.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.mine.adapter.ShowImagesAdapter;
import com.drarono.videocommunity.model.ImageBrowserModel;
import com.drarono.videocommunity.model.ImageModel;
import com.drarono.videocommunity.tool.ImageBrowserModelFactory;
import com.drarono.videocommunity.tool.ToolBox;
import com.drarono.videocommunity.util.DebugLog;
import com.drarono.videocommunity.util.DeviceInfoUtil;
import com.drarono.videocommunity.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowImageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView mGridView;
    private TextView selectedImageNumTV;
    private Button completeBt;
    private TextView emptyView;

    /**
     * Null until getImagesTask finds at least one image.
     */
    private ShowImagesAdapter mGvAdapter;

    /** 已选中的图片路径列表 */
    private ArrayList<String> selectedImageList;

    private Context mContext;

    /** 所有图片列表 */
    private ImageBrowserModel allImageModel;

    /** 最多可选图片数量 */
    private int maxImagesNum;

    /**
     * Defaults to true when the intent omits it; it is also stored as the model's tag.
     */
    private boolean showCheckBox;

    private View bottomView;
    /**
     * Request code whose successful result is forwarded unchanged to this activity's caller.
     */
    public static final int REQUESTCODE_EDIT_LOCAL_PHOTO_CHOSED = 4010;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle(R.layout.sns_show_image_activity);
        mGridView = (GridView) findViewById(R.id.gv_images);
        selectedImageNumTV = (TextView) findViewById(R.id.tv_selected_image_num);
        completeBt = (Button) findViewById(R.id.bt_complete);
        bottomView = findViewById(R.id.sns_show_image_bottom_rl);
        emptyView = (TextView) findViewById(R.id.list_empty);

        setTitleContent("图片");

        Intent intent = getIntent();
        if (intent != null) {

            // 从intent中获取图片最大数量
            maxImagesNum = intent.getIntExtra("SNS_IMAGES_MAX_NUM", 0);
            // 从intent中获取是否显示checkbox
            showCheckBox = intent.getBooleanExtra("SNS_IMAGES_SHOW_CHECKBOX", true);
            // With checkboxes shown, a missing or empty preselected list is replaced by a new
            // empty one and the bottom bar is shown; without checkboxes, the selection always
            // starts empty and the bar is hidden.
            if (showCheckBox) {
                // 获取已经选择的图片的list
                selectedImageList = intent.getStringArrayListExtra("SNS_IMAGES_SELECTED_LIST");
                if (ToolBox.isEmpty(selectedImageList)) {
                    selectedImageList = new ArrayList<String>();
                }

                bottomView.setVisibility(View.VISIBLE);
            } else {
                selectedImageList = new ArrayList<String>();

                bottomView.setVisibility(View.GONE);
            }

            // 显示已选择数量
            int selectedNum = selectedImageList.size();
            // With 2 paths preselected and a maximum of 9, the label reports 2 selected out of at
            // most 9.
            selectedImageNumTV.setText("已选择" + selectedNum + "张,最多" + maxImagesNum + "张");
        }

        // The grid fills only after the task finishes; without an SD card the user gets a toast
        // and the empty view instead.
        if (DeviceInfoUtil.isSdCardAvailable()) {
            // 加载完成后显示mGridView
            new getImagesTask().execute();
        } else {
            ToastUtil.showToast(mContext, R.string.err_sd);
            mGridView.setEmptyView(emptyView);
        }
    }

    @Override
    public void initData() {
        mContext = this;
    }

    @Override
    public void initEvent() {
        completeBt.setOnClickListener(this);
        getTitleLeftButton().setOnClickListener(this);
        getTitleRightButton().setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Request code 1000 is the AlbumActivity round trip started from the left title button.
        case 1000:

            if (resultCode == RESULT_OK && data != null) {
                // 从AlbumActivity返回的图片数据列表
                ImageBrowserModel imageBrowserModel = (ImageBrowserModel) data
                        .getSerializableExtra("SNS_IMAGES_IMAGEBROWSERMODEL");
                // 刷新ShowImagesAdapter
                mGvAdapter.setImageBrowserModel(imageBrowserModel);

                // The title becomes the folder name of the first image in the album that was
                // picked.
                setTitleContent(imageBrowserModel.getImages().get(0).getFolderName());
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
            break;
        case REQUESTCODE_EDIT_LOCAL_PHOTO_CHOSED:
            if (resultCode == RESULT_OK) {
                // 图片选择结束
                setResult(RESULT_OK, data);
                finish();
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_complete:
            // 返回已选择的图片
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("SNS_IMAGES_SELECTED_LIST", selectedImageList));
            finish();
            break;
        case R.id.title_right_btn:
            finish();
            break;
        case R.id.title_left_btn:
            // 从ShowImageActivity到AlbumActivity
            Intent intent = new Intent(this, AlbumActivity.class);
            // allImageModel carries every loaded image and the album map; it stays null until the
            // task has found images.
            intent.putExtra("SNS_IMAGES_IMAGEBROWSERMODEL", allImageModel);
            startActivityForResult(intent, 1000);

            break;

        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mGvAdapter.getImageBrowserModel();
    }

    /**
     * getImagesTask 获取SD卡下所有图片
     */
    class getImagesTask extends AsyncTask<Object, Object, ImageBrowserModel> {
        private ProgressDialog mProgressDialog;
        /**
         * Maps a parent folder name to the images in it; each task instance builds its own map.
         */
        private HashMap<String, List<ImageModel>> mGruopMap = new HashMap<String, List<ImageModel>>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A modal dialog blocks the screen while the query runs; onPostExecute dismisses it.
            mProgressDialog = ProgressDialog.show(mContext, null, "加载中...");
        }

        @Override
        protected ImageBrowserModel doInBackground(Object... params) {

            ImageBrowserModelFactory imageBrowserModelFactory = ImageBrowserModelFactory.getInstance();
            ArrayList<ImageModel> imageList = new ArrayList<ImageModel>();

            String path = "";
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = ShowImageActivity.this.getContentResolver();
            // Selects only JPEG and PNG rows, newest modified first, so the grid shows the most
            // recently changed images at the top.
            Cursor cursor = contentResolver.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" },
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File file = new File(path);
                    // Paths that are missing, unreadable, not regular files or 3000 bytes or
                    // smaller are skipped; a 2500-byte file is dropped and a 3001-byte one is
                    // kept.
                    if (!file.exists() || !file.canRead() || file.length() <=3000 || !file.isFile()) {
                        DebugLog.i("文件不存在:" + path);
                        continue;
                    }
                    // Grouping uses only the directory name, so images in two different
                    // directories that are both named Camera end up in one album.
                    String parentName = file.getParentFile().getName();
                    ImageModel image = new ImageModel();
                    image.setUrl(path);
                    image.setFolderName(parentName);
                    imageList.add(image);
                    // The first image from a folder creates that folder's list; later images are
                    // appended to it.
                    if (!mGruopMap.containsKey(parentName)) {
                        List<ImageModel> chileList = new ArrayList<ImageModel>();
                        chileList.add(image);
                        mGruopMap.put(parentName, chileList);
                    } else {
                        mGruopMap.get(parentName).add(image);
                    }

                }
                cursor.close();
            }

            // After the scan, the flat list and the album map are set on one model, along with the
            // max count, checking enabled, done enabled, local source mode and the checkbox flag.
            ImageBrowserModel imageBrowserModel = imageBrowserModelFactory.buildLocalImageBrowser(imageList, 0);
            imageBrowserModel.setAblumMap(mGruopMap);
            imageBrowserModel.setMaxImagesNum(maxImagesNum);
            imageBrowserModel.setCanCheck(true);
            imageBrowserModel.canDone = true;
            imageBrowserModel.setMode(ImageBrowserModel.ImageSourceType.Local);
            imageBrowserModel.setTag(showCheckBox);
            return imageBrowserModel;
        }

        @Override
        protected void onPostExecute(ImageBrowserModel result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();

            // 判断是否有图片
            if (result != null && !ToolBox.isEmpty(result.getImages())) {

                allImageModel = result;

                // 选中已经已经选中的图片
                List<ImageModel> allImages = allImageModel.getImages();
                // Images whose path exactly matches a preselected path start out checked.
                for (ImageModel image : allImages) {
                    String url = image.getUrl();
                    if (selectedImageList.contains(url)) {
                        image.setChecked(true);
                    }
                }
                // 刷新adapter
                mGvAdapter = new ShowImagesAdapter(mContext, allImageModel, selectedImageList, selectedImageNumTV);
                mGridView.setAdapter(mGvAdapter);
            } else {
                // 没有图片
                mGridView.setEmptyView(emptyView);
            }
        }

    }
}
