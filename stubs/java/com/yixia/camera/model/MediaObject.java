// Stand-in for the Yixia camera SDK's MediaObject, which no registry serves: one video being made, named by
// its key and kept in the folder path.
package com.yixia.camera.model;

import java.io.File;
import java.io.Serializable;

public class MediaObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mKey;
    private final String mOutputDirectory;

    public MediaObject(String key, String path) {
        this.mKey = key;
        this.mOutputDirectory = path;
    }

    /** The mp4 this object's video is written to: the key's file in its folder. */
    public String getOutputTempVideoPath() {
        return mOutputDirectory + File.separator + mKey + ".mp4";
    }
}
