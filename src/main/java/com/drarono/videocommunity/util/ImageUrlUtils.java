/*
 * Reads an image's original width and height from a URL segment such as photo-640-480.jpg and can
 * rewrite that segment to ask for a thumbnail of a given width with height 0. Only URLs starting
 * with http are parsed. constructImageModelFromUrl wraps the result in an ImageModel, and
 * constructImageFromUrl returns the rewritten string.
 */
package com.drarono.videocommunity.util;

import android.text.TextUtils;

import com.drarono.videocommunity.model.ImageModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlUtils {

	/**
	 * Groups 1 and 2 capture a dash plus digits, such as -640 and -480; substring(1) later drops
	 * the dash.
	 */
	public static final String PATTERN_IMAGE = "\\w+(-\\d+)(-\\d+)[^\\d]+\\w+";

	private static Pattern pattern = Pattern.compile(PATTERN_IMAGE);

	private static final String HTTP = "http";

	public static ImageModel constructImageModelFromUrl(String imageUrl) {
		return constructImageModelFromUrl(imageUrl, 0, 0);
	}

	public static ImageModel constructImageModelFromUrl(String imageUrl,
			int thumbWidth, int thumbHeight) {
		if (isRemoteUrl(imageUrl)) {
			Matcher m = pattern.matcher(imageUrl);
			// A remote URL without the size pattern still yields a model whose thumbnail and
			// original URLs are equal.
			if(!m.find() || m.groupCount() < 2){
				return ImageModel.getImageModel(imageUrl, imageUrl);
			}
			try {
				String widthPart = m.group(1);
				String heightPart = m.group(2);
				
				int originWidth = Integer.parseInt(widthPart.substring(1,widthPart.length()));
				int originHeight = Integer.parseInt(heightPart.substring(1,heightPart.length()));
				String thumbUrl = replaceImageUrl(imageUrl, originWidth, originHeight, thumbWidth, thumbHeight);
				
				return ImageModel.constructImageModel(thumbUrl, imageUrl, originWidth, originHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		
		// Reached for non-http input, and when a size is too large for int so that parseInt
		// throws.
		return null;
	}
	
	public static String replaceImageUrl(String imageUrl, int originWidth, int originHeight, int thumbWidth, int thumbHeight){
		if(TextUtils.isEmpty(imageUrl)){
			return "";
		}
		// Both thumbnail sizes must be non-zero: with 640x480 and thumb 200x150, -640-480 becomes
		// -200-0, while the 0, 0 overload leaves the URL unchanged.
		if(thumbWidth !=0 && thumbHeight != 0){
			imageUrl = imageUrl.replace("-" + originWidth + "-" + originHeight, "-" + thumbWidth + "-0");
		} 
		
		return imageUrl;
	}

	private static boolean isRemoteUrl(String imageUrl) {
		return !TextUtils.isEmpty(imageUrl) && imageUrl.startsWith(HTTP);
	}


	public static String constructImageFromUrl(String imageUrl, int thumbWidth, int thumbHeight){
		String result = null;
		if (!isRemoteUrl(imageUrl)) {
			return result; 
		}
			Matcher m = pattern.matcher(imageUrl);
			if(!m.find() || m.groupCount() < 2){
				return result;
			}
			else {
				try {
					String widthPart = m.group(1);
					String heightPart = m.group(2);
					int originWidth = Integer.parseInt(widthPart.substring(1,widthPart.length()));
					int originHeight = Integer.parseInt(heightPart.substring(1,heightPart.length()));
					imageUrl = replaceImageUrl(imageUrl, originWidth, originHeight, thumbWidth, thumbHeight);
					result= imageUrl;
					System.out.println(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		return result;
	}
}
