/*
 * One category of the hot page's title bar, parsed by VideoTagApi.getTitleTag. Only the display
 * state tag has a setter, so the dropdown can move the selection.
 */
package com.drarono.videocommunity.model;

/**
 * 热门页标题栏的分类
 */
public class TitleTag {
    private String title;
    private String url;
    // 需要登录才显示
    private boolean needLogin;
    // 下拉列表中的显示状态: 0 OPEN, 1 CLOSED(当前选中), 2 DEFAULT
    private int tag;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
