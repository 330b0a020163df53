/*
 * One selectable tag from VideoTagApi.getVideoTag. It is read-only and pairs a name with its
 * category id and an optional default description.
 */
package com.drarono.videocommunity.model;

/**
 * 发布视频时选择的标签
 */
public class VideoTag {
    private String tagName;
    // 标签所属分类id
    private int category;
    // 选中标签时填入描述的默认文字, 可能为空
    private String summary;

    public String getTagName() {
        return tagName;
    }

    public int getCategory() {
        return category;
    }

    public String getSummary() {
        return summary;
    }
}
