/*
 * Static helpers for empty checks, 11-digit mobile number validation, dp-to-pixel conversion and
 * UTF-8 URL encoding.
 */
package com.drarono.videocommunity.tool;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class ToolBox {

    // 手机号: 1开头, 第二位3-9, 共11位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String str) {
        // Null and the zero-length string both count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 7 dp at
        // density 1.5 is 10.5, plus 0.5 gives 11.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * UTF-8 编码url参数
     */
    public static String URLEncode(String str) {
        try {
            // URLEncoder uses form encoding, so a space becomes '+'.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
