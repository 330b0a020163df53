/*
 * Builds list rows for friend entries. Each row is inflated once, and its child views are found
 * and kept in a ViewHolder stored as the view's tag, so a recycled row skips the lookups. The
 * follow button's click listener is attached again on every bind.
 */
package com.drarono.videocommunity.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.ArrayListBaseAdapter;
import com.drarono.videocommunity.model.Friend;

public class AddFriendAdapter extends ArrayListBaseAdapter<Friend> {
    /**
     * Holds the Activity from the constructor; getView uses it for LayoutInflater.
     */
    private Context context;

    public AddFriendAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no row to recycle, so a new row is inflated and
        // its children are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_add_friends, null);
            holder.avatarIv = (ImageView) convertView.findViewById(R.id.add_friends_avatar_iv);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.add_friends_name_tv);
            holder.signatureTxt = (TextView) convertView.findViewById(R.id.add_friends_name_tv);
            holder.attentionBtn = (Button) convertView.findViewById(R.id.add_friends_btn);
            // Storing the holder as the tag lets the else branch below get it back from a recycled
            // row without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Setting the listener on every bind replaces the one a recycled row carried from its
        // earlier position.
        holder.attentionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views for as long as the row view lives.
     */
    class ViewHolder {
        ImageView avatarIv;
        TextView nameTxt;
        TextView signatureTxt;
        Button attentionBtn;
    }

}
