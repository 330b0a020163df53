/*
 * Base for fragment-hosting activities such as MainActivity. onCreate runs initData, initView and
 * initEvent in that order, and resume and pause are reported to the analytics agent. Each
 * startActivity and startActivityForResult call here ends with setAnimation, which climbs to the
 * top-level parent activity but applies no transition. Title-bar helpers find views by fixed ids
 * in the subclass layout, and a visible back button can be wired to finish the activity.
 */
package com.drarono.videocommunity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.videocommunity.R;

/**
 * FragmentActivity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements InitViewInterface {

    /**
     * Bound to the main looper, because the field is set while the activity is constructed on the
     * main thread.
     */
    public Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses rely on this order; MainActivity, for example, allocates its button array in
        // initData before initView fills it.
        initData();
        initView();
        initEvent();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    public void init() {
    }


    @Override
    public void startActivity(Intent intent) {
        // Every launch from this activity, including MainActivity's tab and login launches, goes
        // through here and then setAnimation.
        super.startActivity(intent);
        setAnimation();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        setAnimation();
    }

    public void setTitleShow(boolean isShow) {
        TextView tot = (TextView) findViewById(R.id.title_center_txt);
        if (isShow) {
            tot.setVisibility(View.VISIBLE);
        } else {
            tot.setVisibility(View.INVISIBLE);
        }
    }

    // Walks up to the top-level parent activity; no transition is applied
    private void setAnimation() {
        Activity parent = this;
        while (parent.getParent() != null) {
            parent = parent.getParent();
        }
    }

    protected void disableWipe() {

    }

    public void setTitleContent() {
        // Reads the "title" extra from this activity's starting intent; the view is used without a
        // null check, so the layout must contain title_center_txt.
        TextView tot = (TextView) findViewById(R.id.title_center_txt);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        tot.setText(title);
    }

    public void setTitleContent(String titleValue) {
        TextView tot = (TextView) findViewById(R.id.title_center_txt);
        if (tot != null) {
            tot.setText(titleValue);
        }
    }

    public void setTitleBtn() {
        ImageButton leftBtn = (ImageButton) findViewById(R.id.title_left_imgbtn);
        if (leftBtn != null) {
            // Uses a different back icon from BaseFragment.setTitleBtn and leaves layouts without
            // this button untouched.
            leftBtn.setBackgroundResource(R.drawable.ic_fanhui_nor);
        }
    }


    public Button getTitleRightButton() {
        return (Button) findViewById(R.id.title_right_btn);
    }

    public ImageButton getTitleRightImageButton() {
        return (ImageButton) findViewById(R.id.title_right_imgbtn);
    }

    public ImageButton getTitleLeftImageButton() {
        return (ImageButton) findViewById(R.id.title_left_imgbtn);
    }

    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    public void setBackListener(ImageButton img) {
        if (img.getVisibility() == View.VISIBLE) {
            // Only a visible button gets the listener, which finishes this activity when clicked.
            img.setOnClickListener(mBackListener);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 页面处于resume状态
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 页面处于pause状态
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
