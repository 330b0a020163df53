package com.drarono.videocommunity.upload;

import android.content.Context;

/**
 * Hands out the one UploadManger of the app, so every screen sees the same upload queue.
 */
public class UploadService {

    private static UploadManger uploadManager;

    public static synchronized UploadManger getUploadManager(Context context) {
        if (uploadManager == null) {
            uploadManager = new UploadManger(context.getApplicationContext());
        }
        return uploadManager;
    }
}
