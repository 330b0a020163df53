/*
 * Serves two jobs: a search screen and a video picker. The search part keeps a fixed list of
 * sample entries in mList. Typing or choosing a type from a popup changes each entry's row type,
 * and setmList copies the list into SearchAdapter, which inflates a different row layout per type.
 * The search button opens the system chooser for a video, and onActivityResult resolves the pick
 * to a file path, reads its metadata with MediaMetadataRetriever, and starts ImportVideoActivity
 * with a MediaObjectWarpper extra.
 */
package com.drarono.videocommunity.hot.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.model.MediaObjectWarpper;
import com.drarono.videocommunity.util.ConvertToUtils;
import com.drarono.videocommunity.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnKeyListener {

    private EditText mKeyWord;
    private Button mSearch;
    private TextView mSearchType;
    private ListView mSearchLv;
    /**
     * Activity-owned sample entries. Only their type field changes, and the adapter receives a
     * copy after each change.
     */
    private List<SearchResult> mList;
    private SearchAdapter mSearchAdapter;
    /**
     * Holds the popup opened by showSearchType so the type click handlers can dismiss it. Reset to
     * null once dismissed.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result that carries a data URI is treated as a picked video, whatever the request
        // code.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Cursor cursor = this.getContentResolver().query(data.getData(), new String[] {
                MediaStore.Video.Media.DATA
            }, null, null, null);
            if (cursor != null) {
                String path = "";
                // Only the first row is read. If the cursor has no rows, path stays empty and
                // nothing is imported.
                while (cursor.moveToNext()) {
                    path = cursor.getString(0);
                    break;
                }
                cursor.close();
                if (!TextUtils.isEmpty(path)) {

                    MediaMetadataRetriever mr = new MediaMetadataRetriever();
                    MediaObjectWarpper mMediaObjectWarpper = null;
                    try {
                        mr.setDataSource(path);

                        String height = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String width = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String rotation = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        // 我们需要的文件的总时长，是以毫秒为单位的
                        String time = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // The key is the decimal hash of the path, so picking the same file again
                        // yields the same key.
                        String key = "" + path.hashCode();
                        // Width, height, duration in milliseconds and rotation arrive as strings
                        // and are converted with ConvertToUtils.toInt.
                        mMediaObjectWarpper = new MediaObjectWarpper(key, path,
                                ConvertToUtils.toInt(width), ConvertToUtils.toInt(height), //
                                ConvertToUtils.toInt(time), ConvertToUtils.toInt(rotation));
                    } catch (RuntimeException e) {
                        // a file that can't be opened (gone, or not readable) is not imported
                        e.printStackTrace();
                    }
                    // release() declares IOException from API 29 on.
                    try {
                        // Runs whether or not reading succeeded, because it sits outside the first
                        // try.
                        mr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The wrapper is null only when reading threw, and then the import screen is
                    // not opened. ImportVideoActivity itself closes again for clips shorter than
                    // its minimum duration.
                    if (mMediaObjectWarpper != null) {
                        startActivityForResult(new Intent(SearchActivity.this, ImportVideoActivity.class).putExtra(
                                "MediaObjectWarpper", mMediaObjectWarpper), 1);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_type_tv:
                showSearchType();
                break;
            case R.id.search_btn:
                // Opens a chooser for openable content of any video MIME type. The pick returns to
                // onActivityResult with request code 1.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.record_camera_import_video_choose)), 1);
                break;
            // Choosing a type updates the label, closes the popup, then re-applies the
            // onTextChanged rules against the new label. The label comes from resources but is
            // compared with two literals; if it matches neither, rows keep their type while the
            // field has text.
            case R.id.search_type_video_tv:
                mSearchType.setText(getResources().getString(R.string.search_type_video));
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                // With text in the field, rows switch to the popular-video or popular-user type
                // depending on the label. With no text, every row returns to suggestion.
                if (!TextUtils.isEmpty(mKeyWord.getText())) {
                    if ("视频".equals(mSearchType.getText())) {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setType(SearchResult.TYPE_POP_VIDEO);
                        }
                    } else if ("达人".equals(mSearchType.getText())) {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setType(SearchResult.TYPE_POP_USER);
                        }
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setType(SearchResult.TYPE_SUGGEST);
                    }
                }
                mSearchAdapter.setmList(mList);
                break;
            // Same steps as the case above, with the hot-type label.
            case R.id.search_type_hot_tv:
                mSearchType.setText(getResources().getString(R.string.search_type_hot));
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                if (!TextUtils.isEmpty(mKeyWord.getText())) {
                    if ("视频".equals(mSearchType.getText())) {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setType(SearchResult.TYPE_POP_VIDEO);
                        }
                    } else if ("达人".equals(mSearchType.getText())) {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setType(SearchResult.TYPE_POP_USER);
                        }
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setType(SearchResult.TYPE_SUGGEST);
                    }
                }
                mSearchAdapter.setmList(mList);
                break;
        }
    }

    /**
     * Builds a new popup on every tap. Its two entries route back to onClick, where the matching
     * case applies the chosen type.
     */
    public void showSearchType() {
        View pop_layout = LayoutInflater.from(SearchActivity.this).inflate(R.layout.component_search_popup, null);
        mPopupWindow = new PopupWindow(pop_layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop_layout.findViewById(R.id.search_type_video_tv).setOnClickListener(this);
        pop_layout.findViewById(R.id.search_type_hot_tv).setOnClickListener(this);
        // 设置PopupWindow可获取焦点
        mPopupWindow.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        pop_layout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 在mSearchType下方显示PopupWindow
        mPopupWindow.showAsDropDown(mSearchType, 0, 0);
    }

    @Override
    public void initView() {
        setTitle(R.layout.activity_search);
        setTitleContent(getResources().getString(R.string.commm_search_txt));
        mSearchType = (TextView) findViewById(R.id.search_type_tv);
        mSearchType.setOnClickListener(this);
        mSearchType.setText(getResources().getString(R.string.search_type_hot));
        mKeyWord = (EditText) findViewById(R.id.search_keyword_et);
        mKeyWord.setOnKeyListener(this);
        mKeyWord.addTextChangedListener(this);
        mSearchLv = (ListView) findViewById(R.id.search_lv);
        // The adapter is attached before setmList, so its notifyDataSetChanged reaches this list
        // view.
        mSearchLv.setAdapter(mSearchAdapter);
        mSearchAdapter.setmList(mList);
        mSearch = (Button) findViewById(R.id.search_btn);
        mSearch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Five sample entries, each starting as TYPE_SUGGEST through the one-argument constructor.
        mSearchAdapter = new SearchAdapter(this);
        mList = new ArrayList<SearchResult>();
        mList.add(new SearchResult("热门达人：张小娴"));
        mList.add(new SearchResult("热门视频：辣评汽车"));
        mList.add(new SearchResult("热门达人：阳顶天"));
        mList.add(new SearchResult("热门视频：女司机"));
        mList.add(new SearchResult("热门视频：挖掘机"));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s.toString())) {
            if ("视频".equals(mSearchType.getText())) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setType(SearchResult.TYPE_POP_VIDEO);
                }
            } else if ("达人".equals(mSearchType.getText())) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setType(SearchResult.TYPE_POP_USER);
                }
            }
        } else {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setType(SearchResult.TYPE_SUGGEST);
            }
        }
        mSearchAdapter.setmList(mList);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter hides the soft keyboard and is consumed. The key action is not checked, so both
        // down and up events for Enter return true. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    /**
     * One list row: content text plus a type that is used directly as the adapter's view type, so
     * it must stay within 0 to 2.
     */
    public static class SearchResult {
        public static final int TYPE_SUGGEST = 0;
        public static final int TYPE_POP_USER = 1;
        public static final int TYPE_POP_VIDEO = 2;

        public SearchResult(String string) {
            this.content = string;
        }

        public SearchResult(String string, int type) {
            this.content = string;
            this.type = type;
        }

        /**
         * Default kept by the one-argument constructor.
         */
        public int type = TYPE_SUGGEST; // type:0 提示搜索 1:人气达人 ,2人气热搜推荐
        public String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    /**
     * Keeps its own ArrayList separate from the activity's. Rows are built per type, and recycled
     * views are reused through a ViewHolder stored as the view tag.
     */
    public static class SearchAdapter extends BaseAdapter {

        private List<SearchResult> mList;

        private Context mContext;

        /**
         * Clears, then copies, so each call replaces the contents rather than appending. Clearing
         * does not empty the list passed in, because that is a different object. The ListView is
         * then told to redraw.
         */
        public void setmList(List<SearchResult> mList) {
            this.mList.clear();
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }

        /**
         * Private, yet the enclosing activity can call it because this is a nested class.
         */
        private SearchAdapter(Context context) {
            super();
            this.mContext = context;
            this.mList = new ArrayList<SearchResult>();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The entry's type field is returned unchanged as the view type.
            SearchResult obj = mList.get(position);
            return obj.type;
        }

        @Override
        public int getViewTypeCount() {
            // Must exceed every value getItemViewType returns. The three types are 0, 1 and 2.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SearchResult obj = mList.get(position);
            View view = null;
            ViewHolder item;
            int type = getItemViewType(position);
            // ListView only offers a convertView built for the same view type, so the tag read
            // from it holds the ViewHolder that matches this layout.
            if (convertView == null) {
                item = new ViewHolder();
                switch (type) {
                    case SearchResult.TYPE_SUGGEST:
                        view = View.inflate(mContext, R.layout.adapter_search_suggest, null);
                        item.mSearchResult = (TextView) view.findViewById(R.id.search_result_tv);
                        item.mSearchItem = view.findViewById(R.id.search_item_rl);
                        break;
                    case SearchResult.TYPE_POP_USER:
                        view = View.inflate(mContext, R.layout.adapter_search_popuser, null);
                        item.mAvator = (ImageView) view.findViewById(R.id.popuser_avator_iv);
                        item.mFollow = (Button) view.findViewById(R.id.popuser_follow_btn);
                        item.mName = (TextView) view.findViewById(R.id.popuser_name_tv);
                        item.mDesc = (TextView) view.findViewById(R.id.popuser_desc_tv);
                        item.mFollowCnt = (TextView) view.findViewById(R.id.popuser_follow_count_tv);
                        item.mPlayCnt = (TextView) view.findViewById(R.id.popuser_play_count_tv);
                        break;
                    case SearchResult.TYPE_POP_VIDEO:
                        // Popular-video rows reuse the homepage layout and fill no ViewHolder
                        // fields, so every field of that holder stays null.
                        view = View.inflate(mContext, R.layout.adapter_homepage, null);
                        break;
                    default:
                        break;
                }
                view.setTag(item);
            } else {
                view = convertView;
                item = (ViewHolder) view.getTag();
            }

            // Only suggestion rows are bound: their text is set, and a click shows the content as
            // a toast. The listener is replaced on each bind, so a recycled row toasts its current
            // entry.
            switch (type) {
                case SearchResult.TYPE_SUGGEST:

                    item.mSearchResult.setText(obj.content);
                    item.mSearchItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast(mContext.getApplicationContext(), obj.content);

                        }
                    });
                    break;
                case SearchResult.TYPE_POP_USER:
                    break;
                case SearchResult.TYPE_POP_VIDEO:
                    break;
                default:
                    break;
            }
            return view;
        }

    }

    /**
     * Caches row child views. Which fields are set depends on the row type; the rest stay null.
     */
    static class ViewHolder {
        ImageView mAvator;
        Button mFollow;
        TextView mName;
        TextView mDesc;
        TextView mFollowCnt;
        TextView mPlayCnt;
        View mSearchItem;
        TextView mSearchResult;
    }
}
