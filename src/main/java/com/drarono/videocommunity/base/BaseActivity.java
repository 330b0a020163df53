/*
 * Base for plain activities. onCreate runs the InitViewInterface hooks in the order initData,
 * initView, initEvent, so subclasses can request window features and set content in initView
 * before any listener is attached. It reports resume and pause to the analytics agent and offers
 * helpers that find title-bar views by fixed ids in the subclass layout. setTitle(int) here sets
 * the content view from a layout id instead of setting a title.
 */
package com.drarono.videocommunity.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.videocommunity.R;
import com.drarono.videocommunity.util.Logger;

public abstract class BaseActivity extends Activity implements InitViewInterface {

    protected SharedPreferences sp;
    private static final String TAG = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: data comes first, then the views that may use it, then listeners on those
        // views.
        initData();
        initView();
        initEvent();
    }

    @Override
    public void setTitle(int layoutId) {
        setContentView(layoutId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 页面处于resume状态
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 页面处于pause状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public void setTitleContent() {
        // Shows the "title" extra of the starting intent; unlike the overload below, it does not
        // check that the layout has the title view.
        TextView tot = (TextView) findViewById(R.id.title_center_txt);
        tot.setText(getIntent().getStringExtra("title"));
    }

    public void setTitleContent(String titleValue) {
        TextView tot = (TextView) findViewById(R.id.title_center_txt);
        if (tot != null) {
            tot.setText(titleValue);
        }
    }

    public void setTitleShow(boolean isShow) {
        TextView tot = (TextView) findViewById(R.id.title_center_txt);
        if (isShow) {
            tot.setVisibility(View.VISIBLE);
        } else {
            tot.setVisibility(View.INVISIBLE);
        }
    }

    public Button getTitleLeftButton() {
        return (Button) findViewById(R.id.title_left_btn);
    }

    public ImageButton getTitleLeftImageButton() {
        return (ImageButton) findViewById(R.id.title_left_imgbtn);
    }

    public Button getTitleRightButton() {
        return (Button) findViewById(R.id.title_right_btn);
    }

    public ImageButton getTitleRightImageButton() {
        return (ImageButton) findViewById(R.id.title_right_imgbtn);
    }


    public String formatDigital(double douData) {
        // Math.round gives a long, which is narrowed to int and formatted with grouping separators
        // in the default locale; in an English locale, 1234567.6 becomes 1,234,568.
        return String.format("%1$,01d", (int) Math.round(douData));
    }

    public void excutePositiveBtn() {
        Logger.v(TAG, "BaseActivity excutePositiveBtn");
    }

    public void contextMenuOnclick(int menuID) {
        Logger.v(TAG, "BaseActivity contextMenuOnclick");
    }

    public void dismiss(DialogInterface dialog) {
        dialog.dismiss();
    }


    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    public void setBackListener(ImageButton img) {
        // The listener goes on the title_left_layout container rather than on img, and only while
        // img is visible; clicking it finishes the activity.
        if (img.getVisibility() == View.VISIBLE) {
            findViewById(R.id.title_left_layout).setOnClickListener(mBackListener);
        }
    }
}
