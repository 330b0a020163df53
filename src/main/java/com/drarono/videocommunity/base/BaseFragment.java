/*
 * Base for fragments. Once the host activity is created, it stores that activity as both mContext
 * and mActivity, then runs initData, initView, initEvent and setTitleBtn in that order. Views are
 * looked up in the fragment's own root. Before that root exists, findViewById returns a new View
 * built on the application context instead of null. Other helpers set title text and visibility
 * and wire a back button, finding each title-bar view by a fixed id.
 */
package com.drarono.videocommunity.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.VideoCommunityApplication;

import java.util.Locale;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements InitViewInterface {

    public Context mContext;
    public Activity mActivity;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than on attach, so both fields stay null until the host activity has
        // been created.
        mContext = getActivity();
        mActivity = getActivity();
        initData();
        initView();
        initEvent();
        setTitleBtn();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }


    protected View findViewById(int id) {
        View v = getView();
        if (v != null) {
            return v.findViewById(id);
        }
        return new View(getApplicationContext());
    }

    protected Application getApplicationContext() {
        // Comes from VideoCommunityApplication.getInstance(), not from the host activity.
        return VideoCommunityApplication.getInstance();
    }


    public void setTitleContent() {
        TextView tot = (TextView) findViewById(R.id.title_center_txt);
        // Takes the title from the host activity's starting intent, so the fragment must be
        // attached when this runs.
        Intent intent = getActivity().getIntent();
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
            // Runs from onActivityCreated after initView, so it styles whatever left title button
            // the layout has by then.
            leftBtn.setBackgroundResource(R.drawable.ic_back_nor);
        }
    }

    public String formatDigital(double douData) {
        // Same rounding and grouping as BaseActivity.formatDigital, but with the default locale
        // passed explicitly.
        return String.format(Locale.getDefault(), "%1$,01d", (int) Math.round(douData));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setTitleShow(boolean isShow) {
        TextView tot = (TextView) findViewById(R.id.title_center_txt);
        if (isShow) {
            tot.setVisibility(View.VISIBLE);
        } else {
            tot.setVisibility(View.INVISIBLE);
        }
    }

    public Button getTitleRightButton() {
        return (Button) findViewById(R.id.title_right_btn);
    }

    public ImageButton getTitleRightImageButton() {
        return (ImageButton) findViewById(R.id.title_right_imgbtn);
    }

    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    public void setBackListener(ImageButton img) {
        if (img.getVisibility() == View.VISIBLE) {
            // Unlike BaseActivity, the listener goes on the button itself, and a click finishes
            // the whole host activity, not just this fragment.
            img.setOnClickListener(mBackListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
