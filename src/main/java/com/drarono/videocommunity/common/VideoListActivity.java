/*
 * Lists videos grouped under path-like keys and opens a grid for the tapped group. setData asks
 * VideoListUtil.getAsyncVideoList for a list of maps, each tying a key to its videos. Only when
 * that result arrives is the adapter built and the click listener attached. A click takes the
 * first entry of that row's map and sends its video list to VideoGridViewActivity under the
 * "model" extra.
 */
package com.drarono.videocommunity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.model.VideoInfo;
import com.drarono.videocommunity.util.VideoListUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 视频储存活动
 * 1、视频列表
 * 
 * 
 */
public class VideoListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener
{

	private ListView 					mListView;
	private VideoListAdapter 			mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The callback writes the adapter into mListView, so initView must already have set it.
		setData();
	}

	@Override
	public void initView()
	{

		setTitle(R.layout.activity_video_list);
		setTitleContent("相册");

		ImageButton btn = getTitleLeftImageButton();
		btn.setVisibility(View.VISIBLE);
		setBackListener(btn);

		mListView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void initData()
	{
	}

	public void setData()
	{
		//异步获取视频列表
		VideoListUtil.getInstance()
				.getAsyncVideoList(this, new UpdateViewCallback<List<Map<String,List<VideoInfo>>>>()
				{
					@Override
					public void onPreExecute()
					{

					}

					@Override
					public void onPostExecute(List<Map<String,List<VideoInfo>>> result)
					{
						// mAdapter stays null until this runs, and the click listener is attached
						// only here, so onItemClick never sees a null mAdapter.
						mAdapter = new VideoListAdapter(
								VideoListActivity.this,result,mListView);
						mListView.setAdapter(mAdapter);
						mListView.setOnItemClickListener(VideoListActivity.this);
					}

					@Override
					public void onCancelled()
					{

					}

					// Errors are dropped, and the list view simply keeps no adapter.
					@Override
					public void onException(Exception e)
					{

					}
				});

	}

	@Override
	public void initEvent()
	{

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Object obj = mAdapter.getItem(position);
		if (obj != null)
		{
			Map<String, List<VideoInfo>> map = (Map<String, List<VideoInfo>>) obj;
			ArrayList<VideoInfo> lists = null;
			
			Set<Entry<String, List<VideoInfo>>> onlySet = map.entrySet();
			// Only the first entry the iterator yields is used; if the map is empty, lists stays
			// null and null is put in the extra.
			for (Iterator iterator2 = onlySet.iterator(); iterator2.hasNext();) {
				Map.Entry<String, List<VideoInfo>> entry = (Map.Entry<String, List<VideoInfo>>) iterator2.next(); 
				lists = (ArrayList<VideoInfo>) entry.getValue();
				//第一个
				break;
			
			} 
			
			//跳转到二级列表视图
			 Intent intent = new Intent(this,VideoGridViewActivity.class);
			 intent.putParcelableArrayListExtra("model", lists);
			 startActivity(intent);
		}
	}

}
