/*
 * Shows the current user's videos as rows of the homepage layout: user name, send time, play
 * count, title, and like and comment counts. When a row is first inflated, its delete label is
 * made visible and its follow button hidden, and recycled rows keep that state. Rows cache their
 * views in a ViewHolder kept as the tag, and getCount returns zero while mList is null.
 */
package com.drarono.videocommunity.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.ArrayListBaseAdapter;
import com.drarono.videocommunity.model.Homepage;
import com.drarono.videocommunity.widget.DrawableCenterButton;

public class MineVideoAdapter extends ArrayListBaseAdapter<Homepage> {
	private final static String TAG = "HomepageAdapter";
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private View view;
	
	public MineVideoAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflates a new row only when no recycled row is offered.
			convertView=inflater.inflate(R.layout.adapter_homepage, null);
			holder = new ViewHolder();
			holder.avatarIv = (ImageView) convertView.findViewById(R.id.homepage_avatar_iv);
			holder.usernameTv = (TextView) convertView.findViewById(R.id.homepage_username_tv);
			holder.sendtimeTv = (TextView) convertView.findViewById(R.id.homepage_sendtime_tv);
			holder.playCountTv = (TextView) convertView.findViewById(R.id.homepage_play_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.homepage_title_tv);
			holder.likeCountTv = (DrawableCenterButton) convertView.findViewById(R.id.homepage_like_tv);
			holder.commentCountTv = (DrawableCenterButton) convertView.findViewById(R.id.homepage_comment_tv);
			holder.deleteTv = (TextView) convertView.findViewById(R.id.homepage_delete_tv);
			holder.moreTv = (TextView) convertView.findViewById(R.id.homepage_more_tv);
			holder.followBtn=(Button)convertView.findViewById(R.id.popuser_follow_btn);
			// Set only on inflation, because these visibilities are the same for every row; every
			// row this adapter recycles already has them.
			holder.deleteTv.setVisibility(View.VISIBLE);
			holder.followBtn.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fetches the item for this position; getCount bounds the positions to the list size.
		final Homepage homepage = mList.get(position);
		holder.usernameTv.setText(homepage.getUserName());
		holder.sendtimeTv.setText(homepage.getPublishTime());
		holder.playCountTv.setText(homepage.getPlayCount());
		holder.titleTv.setText(homepage.getTitle());
		// The counts are turned into strings by concatenation, e.g. 25 becomes "25", before they
		// are set as button text.
		holder.likeCountTv.setText(homepage.getLikeCount()+"");
		holder.commentCountTv.setText(homepage.getCommentCount()+"");
		return convertView;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Homepage itself; an out-of-range position makes List.get throw.
		return mList.get(position);
	}

	/**
	 * The like and comment fields are DrawableCenterButton views, but getView only sets their
	 * text.
	 */
	class ViewHolder {
		ImageView avatarIv;
		TextView usernameTv;
		TextView sendtimeTv;
		TextView titleTv;
		TextView playCountTv;
		DrawableCenterButton likeCountTv;
		DrawableCenterButton commentCountTv;
		TextView deleteTv;
		TextView moreTv;
		Button followBtn;
	}
}
