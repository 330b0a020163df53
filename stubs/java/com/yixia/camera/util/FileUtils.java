// Stand-in for the Yixia camera SDK's FileUtils, which no registry serves: plain java.io file checks.
package com.yixia.camera.util;

import java.io.File;

public class FileUtils {

    /** Size in bytes, 0 when the file is missing. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** True when path names a readable file. */
    public static boolean checkFile(String path) {
        return path != null && path.length() > 0 && checkFile(new File(path));
    }

    public static boolean checkFile(File file) {
        return file != null && file.isFile() && file.canRead();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
