package com.drarono.videocommunity.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Each call returns a new Builder, so a caller may change its own without touching others'.
 */
public class DisplayImageOptionsUtils {

    /**
     * For http images: kept in memory and on disk.
     */
    public static DisplayImageOptions.Builder getNetBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
    }

    /**
     * For files on the device: kept in memory only.
     */
    public static DisplayImageOptions.Builder getLocalBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true);
    }
}
