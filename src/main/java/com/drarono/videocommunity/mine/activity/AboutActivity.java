/*
 * Shows the about page and checks for app updates through the Umeng update agent. An automatic
 * check starts when the page is created. A tap on the version row sets isManualCheck and forces
 * another check. One agent-wide listener handles every result: a found update shows the badge and
 * the update dialog, while the no-update and timeout toasts appear only after a manual check. The
 * other button opens the user agreement in VideoActivity.
 */
package com.drarono.videocommunity.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.hot.activity.VideoActivity;
import com.drarono.videocommunity.util.ToastUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener
{
    private Button mAboutPrivacyBtn;

    private RelativeLayout mVersionUpdateRl;

    private ImageView mNewIv;

    /**
     * Gates the result toasts so automatic checks stay silent. Only a tap on the version row sets
     * it to true, and neither onClick nor the listener clears it afterwards.
     */
    private boolean isManualCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        updateVersion();
    }

    @Override
    protected void onDestroy()
    {
        // the update agent's listener would keep this page after it closed
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }

    @Override
    public void initView()
    {
        setTitle(R.layout.activity_about_us);
        setTitleContent(getResources().getString(R.string.setting_about_us_txt));
        mAboutPrivacyBtn = (Button)findViewById(R.id.about_terms_of_use_and_privacy_policy_btn);
        mVersionUpdateRl = (RelativeLayout)findViewById(R.id.about_version_update_rl);
        mNewIv = (ImageView)findViewById(R.id.about_version_new_iv);
        ImageButton backBtn = getTitleLeftImageButton();
        backBtn.setVisibility(View.VISIBLE);
        setBackListener(backBtn);
    }

    @Override
    public void initData()
    {
        isManualCheck = false;
    }

    @Override
    public void initEvent()
    {
        mAboutPrivacyBtn.setOnClickListener(this);
        mVersionUpdateRl.setOnClickListener(this);
    }

    private void updateVersion()
    {
        // With auto popup off, the dialog appears only where the listener calls showUpdateDialog.
        // With Wi-Fi-only off, the check also runs on mobile data.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);

        UmengUpdateAgent.update(this);

        // Installed right after update(this) starts the check. It is one setting shared across the
        // agent, which is why onDestroy resets it to null.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
        {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
            {
                // Status codes not listed here match no case and are ignored.
                switch (updateStatus)
                {
                    case 0: // has update
                        // The badge stays visible until the version row is tapped.
                        mNewIv.setVisibility(View.VISIBLE);
                        UmengUpdateAgent.showUpdateDialog(AboutActivity.this, updateInfo);
                        break;
                    case 1: // has no update
                        if (isManualCheck)
                        {
                            ToastUtil.makeText(AboutActivity.this, "已是最新版本！", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    // Ignored even during a manual check, so the user sees no message in this
                    // case.
                    case 2: // none wifi

                        break;
                    case 3: // time out
                        if (isManualCheck)
                        {
                            ToastUtil.makeText(AboutActivity.this, "网络连接超时！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        final int id = v.getId();
        switch (id)
        {
            case R.id.about_version_update_rl:
                // Hides the badge before the forced check. If that check finds an update again,
                // the listener shows the badge again.
                mNewIv.setVisibility(View.GONE);
                isManualCheck = true;
                // The result comes back through the listener set in updateVersion. isManualCheck
                // is now true, so the no-update and timeout cases show a toast.
                UmengUpdateAgent.forceUpdate(AboutActivity.this);
                break;
            case R.id.about_terms_of_use_and_privacy_policy_btn:
                // Opens the agreement page in VideoActivity, passing its address and title as the
                // url and title extras.
                Intent agreementIntent = new Intent(this, VideoActivity.class);
                agreementIntent.putExtra("url", "http://vc.m.example/agreement.shtml?isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false");
                agreementIntent.putExtra("title", "用户协议");
                startActivity(agreementIntent);
                break;
        }
    }
}
