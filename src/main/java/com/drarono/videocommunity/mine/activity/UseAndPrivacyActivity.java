/*
 * A static screen that sets the terms-of-use and privacy layout through the base title setup and
 * takes its title from a string resource; it loads no data and registers no listeners.
 */
package com.drarono.videocommunity.mine.activity;

import android.os.Bundle;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;

public class UseAndPrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle(R.layout.activity_use_and_privacy);
        setTitleContent(getResources().getString(R.string.about_terms_of_use_and_privacy_policy_txt));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

}
