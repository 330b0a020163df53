/*
 * Feeds a ListView with one row per map in the list, each map tying a path-like key to its videos.
 * getView fills a recycled row through a ViewHolder, showing the key's last path segment, the
 * video count and a thumbnail of the first video, loaded by VideoListUtil.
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

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class VideoListAdapter extends BaseAdapter
{

	private Context 							mContext;
	private List<Map<String, List<VideoInfo>>> 	mMapLists;
	/**
	 * The list view, handed to loadThumbnail along with each ImageView.
	 */
	private View 								mLv;

	private class ViewHolder
	{
		private ImageView 					mIconImageView;
		private TextView 					mTitleTextView;
		private TextView 					mCountTextView;
	};

	public VideoListAdapter(Context c, List<Map<String, List<VideoInfo>>> list,	View lv)
	{
		this.mContext = c;
		this.mMapLists = list;
		this.mLv = lv;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so getView is never asked for a row and never touches the
		// null list.
		return (mMapLists != null) ? mMapLists.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return (mMapLists != null) ? mMapLists.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Inflating and looking up the three views happens once per row view; a recycled
		// convertView gets its holder back from the tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_video_list_item, null);
			holder = new ViewHolder();
			holder.mIconImageView = (ImageView) convertView.findViewById(R.id.icon);
			holder.mTitleTextView = (TextView) convertView.findViewById(R.id.filename);
			holder.mCountTextView = (TextView) convertView.findViewById(R.id.fileCount);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// 读取对象
		Map<String, List<VideoInfo>> map =  mMapLists.get(position);
		
		 Set<Entry<String, List<VideoInfo>>> onlySet = map.entrySet(); 
		 for (Iterator iterator2 = onlySet.iterator(); iterator2.hasNext();) {
        	 Map.Entry<String, List<VideoInfo>> entry = (Map.Entry<String, List<VideoInfo>>) iterator2.next(); 
        	 String key = entry.getKey();
        	 // Shows the text after the last slash: "/a/b/Camera" gives "Camera"; a key without a
        	 // slash gives -1+1 = 0 and is shown whole.
        	 holder.mTitleTextView.setText(key.substring(key.lastIndexOf("/")+1));
        	 List<VideoInfo> list = entry.getValue();
        	 if(list != null)
        	 {
        		 //显示一级列表只显示一张图片
        		 VideoInfo info = list.get(0);
        		 holder.mCountTextView.setText(list.size()+"");
        		 // The tag is set before the load, so a recycled ImageView always carries the path
        		 // of the row it now shows.
        		 holder.mIconImageView.setTag(info.getFilePath());
        		 VideoListUtil.getInstance().loadThumbnail(info, holder.mIconImageView, mLv);
        	 }
		}
		return convertView;
	}
}
