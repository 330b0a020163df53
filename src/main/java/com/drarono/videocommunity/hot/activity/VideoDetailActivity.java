/*
 * Loads the URL from the launching Intent in the shared web-view screen and titles it by the int
 * "tag" extra, which defaults to 1 when absent. Only tag 1 creates a ShareManager and shows the
 * text share button. Sharing waits until the page title mPTitle has arrived, then sends that title
 * with the current URL. A successful result for request 3000 reloads the current URL.
 */
package com.drarono.videocommunity.hot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseWebViewActivity;
import com.drarono.videocommunity.util.ShareConfig;
import com.drarono.videocommunity.util.ShareManager;
import com.drarono.videocommunity.util.ToastUtils;
import com.drarono.videocommunity.widget.ShareDialog;

/**
 * Web screen opened from page links with "url" and "tag": 1 play page, 2 attention, 3 fans,
 * 4 tag list. The tag picks the title; the play page can be shared.
 */
public class VideoDetailActivity extends BaseWebViewActivity {

    private static final String[] TITLES = {"", "视频详情", "我的关注", "我的粉丝", "标签"};

    private ShareManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        int tag = getIntent().getIntExtra("tag", 1);
        // An empty or missing url skips setUrl here.
        if (!TextUtils.isEmpty(url)) {
            setUrl(url);
        }
        // The bounds check keeps a tag of 0, a negative tag, or 5 and up from indexing past
        // TITLES; such a tag sets no title here. For example, tag 3 picks index 3, 我的粉丝.
        if (tag > 0 && tag < TITLES.length) {
            setTitleContent(TITLES[tag]);
        }
        if (tag == 1) {
            manager = new ShareManager(this);
            Button shareBtn = getTitleRightButton();
            shareBtn.setVisibility(View.VISIBLE);
            // Clearing the background leaves the button as plain grey text.
            shareBtn.setBackground(null);
            shareBtn.setText("分享");
            shareBtn.setTextColor(getResources().getColor(R.color.gray9));
            shareBtn.setOnClickListener(this);
        }

        ImageButton mBackBtn = getTitleLeftImageButton();
        mBackBtn.setVisibility(View.VISIBLE);
        setBackListener(mBackBtn);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_btn) {
            // 页面标题到达前没有可分享的内容
            if (TextUtils.isEmpty(mPTitle)) {
                ToastUtils.showLongToast("页面加载中，稍后分享……");
            } else {
                ShareConfig config = new ShareConfig();
                config.title = mPTitle;
                config.netUrl = mUrl;
                manager.share(config, ShareDialog.BROWSER_VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录页返回后重新加载，带上新的登录状态
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            setUrl(mUrl);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
