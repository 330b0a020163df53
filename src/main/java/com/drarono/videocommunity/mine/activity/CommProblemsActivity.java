/*
 * Builds a titled page holding a pull-to-refresh list view. initData and initEvent are empty, so
 * nothing here gives the list an adapter, data or listeners. The view is only looked up and stored
 * in mListView.
 */
package com.drarono.videocommunity.mine.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;

public class CommProblemsActivity extends BaseActivity
{
    private PullToRefreshListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView()
    {
        setTitle(R.layout.activity_comm_problem);
        setTitleContent(getResources().getString(R.string.setting_comm_problems_txt));
        mListView = (PullToRefreshListView)findViewById(R.id.listView);
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initEvent()
    {

    }
}
