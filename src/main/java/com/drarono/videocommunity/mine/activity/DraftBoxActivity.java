/*
 * Lists the current user's draft videos from the LitePal database, newest first, with an empty
 * layout shown when there are none. initData creates the adapter and runs the query, and initView
 * reads both. A long press asks for confirmation, and the confirm callback deletes the draft,
 * queries again and toggles the empty layout. While the page is started, VideoObject events from
 * EventBus with status 1 or 3 reload the list. A tap opens PostVideoActivity with the chosen
 * draft.
 */
package com.drarono.videocommunity.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.mine.adapter.DraftBoxAdapter;
import com.drarono.videocommunity.model.VideoObject;
import com.drarono.videocommunity.record.activity.PostVideoActivity;
import com.drarono.videocommunity.util.DebugLog;
import com.drarono.videocommunity.util.DialogCreateUtil;
import com.drarono.videocommunity.util.UserInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DraftBoxActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    private ListView mListView;

    private DraftBoxAdapter mAdapter;

    private RelativeLayout mEmptyLayout;

    private VideoObject delVideo;

    private List<VideoObject> list;

    @Override
    public void initView()
    {
        setTitle(R.layout.activity_draft_box);
        setTitleContent(getResources().getString(R.string.setting_draft_box_txt));
        mListView = (ListView)findViewById(R.id.listView);
        // Both mAdapter and list come from initData, so that method must have run before this one.
        mListView.setAdapter(mAdapter);
        mEmptyLayout = (RelativeLayout)findViewById(R.id.empty_ll);
        ImageButton btn = getTitleLeftImageButton();
        btn.setVisibility(View.VISIBLE);
        setBackListener(btn);
        if (list.size() == 0)
        {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        else
        {
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData()
    {
        mAdapter = new DraftBoxAdapter(this);
        // The same query runs after a delete and after an event: rows whose userId matches the
        // current UID, ordered by time, newest first.
        list = DataSupport.where("userId = ?", UserInfoUtils.getUID()).order("time desc").find(VideoObject.class);
        mAdapter.setList(list);
    }

    @Override
    public void initEvent()
    {
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes the adapter's current list, which the latest query set.
        delVideo = mAdapter.getList().get(position);
        createDelDialog(delVideo);
        // Returning true consumes the long press, so no item click is delivered for it.
        return true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // onStart can run many times during the page's life. EventBus throws if an object
        // registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop()
    {
        // Pairs with onStart, so events are received only between onStart and onStop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The draft waiting for confirmation. createDelDialog sets it, and excutePositiveBtn reads it
     * to know which row to delete.
     */
    private VideoObject mDelPost;

    public void createDelDialog(VideoObject post)
    {
        mDelPost = post;
        DialogCreateUtil.showDialog(this, "确认删除", "确定删除该草稿吗？删除后仍然保留在相册中", "确定", "取消");
    }

    @Override
    public void excutePositiveBtn()
    {
        // Deletes the row by id, then queries again instead of removing the item from memory, so
        // the list and the adapter match the database.
        VideoObject.delete(VideoObject.class, mDelPost.getId());
        list = DataSupport.where("userId = ?", UserInfoUtils.getUID()).order("time desc").find(VideoObject.class);
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
        // The same empty/non-empty toggle as initView, needed here because the deleted draft may
        // have been the last one.
        if (list.size() == 0)
        {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        else
        {
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus calls this method on the main thread for each posted VideoObject. Statuses other
     * than 1 and 3 leave the list unchanged.
     */
    public void onEventMainThread(VideoObject video)
    {
        int status = video.getStatus();

        DebugLog.i("status:" + status);
        switch (status)
        {
            case 1:
                list = DataSupport.where("userId = ?", UserInfoUtils.getUID()).order("time desc").find(VideoObject.class);
                mAdapter.setList(list);
                break;
            case 3:
                list = DataSupport.where("userId = ?", UserInfoUtils.getUID()).order("time desc").find(VideoObject.class);
                mAdapter.setList(list);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Taps on a row whose id is -1 are ignored. Any other row opens PostVideoActivity with
        // that draft under the extra key video_objec.
        if (id != -1)
        {
            VideoObject obj = mAdapter.getList().get(position);
            Intent intent = new Intent(this, PostVideoActivity.class);
            intent.putExtra("video_objec", obj);
            startActivity(intent);
        }
    }
}
