/*
 * Sends user feedback through the default conversation of the Umeng feedback agent. The title
 * bar's right button becomes the send button. Sending trims the text and shows a tip if nothing is
 * left; otherwise it adds the text as a user reply and clears the field.
 */
package com.drarono.videocommunity.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.util.ToastUtil;

public class FeedBackActivity extends BaseActivity implements
        View.OnClickListener
{
    private FeedbackAgent mAgent;

    private Conversation mConversation;

    private Button mSendBtn;

    private EditText mFeedBackEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView()
    {
        setTitle(R.layout.activity_feedback);
        setTitleContent(getResources().getString(R.string.setting_feedback_txt));
        mSendBtn = getTitleRightButton();
        mSendBtn.setVisibility(View.VISIBLE);
        mSendBtn.setText(R.string.feedback_send_txt);
        mFeedBackEdt = (EditText)findViewById(R.id.feedback_edt);

    }

    @Override
    public void initData()
    {
        mAgent = new FeedbackAgent(this);
        // sendFeedBack adds replies to this conversation, so initData must run before any send.
        mConversation = mAgent.getDefaultConversation();
    }

    @Override
    public void initEvent()
    {
        mSendBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        final int id = v.getId();
        switch (id)
        {
            // mSendBtn is the title bar's right button, so its clicks arrive with this id.
            case R.id.title_right_btn:
                sendFeedBack();
                break;
        }
    }

    private void sendFeedBack()
    {
        // Trimmed, so input made only of whitespace counts as empty and shows the tip.
        String content = mFeedBackEdt.getEditableText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ToastUtil.makeText(this, R.string.feedback_null_tip_txt, Toast.LENGTH_LONG).show();
        }else{
            mConversation.addUserReply(content);
            // Clearing the field after adding the reply stops a second tap from sending the same
            // text again.
            mFeedBackEdt.getEditableText().clear();
        }



    }
}
