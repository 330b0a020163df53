/*
 * A Serializable record used in two ways. It is either one picker image, built by the factory
 * methods with its URLs and optional original size, or an album summary row filled through the
 * folderName, imageCounts and topImagePath setters. The checked flag holds selection state and is
 * carried along when the object is serialized.
 */
package com.drarono.videocommunity.model;

import java.io.Serializable;

/**
 * One image of the local picker, or the summary row of one album folder (count and cover).
 */
public class ImageModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String thumbUrl;
    private int originWidth;
    private int originHeight;
    private String folderName;
    private int imageCounts;
    private String topImagePath;
    private boolean checked;

    /**
     * Fills only the two URLs; the original size stays 0 and checked stays false.
     */
    public static ImageModel getImageModel(String thumbUrl, String url) {
        ImageModel model = new ImageModel();
        model.thumbUrl = thumbUrl;
        model.url = url;
        return model;
    }

    /**
     * Builds on getImageModel, so both factories fill the URLs the same way, then adds the
     * original pixel size.
     */
    public static ImageModel constructImageModel(String thumbUrl, String url, int originWidth, int originHeight) {
        ImageModel model = getImageModel(thumbUrl, url);
        model.originWidth = originWidth;
        model.originHeight = originHeight;
        return model;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getImageCounts() {
        return imageCounts;
    }

    public void setImageCounts(int imageCounts) {
        this.imageCounts = imageCounts;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
