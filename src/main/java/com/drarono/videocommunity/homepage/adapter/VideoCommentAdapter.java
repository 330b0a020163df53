/*
 * Adapter for a video's comment list in which some items are marker rows rather than comments. An
 * item whose avatar URL is "head" or "footer" is drawn as a title or footer row from its own
 * layout. Any other item is a comment row that is bound to the item's data. The ListView uses
 * getItemViewType and getViewTypeCount to hand each position a recycled view of the same type,
 * which keeps the holder casts in getView valid. Marker rows are disabled, so they cannot be
 * clicked.
 */
package com.drarono.videocommunity.homepage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.ArrayListBaseAdapter;
import com.drarono.videocommunity.model.VideoComment;
import com.drarono.videocommunity.util.DisplayImageOptionsUtils;

public class VideoCommentAdapter extends ArrayListBaseAdapter<VideoComment> {
	private static final String TAG = "HomepageAdapter";
	/**
	 * The three type values must stay in 0 to getViewTypeCount() - 1, as ListView requires.
	 */
	final int TYPE_HEADER = 0;
	final int TYPE_COMMENT = 1;
	final int TYPE_FOOTER = 2;
	private DisplayImageOptions options = DisplayImageOptionsUtils
			.getNetBuilder().build();
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public VideoCommentAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public int getItemViewType(int position) {
		// For example, "head" gives 0, "footer" gives 2, and a real image URL or null gives 1, a
		// comment.
		String url = mList.get(position).getAvatarUrl();
		if ("head".equals(url)) {
			return TYPE_HEADER;
		} else if ("footer".equals(url)) {
			return TYPE_FOOTER;
		} else {
			return TYPE_COMMENT;
		}

	}

	@Override
	public boolean isEnabled(int position) {
		String url = mList.get(position).getAvatarUrl();
		// Disabled rows get no selection or click, so the title and footer behave as labels.
		if ("head".equals(url) || "footer".equals(url)) {
			return false;
		} else
			return true;

	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct type values; a smaller count would let ListView hand a
		// view of one type to another and break the holder casts.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		HeaderViewHolder headerHolder = null;
		FooterViewHolder footerHolder = null;
		if (convertView == null) {
			// Each type inflates its own layout and stores a matching holder in the tag.
			switch (type) {
			case TYPE_HEADER:
				convertView = inflater.inflate(
						R.layout.adapter_video_comment_title, null);
				headerHolder = new HeaderViewHolder();
				headerHolder.header = (TextView) convertView
						.findViewById(R.id.comment_head);
				convertView.setTag(headerHolder);
				break;
			case TYPE_COMMENT:

				convertView = inflater.inflate(R.layout.adapter_videocomment,
						null);
				holder = new ViewHolder();
				holder.avatarIv = (ImageView) convertView
						.findViewById(R.id.videocomment_avatar_iv);
				holder.usernameTv = (TextView) convertView
						.findViewById(R.id.videocomment_username_tv);
				holder.sendtimeTv = (TextView) convertView
						.findViewById(R.id.videocomment_sendtime_tv);
				holder.commentTv = (TextView) convertView
						.findViewById(R.id.videocomment_comment_tv);
				convertView.setTag(holder);
				break;
			case TYPE_FOOTER:
				convertView = inflater.inflate(
						R.layout.adaprer_video_comment_footer, null);
				footerHolder = new FooterViewHolder();
				footerHolder.footer = (TextView) convertView
						.findViewById(R.id.comment_foot);
				convertView.setTag(footerHolder);
				break;
			default:
				break;
			}
		} else {
			// The recycler only returns a view of this position's type, so the tag holds the
			// matching holder class.
			switch (type) {
			case TYPE_HEADER:
				headerHolder = (HeaderViewHolder) convertView.getTag();
				break;
			case TYPE_COMMENT:
				holder = (ViewHolder) convertView.getTag();
				break;
			case TYPE_FOOTER:
				footerHolder = (FooterViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}

		VideoComment videoComment = mList.get(position);
		// Title and footer rows keep the static text from their layouts; only comment rows are
		// filled from the item.
		switch (type) {
		case TYPE_HEADER:
			break;
		case TYPE_COMMENT:
			// Here the avatar URL is a real image address, because marker values were sent to the
			// other types.
			imageLoader.displayImage(videoComment.getAvatarUrl(),
					holder.avatarIv, options);
			holder.usernameTv.setText(videoComment.getUserName());
			holder.sendtimeTv.setText(videoComment.getPublishTime());
			holder.commentTv.setText(videoComment.getContent());
			break;
		case TYPE_FOOTER:
			break;
		default:
			break;
		}

		return convertView;
	}

	class ViewHolder {
		ImageView avatarIv;
		TextView usernameTv;
		TextView sendtimeTv;
		TextView commentTv;
	}

	class HeaderViewHolder {
		TextView header;
	}

	class FooterViewHolder {
		TextView footer;
	}
}
