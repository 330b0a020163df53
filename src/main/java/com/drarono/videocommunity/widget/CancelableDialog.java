/*
 * Shows a small message dialog of fixed size that the user can cancel, with an optional listener
 * told of the cancel. The constructor sets the dialog style and listener, then runs initView,
 * initData and initEvent in that order. initView inflates the layout and sizes the window to 200
 * by 70 dp. setText fills in the message afterwards.
 */
package com.drarono.videocommunity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.InitViewInterface;
import com.drarono.videocommunity.tool.ToolBox;

/**
 * <p>
 * 可取消的信息提示框
 * </p>
 */
public class CancelableDialog extends Dialog implements InitViewInterface {

    private Context         mContext;

    private TextView        mText;

    private ImageButton     mImgClose;


    public CancelableDialog(Context context) {
        // With a null listener, cancelling still closes the dialog but notifies nobody.
        this(context, null);
    }


    public CancelableDialog(Context context, DialogInterface.OnCancelListener listener) {
        super(context, R.style.custom_progress_dialog);
        mContext = context;
        setOnCancelListener(listener);
        // initView must come first: the message view that setText finds exists only once
        // setContentView has run.
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_loading_dialog, null);
        setContentView(view);
        // Only width and height are overridden; the other window attributes stay as the style set
        // them. ToolBox.dip2px scales the dp sizes for the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ToolBox.dip2px(mContext, 200);
        params.height = ToolBox.dip2px(mContext, 70);
        getWindow().setAttributes(params);
    }


    @Override
    public void initData() {

    }


    @Override
    public void initEvent() {

    }


    public void setText(String msg) {
        // The message view is looked up on every call rather than kept in a field.
        TextView tv = (TextView) findViewById(R.id.comm_dialog_msg);
        tv.setText(msg);
    }
}
