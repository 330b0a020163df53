/*
 * Supplies rows for a list of common problems. Each row is inflated from its layout, and the title
 * area, title text and content text are looked up into a ViewHolder. getView returns the row
 * without writing item data to those views.
 */
package com.drarono.videocommunity.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.ArrayListBaseAdapter;
import com.drarono.videocommunity.model.CommProblem;

public class CommProblemsAdapter extends ArrayListBaseAdapter<CommProblem> {
    /**
     * Holds the Activity from the constructor; getView uses it for LayoutInflater.
     */
    private Context context;

    public CommProblemsAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row and looks up its three child views only when the list offers no row
        // to recycle.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_comm_problem, null);
            holder.titleRl = (RelativeLayout) convertView.findViewById(R.id.comm_problem_title_rl);
            holder.titleTxt = (TextView) convertView.findViewById(R.id.comm_problem_title_tv);
            holder.contentTxt = (TextView) convertView.findViewById(R.id.comm_problem_content_tv);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Fields for the title container, title text and content text of one row.
     */
    class ViewHolder {
        RelativeLayout titleRl;
        TextView titleTxt;
        TextView contentTxt;
    }
}
