/*
 * Hosts a three-button bottom bar: hot and mine each swap a fragment, given a URL, into one
 * container, while the middle photo button opens the recorder. BaseFragmentActivity.onCreate runs
 * initData, which allocates the button array, and then initView, which fills it. Only after that
 * does onCreate here build the fragments and select the hot tab, so swichButtonBG finds the
 * buttons in place. mLastTab remembers the selected tab, so selecting it again does nothing. The
 * photo and mine buttons first look for a stored user id and, without one, send the user to login
 * with request codes that onActivityResult maps back to the intended action.
 */
package com.drarono.videocommunity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.drarono.videocommunity.base.BaseFragmentActivity;
import com.drarono.videocommunity.hot.fragment.HotFragment;
import com.drarono.videocommunity.mine.fragment.MineFragment;
import com.drarono.videocommunity.record.activity.MediaRecorderActivity;
import com.drarono.videocommunity.user.activity.UserFragmentActivity;
import com.drarono.videocommunity.util.DebugLog;
import com.drarono.videocommunity.util.UserInfoUtils;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Set to the newest instance in initData.
     */
    public static MainActivity mainActivity;

    private int BUTTONSIZE = 3;
    private ImageButton[] button;
    /**
     * Last index passed to setCurrentTabByIndex; starts at -1 so the first TAB_HOT selection in
     * onCreate is not skipped.
     */
    private int mLastTab = -1;
    public static final int TAB_HOT = 0;
    public static final int TAB_PHOTO = 1;
    public static final int TAB_MINE = 2;
    public MineFragment mMineFragment;
    private HotFragment mHotFragment;

    private Fragment[] mFragments;

    /**
     * Filled from getToken at creation but overwritten with getUID on the photo and mine clicks;
     * those clicks test only whether it is empty.
     */
    String userToken = "";
    private boolean isLogout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.i("onCreate");
        initFragments();
        setCurrentTabByIndex(TAB_HOT);

        userToken = UserInfoUtils.getToken();

        //默认不用设置，wifi下更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        //调用自动更新
        UmengUpdateAgent.update(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //退出登录时候
        String loginout = intent.getStringExtra("token");
        if (!TextUtils.isEmpty(loginout)) {
            isLogout = true;
        }
        // A missing TAB_INDEX means hot; TAB_PHOTO or any other value leaves the current tab as it
        // is.
        int tabIndex = intent.getIntExtra("TAB_INDEX", TAB_HOT);
        if (tabIndex == TAB_MINE) {
            setCurrentTabByIndex(MainActivity.TAB_MINE);
        } else if (tabIndex == TAB_HOT) {

            setCurrentTabByIndex(MainActivity.TAB_HOT);
        }
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_main);
        // The array order matches TAB_HOT, TAB_PHOTO and TAB_MINE, which swichButtonBG relies on
        // to highlight the right button.
        button[0] = (ImageButton) findViewById(R.id.bottom_button01);
        button[0].setOnClickListener(this);
        button[1] = (ImageButton) findViewById(R.id.bottom_button02);
        button[1].setOnClickListener(this);
        button[2] = (ImageButton) findViewById(R.id.bottom_button03);
        button[2].setOnClickListener(this);
    }

    /**
     * 设置fragment类型
     **/
    private void initFragments() {
        mMineFragment = new MineFragment();
        mHotFragment = new HotFragment();
    }


    public void changeFragmentToMine() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mMineFragment.setUrl("http://vc.m.carvideo.example/user/myinfo.html?isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false");
        fragmentTransaction.replace(R.id.fragment_container, mMineFragment);
        // commitAllowingStateLoss lets the swap go ahead even after the activity state has been
        // saved, as can happen when this is reached from onNewIntent or onActivityResult; such a
        // change may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void changeFragmentToHot() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mHotFragment.setUrl("http://vc.m.carvideo.example/video?isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false");
        fragmentTransaction.replace(R.id.fragment_container, mHotFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        mainActivity = this;
        // Allocated here because initData runs before initView fills the array.
        button = new ImageButton[BUTTONSIZE];
    }


    public void setCurrentTabByIndex(int index) {
        // Reselecting the current tab is a no-op. For example, with hot shown (mLastTab 0),
        // tapping hot changes nothing, while choosing mine swaps in the mine fragment and sets
        // mLastTab to 2.
        if (mLastTab != index) {
            swichButtonBG(index);
            switch (index) {
                case TAB_HOT:
                    changeFragmentToHot();
                    break;
                // Only setTab reaches this case. It highlights the photo button and records tab 1,
                // while the container keeps its previous fragment.
                case TAB_PHOTO://如果是拍摄跳转直接进入
                {
                    Intent intent = new Intent(MainActivity.this, MediaRecorderActivity.class);
                    startActivity(intent);
                }
                break;
                case TAB_MINE:
                    changeFragmentToMine();
                    break;
                default:
                    break;
            }

            mLastTab = index;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_button01: {
                setCurrentTabByIndex(MainActivity.TAB_HOT);
            }
            break;
            case R.id.bottom_button02: {
                // The recorder opens only when a user id is stored. Otherwise login starts with
                // request code 102, and onActivityResult launches the recorder once a token comes
                // back.
                userToken = UserInfoUtils.getUID();
                if (TextUtils.isEmpty(userToken)) {
                    Intent intent = new Intent(MainActivity.this, UserFragmentActivity.class);
                    startActivityForResult(intent, 102);

                } else {

                    Intent intent = new Intent(MainActivity.this, MediaRecorderActivity.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.bottom_button03: {
                // Same check as the photo button: without a user id, login starts with request
                // code 101, and onActivityResult then switches to the mine tab.
                userToken = UserInfoUtils.getUID();
                if (TextUtils.isEmpty(userToken)) {
                    Intent intent = new Intent(MainActivity.this, UserFragmentActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    setCurrentTabByIndex(MainActivity.TAB_MINE);
                }
            }
            break;


            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
            {
                // Login must return RESULT_OK with a non-empty token extra; a cancelled or
                // token-less return leaves the current tab unchanged.
                if (resultCode == RESULT_OK&&data!=null) {
                    String token = data.getStringExtra("token");
                    if (TextUtils.isEmpty(token)) {
                    }else{
                        setCurrentTabByIndex(MainActivity.TAB_MINE);
                    }

                }

            }
            break;
            case 102:
            {
                if (resultCode == RESULT_OK&&data!=null) {
                    String token = data.getStringExtra("token");
                    if (TextUtils.isEmpty(token)) {
                    }else{
                        Intent intent = new Intent(MainActivity.this, MediaRecorderActivity.class);
                        startActivity(intent);
                    }

                }

            }
            break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);


    }

    public void setTab(int i) {
        setCurrentTabByIndex(i);

    }

    /**
     * Selects only the button at index j and clears the other two; an index outside 0 to 2 clears
     * all three.
     */
    public void swichButtonBG(int j) {
        for (int i = 0; i < BUTTONSIZE; i++) {
            if (i == j)
                button[i].setSelected(true);
            else
                button[i].setSelected(false);
        }
    }


    @Override
    public void initEvent() {

    }

    /**
     * 监听“返回键”按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean ret = false;

        // Acts once per press: the first down event with no repeat shows the exit dialog and
        // returns false, while key-up events, repeats and other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (event.getAction() != KeyEvent.ACTION_UP)) {
            Dialog dialog = ExitDialog(MainActivity.this);
            dialog.show();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }


    /**
     * builder.show() creates and displays the dialog before returning it.
     */
    public Dialog ExitDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.dialog_title));
        builder.setMessage(context.getString(R.string.dialog_conent));
        builder.setPositiveButton(context.getString(R.string.dialog_enter), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Tells the analytics agent the process is ending, finishes the activity, then
                // kills the process by its own pid, so nothing after this runs.
                MobclickAgent.onKillProcess(MainActivity.this);
                // 统计时长
                MainActivity.this.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setNegativeButton(context.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // With cancelable off, Back and outside touches cannot dismiss the dialog; only its two
        // buttons close it.
        builder.setCancelable(false);
        return builder.show();
    }
}
