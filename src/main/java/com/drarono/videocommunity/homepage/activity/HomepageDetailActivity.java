/*
 * Screen that shows a video's details: a header row built from the homepage item layout above a
 * pull-to-refresh list of comments. onCreate asks HomePageController for the comments, and a
 * callback fills VideoCommentAdapter and attaches it to the list. initData must run before
 * initView and showView, because they use the inflater and the controller it creates. The follow
 * button in the header is hidden when the launching intent marks the screen as opened from "mine".
 */
package com.drarono.videocommunity.homepage.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.base.controller.CommonUpdateViewCallback;
import com.drarono.videocommunity.controller.HomePageController;
import com.drarono.videocommunity.homepage.adapter.VideoCommentAdapter;
import com.drarono.videocommunity.model.VideoComment;
import com.drarono.videocommunity.tool.ToolBox;

import java.util.ArrayList;

public class HomepageDetailActivity extends BaseActivity {
	private HomePageController mHomePageController;
	private VideoCommentAdapter mVideoCommentAdapter;
	private PullToRefreshListView mListView;
	private ArrayList<VideoComment> mList;
	private View headerView;
	private View footerView;
	private Button mFollowBtn;
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses mHomePageController, so initData must already have run by this point or this call
		// fails with a null reference.
		showView();
	}

	@Override
	public void initData() {
		mHomePageController = new HomePageController();
		mVideoCommentAdapter = new VideoCommentAdapter(this);
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void initView() {
		setTitle(R.layout.activity_homepagedetail);
		setTitleContent("视频详情");
		mListView = (PullToRefreshListView) findViewById(R.id.listView);
		// The header reuses the feed row layout, so its follow button is found by the same id the
		// feed adapter uses.
		headerView = inflater.inflate(R.layout.adapter_homepage, null);
		footerView = inflater.inflate(R.layout.adaprer_video_comment_footer, null);
		mFollowBtn = (Button) headerView.findViewById(R.id.popuser_follow_btn);
		String from = getIntent().getStringExtra("from");
		// A missing extra gives null here, and the equals call then returns false, so the button
		// stays visible.
		if ("mine".equals(from))
			mFollowBtn.setVisibility(View.GONE);
		// The header goes onto the wrapped ListView before setRefreshView sets the adapter, the
		// order that older ListView versions require.
		mListView.getRefreshableView().addHeaderView(headerView);
	}

	@Override
	public void initEvent() {

	}

	private void showView() {

		mHomePageController.getVideoComment(new ShowVideoCommentListCallBack(),
				false);
	}

	private void setRefreshView() {
		mVideoCommentAdapter.setList(mList);
		mListView.setAdapter(mVideoCommentAdapter);
	}

	private class ShowVideoCommentListCallBack extends
			CommonUpdateViewCallback<ArrayList<VideoComment>> {

		public ShowVideoCommentListCallBack() {

		}

		@Override
		public void onPostExecute(ArrayList<VideoComment> result) {

			// A null or empty result keeps the previous list, and no adapter is attached.
			if (!ToolBox.isEmpty(result)) {
				mList = result;
				setRefreshView();
			}
		}

		@Override
		public void onException(Exception ie) {
		}
	}

}
