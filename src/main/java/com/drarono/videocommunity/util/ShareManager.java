package com.drarono.videocommunity.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drarono.videocommunity.widget.ShareDialog;

/**
 * Shares a ShareConfig through ShareDialog. No social SDK is bundled, so every platform item goes
 * through Android's share chooser with the title, content and link; the browser item opens the
 * link.
 */
public class ShareManager {

    private Activity mActivity;

    public ShareManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * type is ShareDialog.BROWSER_VISIBLE or BROWSER_INVISIBLE.
     */
    public void share(final ShareConfig config, int type) {
        ShareDialog dialog = new ShareDialog(mActivity, type);
        dialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void OnShareItemClick(ShareDialog.ShareMedia shareMedia) {
                if (shareMedia == ShareDialog.ShareMedia.BROSWER) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.netUrl)));
                } else {
                    sendToFrident(config);
                }
            }
        });
        dialog.show();
    }

    public void sendToFrident(ShareConfig config) {
        String text = TextUtils.isEmpty(config.content) ? config.title : config.content;
        if (!TextUtils.isEmpty(config.netUrl)) {
            text = TextUtils.isEmpty(text) ? config.netUrl : text + " " + config.netUrl;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, config.title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        mActivity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 系统分享不回传结果，没有SDK的回调需要转交
    }
}
