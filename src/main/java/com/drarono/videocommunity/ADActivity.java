/*
 * Shows a full-screen splash layout for about four seconds, then opens either the main screen or
 * the guide screen. BaseActivity.onCreate runs initData, initView and initEvent first, so the
 * window is set up before onCreate here starts a background thread. That thread sleeps one second
 * and messages the main-thread handler. The handler then posts a runnable three seconds later,
 * which picks the next screen by whether the SP_FIRST preference key exists and finishes the
 * splash. onDestroy clears the handler's queue, so a destroyed splash starts nothing.
 */
package com.drarono.videocommunity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.tool.constant.SPConstants;
import com.drarono.videocommunity.util.Logger;
import com.drarono.videocommunity.util.PreferenceTool;

/**
 * 开屏页
 *
 */
public class ADActivity extends BaseActivity{

    private static final String TAG = "ADActivity";

    /**
     * Milliseconds between the worker thread's message and the switch to the next screen; the
     * worker's own one-second sleep comes before this delay.
     */
    private int delayMillis=3000;
    private static final int SEND_SATRT_MAIN=1;

    /**
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper and the runnable it posts calls startActivity and finish there.
     */
    Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_SATRT_MAIN:
                    // a splash already left (Back) opens nothing
                    if (!isFinishing()) {
                        handler.postDelayed(new ADhandler(), delayMillis);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(new ADAhandler()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // the pending start of the next screen goes with the splash
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Both window calls must come before setContentView, because a window feature cannot be
        // requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.view_ad);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }


    class ADhandler implements Runnable {

        @Override
        public void run() {
            // A stored SP_FIRST key leads to MainActivity and its absence to GuideViewActivity;
            // the splash finishes in both cases, so Back does not return to it.
            if(PreferenceTool.contains(SPConstants.SP_FIRST)){
                Intent in = new Intent(ADActivity.this, MainActivity.class);
                startActivity(in);
                finish();
            }else{
                Intent in = new Intent(ADActivity.this, GuideViewActivity.class);
                startActivity(in);
                finish();
            }
        }
    }

    class ADAhandler implements Runnable{

        @Override
        public void run() {
            Logger.v(TAG, "ADAhandler");
            try {
                // An interrupt cuts the sleep short, and the message below is then sent at once.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(SEND_SATRT_MAIN);
        }

    }


}
