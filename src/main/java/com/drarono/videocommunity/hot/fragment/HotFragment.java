/*
 * Shows the hot section as a WebView page chosen from a drop-down of title tags. initData fetches
 * the tags through VideoTagController and drops those that need login when no token is stored.
 * showView then wires the title bar, fills the spinner adapter and popup, and shows the first
 * tag's title. Picking an item records mSelectedTab, loads that tag's URL with changeView and
 * moves the tag markers. refresh reloads the selected tab's URL and is called after a successful
 * login result. Each finished page has its header hidden by script.
 */
package com.drarono.videocommunity.hot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseWebViewFragment;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.controller.VideoTagController;
import com.drarono.videocommunity.model.TitleTag;
import com.drarono.videocommunity.util.UserInfoUtils;
import com.drarono.videocommunity.widget.AbstractSpinerAdapter;
import com.drarono.videocommunity.widget.CancelableDialog;
import com.drarono.videocommunity.widget.CustemSpinerAdapter;
import com.drarono.videocommunity.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门模块fragment
 */
public class HotFragment extends BaseWebViewFragment implements View.OnClickListener {

    public static final int HOT = 0;
    public static final int QQ = 1;
    public static final int TA = 2;
    public static final int MA = 3;
    public static final int FRI = 4;


    /**
     * Markers held both in the arrow icon's view tag and in each TitleTag: on TitleTags, CLOSED
     * marks the selected item, DEFAULT marks item 0 when another item is selected, and OPEN marks
     * the other items.
     */
    private static final Integer OPEN = 0;
    private static final Integer CLOSED = 1;
    private static final Integer DEFAULT = 2;
    private View mRootView;

    private List<TitleTag> list = new ArrayList<>();
    private RelativeLayout titleRL, titleLayout;
    private ImageView mIv;
    private TextView mTView;
    private AbstractSpinerAdapter mAdapter;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Index into list of the tab being shown; it starts at 0 to match the first title that
     * showView displays.
     */
    private int mSelectedTab = 0;

    private VideoTagController mController;
    private String userToken;
    private CancelableDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_hot, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 过滤掉需要登录才能显示的标题标签
     *
     * @param tags
     * @return
     */
    private List<TitleTag> getNotLoginShowTags(List<TitleTag> tags) {

        // Keeps the order of the remaining tags.
        List<TitleTag> result = new ArrayList<>();
        for (TitleTag tag : tags) {
            if (!tag.isNeedLogin()) {
                result.add(tag);
            }
        }

        return result;
    }

    @Override
    public void initData() {


        // The token is read once here, and the filter in onPostExecute depends on it.
        userToken = UserInfoUtils.getToken();
        dialog = new CancelableDialog(getActivity());

        mController = VideoTagController.getInstance();
        mController.getVideoTitleTag(new UpdateViewCallback<List<TitleTag>>() {
            @Override
            public void onPreExecute() {
                //暂不处理
            }

            @Override
            public void onPostExecute(List<TitleTag> result) {
                // A null or empty result leaves the current list and views untouched.
                if (result != null && result.size() > 0) {

                    if (list.size() > 0) {
                        // Clearing first stops the tags from being duplicated when the callback
                        // runs again.
                        list.clear();// 添加之前先清空
                    }

                    if (TextUtils.isEmpty(userToken)) {
                        // 未登录只显示无需登录的模块
                        list.addAll(getNotLoginShowTags(result));
                    } else {
                        // 显示所有模块
                        list.addAll(result);
                    }
                    // Re-runs the full view setup, building a new adapter and popup on each
                    // successful load.
                    showView();
                }
            }

            @Override
            public void onException(Exception ie) {
                //暂时不做显示
            }

            @Override
            public void onCancelled() {

            }
        });
    }


    public void refresh() {
        // Needs at least one tab loaded; with an empty list, get(mSelectedTab) throws.
        String url = list.get(mSelectedTab).getUrl();
        // An empty URL keeps the page currently shown.
        if (!TextUtils.isEmpty(url)) {
            setUrl(url);
        }
    }

    @Override
    public void onWebViewPageFinished() {
        mWebView.loadUrl("javascript:$('header').css('display', 'none')");
    }

    @Override
    public void onWebViewChangeUrl(String url) {

    }

    @Override
    public void initEvent() {

    }

    private void showSpinWindow() {
        // The popup is sized to the title bar's width and anchored just below it.
        mSpinerPopWindow.setWidth(titleRL.getWidth());
        mSpinerPopWindow.showAsDropDown(titleRL);
        mIv.setBackgroundResource(R.drawable.ic_xiala_press);
        // OPEN on the arrow records that the popup is showing.
        mIv.setTag(OPEN);
    }

    private void showView() {
        titleRL = (RelativeLayout) mRootView.findViewById(R.id.title_rl);
        mTView = (TextView) mRootView.findViewById(R.id.category_spinner);
        titleRL.setOnClickListener(this);
        mIv = (ImageView) mRootView.findViewById(R.id.hot_iv);
        mIv.setTag(CLOSED);
        if (list != null && list.size() > 0) {
            mTView.setText(list.get(0).getTitle());
        }

        mAdapter = new CustemSpinerAdapter(getActivity(), list);
        mAdapter.refreshData(list, 0);

        if (null != getActivity()) {
            // The popup is only built while the fragment is attached to an activity.
            mSpinerPopWindow = new SpinerPopWindow(getActivity());
            mSpinerPopWindow.setAdatper(mAdapter);
            mSpinerPopWindow
                    .setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                        @Override
                        public void onItemClick(int pos, SpinerPopWindow window) {

                            // Set before loading so that a later refresh reloads this tab.
                            mSelectedTab = pos;
                            changeView(list.get(pos).getUrl());

                            window.dismiss();
                            mTView.setText(list.get(pos).getTitle());


                            mIv.setTag(CLOSED);
                            mIv.setBackgroundResource(R.drawable.ic_xiala_nor);
                            // Example with three tags where item 2 was selected and the user picks
                            // 1: item 2 goes from CLOSED to OPEN, item 0 becomes DEFAULT, and item
                            // 1 becomes CLOSED. Picking 0 instead leaves no DEFAULT and marks item
                            // 0 CLOSED.
                            for (TitleTag vs : list) {
                                if (vs.getTag() == CLOSED) {
                                    vs.setTag(OPEN);
                                }
                            }
                            if (pos != 0) {
                                list.get(0).setTag(DEFAULT);
                            }
                            list.get(pos).setTag(CLOSED);

                        }
                    });
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_rl:
                showSpinWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first; a null data intent skips the refresh.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                // A successful login result (TAB_FOR_LOGIN with RESULT_OK) reloads the selected
                // tab's URL.
                case TAB_FOR_LOGIN:
                    if (resultCode == Activity.RESULT_OK) {
                        refresh();
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
