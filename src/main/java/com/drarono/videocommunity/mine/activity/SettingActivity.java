/*
 * A settings screen that links to the draft box, review box, friend sharing, FAQ, about and
 * feedback pages, and holds an auto-upload toggle and a logout button. Two badges show counts: the
 * draft badge counts local LitePal VideoObject rows for the current user, and the review badge is
 * filled asynchronously by MyCallBack after VideoTagController reports a count on every onStart.
 * The toggle's checked state is written to preferences as soon as it changes. Logout clears user
 * info, reopens MainActivity on tab 0, wipes WebView cookies and closes this screen.
 */
package com.drarono.videocommunity.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.drarono.videocommunity.MainActivity;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.controller.VideoTagController;
import com.drarono.videocommunity.hot.activity.VideoActivity;
import com.drarono.videocommunity.model.VideoObject;
import com.drarono.videocommunity.tool.constant.SPConstants;
import com.drarono.videocommunity.ui.widget.BadgeView;
import com.drarono.videocommunity.util.DeviceInfoUtil;
import com.drarono.videocommunity.util.PreferenceTool;
import com.drarono.videocommunity.util.ShareConfig;
import com.drarono.videocommunity.util.ShareManager;
import com.drarono.videocommunity.util.UserInfoUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RelativeLayout mDraftBoxRl, mAddFriendsRl, mCommProblemsRl, mAboutUsRl, mFeedBackRl, mUserRl, mShenRl;
    private ToggleButton mAutomaticallyUploadTbtn;
    private Button mLoginOutBtn;
    private ShareManager mShareManager;
    private String mUser;

    /**
     * Badges overlay the draft-box and review-box rows; both stay hidden until a positive count
     * arrives.
     */
    private BadgeView mBadgeViewforDraft;
    private BadgeView mBadgeViewforShen;
    /**
     * Latest draft query result, replaced each time setRedPoint or onResume runs.
     */
    private List<VideoObject> list;
    /**
     * Screen density from initData; multiplied by 50 to get the badge margin in hor.
     */
    float density = 0f;
    int hor;
    /**
     * Fallback for the preference read in initView when no value has been stored yet.
     */
    private boolean autoUploadOn3g = false;
    /**
     * Last review count delivered to MyCallBack.
     */
    int mShenTag = 0;

    private VideoTagController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle(R.layout.activity_setting);
        setTitleContent(getResources().getString(R.string.setting_txt));
        mDraftBoxRl = (RelativeLayout) findViewById(R.id.setting_draft_box_rl);
        mAutomaticallyUploadTbtn = (ToggleButton) findViewById(R.id.setting_automatically_upload_btn);
        mAddFriendsRl = (RelativeLayout) findViewById(R.id.setting_add_friends_rl);
        mCommProblemsRl = (RelativeLayout) findViewById(R.id.setting_comm_problems_rl);
        mAboutUsRl = (RelativeLayout) findViewById(R.id.setting_about_us_rl);
        mFeedBackRl = (RelativeLayout) findViewById(R.id.setting_feedback_rl);
        mShenRl = (RelativeLayout) findViewById(R.id.setting_draft_shen_rl);
        mLoginOutBtn = (Button) findViewById(R.id.setting_loginout_btn);
        mBadgeViewforDraft = new BadgeView(this, mDraftBoxRl);
        mBadgeViewforShen = new BadgeView(this, mShenRl);
        // The cast truncates, so a density of 1.5 gives 75 and a density of 2.0 gives 100.
        hor = (int) (50 * density);
        mBadgeViewforDraft.setTextColor(Color.WHITE);
        mBadgeViewforDraft.setTextSize(13);
        mBadgeViewforDraft.setGravity(Gravity.CENTER);
        mBadgeViewforDraft.setBadgeMargin(hor, 0);
        mBadgeViewforDraft.setBackgroundResource(R.drawable.ic_yuan);
        mBadgeViewforShen.setGravity(Gravity.CENTER);
        mBadgeViewforShen.setBadgeMargin(hor, 0);
        mBadgeViewforShen.setBackgroundResource(R.drawable.ic_yuan);

        ImageButton btn = getTitleLeftImageButton();
        btn.setVisibility(View.VISIBLE);
        setBackListener(btn);
        setRedPoint();
        mShareManager = new ShareManager(this);
        mUser = UserInfoUtils.getUserName();

        // The field's current value serves as the default, so a missing preference reads as off.
        autoUploadOn3g = PreferenceTool.get(SPConstants.SP_3G_AUTO, autoUploadOn3g);
        mAutomaticallyUploadTbtn.setChecked(autoUploadOn3g);
        // The listener is registered after setChecked, so restoring the saved state does not fire
        // onCheckedChanged and rewrite the preference.
        mAutomaticallyUploadTbtn.setOnCheckedChangeListener(this);

    }

    /**
     * Counts this user's drafts and shows the draft badge when there is at least one; a zero count
     * leaves the badge untouched, and hiding it is left to onResume.
     */
    private void setRedPoint() {
        // The newest-first order does not change the count but keeps list sorted by time.
        list = DataSupport.where("userId = ?", UserInfoUtils.getUID()).order("time desc").find(VideoObject.class);
        int count = list.size();
        if (count > 0) {
            mBadgeViewforDraft.setText(count + "");
            mBadgeViewforDraft.show();
        }
    }

    @Override
    public void initData() {
        density = DeviceInfoUtil.getScreenDensity(this);
        controller = VideoTagController.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, so the review badge updates after the user
        // returns from the review page; the result arrives later through MyCallBack.
        controller.getVideoCheckReocrd(new MyCallBack(), "all");
    }

    @Override
    public void initEvent() {
        mDraftBoxRl.setOnClickListener(this);
        // The toggle has a click listener, which flips its selected state, as well as the
        // checked-change listener that persists the setting.
        mAutomaticallyUploadTbtn.setOnClickListener(this);
        mAddFriendsRl.setOnClickListener(this);
        mCommProblemsRl.setOnClickListener(this);
        mAboutUsRl.setOnClickListener(this);
        mFeedBackRl.setOnClickListener(this);
        mLoginOutBtn.setOnClickListener(this);
        mShenRl.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume because drafts can be added or removed in DraftBoxActivity
        // while this screen is paused.
        list = DataSupport.where("userId = ?", UserInfoUtils.getUID()).order("time desc").find(VideoObject.class);
        int count = list.size();
        if (count > 0) {
            mBadgeViewforDraft.setText(count + "");
            mBadgeViewforDraft.show();
        } else {
            // With no drafts, the badge is hidden only if it is currently shown, so a badge left
            // from an earlier count disappears.
            if (mBadgeViewforDraft != null && mBadgeViewforDraft.isShown()) {
                mBadgeViewforDraft.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips only the view's selected flag; the persisted setting follows the checked state in
     * onCheckedChanged.
     */
    private void toggleUploadBtn() {
        if (mAutomaticallyUploadTbtn.isSelected()) {
            mAutomaticallyUploadTbtn.setSelected(false);
        } else {
            mAutomaticallyUploadTbtn.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.setting_draft_box_rl:
                Intent draftBoxIntent = new Intent(this, DraftBoxActivity.class);
                this.startActivity(draftBoxIntent);
                break;
            case R.id.setting_draft_shen_rl:
                // Web pages such as the review box open in VideoActivity, which receives a url and
                // a title extra; the query flags ask the page to hide its own header and footer.
                Intent shenIntent = new Intent(this, VideoActivity.class);
                shenIntent.putExtra("url",
                        "http://vc.m.community.example/user/review.html?isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false");
                shenIntent.putExtra("title", "审核箱");
                this.startActivity(shenIntent);
                break;
            case R.id.setting_automatically_upload_btn:
                toggleUploadBtn();
                break;
            case R.id.setting_add_friends_rl:
                // The share text embeds mUser, which was read once in initView, together with the
                // app's download page address.
                ShareConfig config = new ShareConfig();
                config.title = "星河影圈";
                config.content = "我发现一个很棒的视频拍摄APP,很多好玩奇葩的视频,快来一起玩吧。记得安装后关注我:" + mUser;
                config.netUrl = "http://vc.m.community.example/app.shtml";
                mShareManager.sendToFrident(config);
                break;
            case R.id.setting_comm_problems_rl:
                Intent cIntent = new Intent(this, VideoActivity.class);
                cIntent.putExtra("url",
                        "http://vc.m.community.example/faq.shtml?isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false");
                cIntent.putExtra("title", "常见问题");
                startActivity(cIntent);
                break;
            case R.id.setting_about_us_rl:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                this.startActivity(aboutIntent);
                break;
            case R.id.setting_feedback_rl:
                Intent feebBackIntent = new Intent(this, VideoActivity.class);
                feebBackIntent.putExtra("url",
                        "http://m.portal.example/wap2.0/feedback/Default.aspx?typeDisplay=none&refer=http://vc.m.community.example");
                feebBackIntent.putExtra("title", "意见反馈");
                startActivity(feebBackIntent);
                break;
            case R.id.setting_loginout_btn:
                // 退出登录
                UserInfoUtils.loginOut();
                // The steps run in order: clear the stored user, start MainActivity with a token
                // extra naming TAB_INDEX and an index of 0, clear the web cookies, then finish
                // this screen.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("token", "TAB_INDEX");
                intent.putExtra("TAB_INDEX", 0);
                this.startActivity(intent);
                clearCookies("http://vc.m.community.example/");
                this.finish();
                break;
            default:
                break;
        }

    }

    /**
     * Removes every cookie in the WebView cookie store, then syncs so the removal is written out.
     */
    public void clearCookies(String url) {
        // CookieSyncManager.getInstance throws if createInstance has not been called, so this call
        // must come first.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.setting_automatically_upload_btn:
                if (isChecked) {// 自动上传
                    PreferenceTool.put(SPConstants.SP_3G_AUTO, true);
                    PreferenceTool.commit();
                } else {
                    PreferenceTool.put(SPConstants.SP_3G_AUTO, false);
                    PreferenceTool.commit();
                }
                break;
            default:
                break;
        }
    }

    /*
     * 获取审核数量结果回调
     */
    class MyCallBack implements UpdateViewCallback<Integer> {

        @Override
        public void onPreExecute() {
        }

        /**
         * A positive count shows it on the review badge; zero or less hides the badge if it is
         * visible.
         */
        @Override
        public void onPostExecute(Integer result) {
            mShenTag = result;
            if (result > 0) {
                mBadgeViewforShen.setText(result + "");
                mBadgeViewforShen.show();
            } else {
                if (mBadgeViewforShen.getVisibility() == View.VISIBLE) {
                    mBadgeViewforShen.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onException(Exception ie) {
        }

        @Override
        public void onCancelled() {
        }

    }
}
