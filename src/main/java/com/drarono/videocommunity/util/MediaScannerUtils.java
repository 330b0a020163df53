package com.drarono.videocommunity.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaScannerUtils {

    /**
     * Hands the files of the app's video folder to the media scanner, so recorded videos show in
     * the gallery and the local video list.
     */
    public static void scan(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        List<String> paths = new ArrayList<String>();
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        if (!paths.isEmpty()) {
            MediaScannerConnection.scanFile(context, paths.toArray(new String[paths.size()]), null, null);
        }
    }
}
