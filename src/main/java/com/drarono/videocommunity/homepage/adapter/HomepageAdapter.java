/*
 * Adapter for the home feed that turns each Homepage item into a row from the adapter_homepage
 * layout. The first time a row is built, its child views are looked up once and kept in a
 * ViewHolder stored as the view's tag. Recycled rows take the holder back from that tag and are
 * only re-bound with the item at their position. Avatars load through the shared ImageLoader
 * instance with one set of network display options built per adapter. The inflater and mList come
 * from ArrayListBaseAdapter.
 */
package com.drarono.videocommunity.homepage.adapter;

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
import com.drarono.videocommunity.util.DisplayImageOptionsUtils;
import com.drarono.videocommunity.widget.DrawableCenterButton;

public class HomepageAdapter extends ArrayListBaseAdapter<Homepage> {
	private static final String TAG = "HomepageAdapter";
	private DisplayImageOptions options = DisplayImageOptionsUtils
			.getNetBuilder().build();
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public HomepageAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent gives an unattached row; the ListView attaches it when
			// getView returns.
			convertView = inflater.inflate(R.layout.adapter_homepage, null);
			holder = new ViewHolder();
			holder.avatarIv = (ImageView) convertView
					.findViewById(R.id.homepage_avatar_iv);
			holder.usernameTv = (TextView) convertView
					.findViewById(R.id.homepage_username_tv);
			holder.sendtimeTv = (TextView) convertView
					.findViewById(R.id.homepage_sendtime_tv);
			holder.playCountTv = (TextView) convertView
					.findViewById(R.id.homepage_play_tv);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.homepage_title_tv);
			holder.likeCountTv = (DrawableCenterButton) convertView
					.findViewById(R.id.homepage_like_tv);
			holder.commentCountTv = (DrawableCenterButton) convertView
					.findViewById(R.id.homepage_comment_tv);
			holder.moreTv=(TextView)convertView.findViewById(R.id.homepage_more_tv);
			holder.deleteTv=(TextView)convertView.findViewById(R.id.homepage_delete_tv);
			holder.followBtn=(Button)convertView.findViewById(R.id.popuser_follow_btn);
			// These visibilities are set only when a row is created. No code here changes them
			// later, so recycled rows keep them: the delete label hidden and the follow button
			// shown.
			holder.deleteTv.setVisibility(View.GONE);
			holder.followBtn.setVisibility(View.VISIBLE);

			// The tag lets the else branch skip every findViewById on reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Homepage homepage = mList.get(position);
		// Loads the image asynchronously into the recycled ImageView, so a reused row shows the
		// avatar for its new position.
		imageLoader.displayImage(homepage.getAvatarUrl(), holder.avatarIv,
				options);
		holder.usernameTv.setText(homepage.getUserName());
		holder.sendtimeTv.setText(homepage.getPublishTime());
		holder.playCountTv.setText(homepage.getPlayCount());
		holder.titleTv.setText(homepage.getTitle());
		// Appending an empty string turns the count into text, so setText shows the value as
		// characters whatever its numeric type.
		holder.likeCountTv.setText(homepage.getLikeCount() + "");
		holder.commentCountTv.setText(homepage.getCommentCount() + "");
		return convertView;
	}

	/**
	 * Caches a row's child views so binding needs no tree lookups.
	 */
	class ViewHolder {
		ImageView avatarIv;
		TextView usernameTv;
		TextView sendtimeTv;
		TextView playCountTv;
		TextView titleTv;
		DrawableCenterButton likeCountTv;
		DrawableCenterButton commentCountTv;
		TextView moreTv;
		TextView deleteTv;
		Button followBtn;
	}
}
