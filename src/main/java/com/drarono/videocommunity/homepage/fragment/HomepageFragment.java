/*
 * Fragment for the home feed tab, showing a pull-to-refresh list of Homepage items. Once the
 * activity is created, it asks HomePageController for the feed, passing a callback. When a
 * non-empty result arrives, the callback stores it in mList and attaches HomepageAdapter to the
 * list. Tapping any row opens HomepageDetailActivity without passing the item or its position. The
 * controller and adapter come from initData, so that must run before onActivityCreated calls
 * showView.
 */
package com.drarono.videocommunity.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseFragment;
import com.drarono.videocommunity.base.controller.CommonUpdateViewCallback;
import com.drarono.videocommunity.controller.HomePageController;
import com.drarono.videocommunity.homepage.activity.HomepageDetailActivity;
import com.drarono.videocommunity.homepage.adapter.HomepageAdapter;
import com.drarono.videocommunity.model.Homepage;
import com.drarono.videocommunity.tool.ToolBox;

import java.util.ArrayList;

public class HomepageFragment extends BaseFragment implements AdapterView.OnItemClickListener
{

    private PullToRefreshListView mListView;
    private HomePageController mHomePageController;
    private HomepageAdapter mHomepageAdapter;
    private ArrayList<Homepage> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_homepage, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showView();
    }

    @Override
    public void initData() {
        mHomepageAdapter = new HomepageAdapter(getActivity());
        mHomePageController = new HomePageController();
    }

    @Override
    public void initView() {
        mListView = (PullToRefreshListView) findViewById(R.id.listView);
        setTitleContent("首页");
    }

    @Override
    public void initEvent() {
        // The list reports taps here through onItemClick.
        mListView.setOnItemClickListener(this);
    }

    private void showView() {
        // Unlike the detail screen, this request passes true as its second argument.
        mHomePageController
                .getHomepage(new ShowHomePageListCallBack(), true);
    }

    /**
     * Setting the adapter again on each successful load resets the list to the new data.
     */
    private void setRefreshView() {
        mHomepageAdapter.setList(mList);
        mListView.setAdapter(mHomepageAdapter);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The intent carries no "from" extra, so the detail screen keeps its follow button
		// visible.
		Intent intent=new Intent(getActivity(),HomepageDetailActivity.class);
		startActivity(intent);
	}
    private class ShowHomePageListCallBack extends CommonUpdateViewCallback<ArrayList<Homepage>>
    {

        public ShowHomePageListCallBack() {

        }

        @Override
        public void onPostExecute(ArrayList<Homepage> result) {

            // A null or empty result keeps the previous feed on screen.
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
