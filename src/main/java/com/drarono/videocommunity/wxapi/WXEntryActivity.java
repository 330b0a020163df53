/*
 * An empty activity whose behaviour comes wholly from the inherited Umeng WeChat callback
 * activity.
 */
package com.drarono.videocommunity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    
}
