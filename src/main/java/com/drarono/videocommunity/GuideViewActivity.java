package com.drarono.videocommunity;

import android.content.Intent;
import android.view.View;

import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.tool.constant.SPConstants;
import com.drarono.videocommunity.util.PreferenceTool;

/**
 * First-run guide. Its start button records that the guide was seen, so ADActivity goes straight
 * to MainActivity from then on.
 */
public class GuideViewActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setTitle(R.layout.activity_guide);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.guide_start_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        PreferenceTool.put(SPConstants.SP_FIRST, true);
        PreferenceTool.commit();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
