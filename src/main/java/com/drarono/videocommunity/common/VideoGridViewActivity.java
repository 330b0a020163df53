/*
 * Shows one folder's videos in a grid and plays the tapped one. The list comes from the starting
 * intent's "model" extra, which VideoListActivity fills with the videos of the row that was
 * tapped. setData binds that list to the grid through VideoGridViewAdapter, and each click passes
 * the item's file path to VideoListUtil.openVideo.
 */
package com.drarono.videocommunity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.model.VideoInfo;
import com.drarono.videocommunity.util.VideoListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频储存活动
 * 2、二级视频列表
 * 
 * 
 */
public class VideoGridViewActivity  extends	BaseActivity implements AdapterView.OnItemClickListener
{
	private GridView 				    mGridView;
	private VideoGridViewAdapter 	    mAdapter;
	private List<VideoInfo> 		   mLists;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setData reads mGridView and mLists, so initView and initData must have run before this
		// line; this class calls neither itself.
		setData();

	}

	@Override
	public void initView()
	{
		setTitle(R.layout.activity_video_gridview);
		setTitleContent("选择视频");

		ImageButton btn = getTitleLeftImageButton();
		btn.setVisibility(View.VISIBLE);
		setBackListener(btn);

		mGridView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	public void initData()
	{
		if(getIntent() != null &&  getIntent().getExtras() != null)
		{
			 Bundle bundle = getIntent().getExtras();
			 // Without extras mLists stays null, and that null is what the adapter receives.
			 mLists = (ArrayList<VideoInfo>) bundle.getSerializable("model");
		}
	}

	public void setData()
	{
		mAdapter = new VideoGridViewAdapter(this, mLists,mGridView);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void initEvent()
	{

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		Object obj = mAdapter.getItem(position);
		if (obj != null)
		{
			VideoInfo info = (VideoInfo) obj;
			//打开视频
			VideoListUtil.getInstance().openVideo(info.getFilePath(), this);
		}
		
	}


}
