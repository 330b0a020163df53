/*
 * Holds the data for one share action as public fields; shareType takes one of the TYPE constants
 * 1 to 6, and toString lists every field.
 */
package com.drarono.videocommunity.util;

import android.graphics.Bitmap;

public class ShareConfig {

	public static final int TYPE_NEWS = 1;
	public static final int TYPE_BBS = 2;
	public static final int TYPE_PIC = 3;
	public static final int TYPE_EXE = 4;
	public static final int TYPE_VIDEO = 5;
	public static final int TYPE_HD = 6;
	
	public String title;
	public String picUrl;
	public String netUrl;
	public String content;
	/**
	 * toString prints this through the Bitmap's own toString, not its pixels.
	 */
	public Bitmap bitmap;
	public String videoUrl;
	public String user;
	public int shareType;
	
	@Override
	public String toString() {
		return "ShareConfig [title=" + title + ", picUrl=" + picUrl
				+ ", netUrl=" + netUrl + ", content=" + content + ", bitmap="
				+ bitmap + ", videoUrl=" + videoUrl + ", user=" + user
				+ ", shareType=" + shareType + "]";
	}
	
}
