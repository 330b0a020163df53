/*
 * Shows a list of local videos as grid cells and reuses each inflated cell through a ViewHolder
 * stored as the view's tag. Each bind sets the title, tags the icon with the file path, and asks
 * VideoListUtil to load the thumbnail into that icon, passing the grid too.
 */
package com.drarono.videocommunity.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.model.VideoInfo;
import com.drarono.videocommunity.util.VideoListUtil;

import java.util.List;

/**
 * Second-level grid: the videos of one folder, each with its thumbnail and title.
 */
public class VideoGridViewAdapter extends BaseAdapter
{

	private Context 				mContext;
	private List<VideoInfo> 		mList;
	/**
	 * Passed to VideoListUtil.loadThumbnail with every cell.
	 */
	private View 					mGv;

	private class ViewHolder
	{
		private ImageView 			mIconImageView;
		private TextView 			mNameTextView;
	};

	public VideoGridViewAdapter(Context c, List<VideoInfo> list, View gv)
	{
		this.mContext = c;
		this.mList = list;
		this.mGv = gv;
	}

	@Override
	public int getCount()
	{
		return (mList != null) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return (mList != null) ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A null convertView means no cell can be recycled. One is inflated with parent for its
		// layout params but not attached, and its two child views are looked up once and cached.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_video_grid_item, parent, false);
			holder = new ViewHolder();
			holder.mIconImageView = (ImageView) convertView.findViewById(R.id.video_grid_iv);
			holder.mNameTextView = (TextView) convertView.findViewById(R.id.video_grid_name_tv);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// This reads mList directly; the grid asks only for positions below getCount, which is 0
		// for a null list.
		VideoInfo info = mList.get(position);
		holder.mNameTextView.setText(info.getTitle());
		// As in VideoListAdapter, the tag names the file this cell expects before loading.
		holder.mIconImageView.setTag(info.getFilePath());
		VideoListUtil.getInstance().loadThumbnail(info, holder.mIconImageView, mGv);
		return convertView;
	}
}
