/*
 * Binds Homepage items to friend rows, showing the user name, title and count fields. Rows are
 * inflated once and their views cached in a ViewHolder kept as the row's tag. getCount and getItem
 * are overridden to read mList directly, with a null list giving zero rows.
 */
package com.drarono.videocommunity.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.ArrayListBaseAdapter;
import com.drarono.videocommunity.model.Homepage;

public class FriendAdapter extends ArrayListBaseAdapter<Homepage> {

    public FriendAdapter(Activity context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates a new row only when the list has none to recycle; the holder is then filled
            // and tagged onto it.
            convertView=inflater.inflate(R.layout.mine_friend_adapter, null);
            holder = new ViewHolder();
            holder.avatarIv = (ImageView) convertView.findViewById(R.id.homepage_avatar_iv);
            holder.usernameTv = (TextView) convertView.findViewById(R.id.homepage_username_tv);
            holder.introduceTv = (TextView) convertView.findViewById(R.id.homepage_title_tv);
            holder.playCountTv = (TextView) convertView.findViewById(R.id.mine_play_num_tv);
            holder.fanCountTv = (TextView) convertView.findViewById(R.id.mine_fan_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the item by position from mList; the position always comes from the range that
        // getCount reports.
        final Homepage homepage = mList.get(position);
        holder.usernameTv.setText(homepage.getUserName());
        holder.playCountTv.setText(homepage.getPlayCount());
        holder.introduceTv.setText(homepage.getTitle());
        holder.playCountTv.setText(homepage.getLikeCount() + "");
        // Concatenating with "" turns the count into a String, e.g. 7 becomes "7", so setText
        // shows it as text.
        holder.fanCountTv.setText(homepage.getCommentCount() + "");
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not called before a list is set.
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Homepage itself; a position outside the list makes List.get throw.
        return mList.get(position);
    }
    /**
     * Caches the avatar, name, title and the two count views of one row.
     */
    class ViewHolder {
        ImageView avatarIv;
        TextView usernameTv;
        TextView playCountTv;
        TextView introduceTv;
        TextView fanCountTv;
    }
}
