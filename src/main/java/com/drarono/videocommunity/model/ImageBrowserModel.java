package com.drarono.videocommunity.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * What the local image picker shows: the images of the current album, every album by folder
 * name, and the selection limits. It travels between ShowImageActivity and AlbumActivity.
 */
public class ImageBrowserModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ImageSourceType {
        Local
    }

    private List<ImageModel> images;
    private HashMap<String, List<ImageModel>> ablumMap;
    // 打开时显示的图片位置
    private int index;
    private int maxImagesNum;
    private boolean canCheck;
    public boolean canDone;
    private ImageSourceType mode;
    // ShowImageActivity puts the show-checkbox flag here
    private Object tag;

    public List<ImageModel> getImages() {
        return images;
    }

    public void setImages(List<ImageModel> images) {
        this.images = images;
    }

    public HashMap<String, List<ImageModel>> getAblumMap() {
        return ablumMap;
    }

    public void setAblumMap(HashMap<String, List<ImageModel>> ablumMap) {
        this.ablumMap = ablumMap;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getMaxImagesNum() {
        return maxImagesNum;
    }

    public void setMaxImagesNum(int maxImagesNum) {
        this.maxImagesNum = maxImagesNum;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public void setMode(ImageSourceType mode) {
        this.mode = mode;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
