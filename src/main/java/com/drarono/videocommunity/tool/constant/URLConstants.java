/*
 * Collects endpoint URL strings made by joining fixed base prefixes with paths, and turns them
 * into request URLs. A static block scans the public fields once at class load and maps each
 * @WhenDev-annotated URL value to its development URL. getUrl(String) swaps in that URL when
 * AppConfig.isDevMode() is true and otherwise returns its input. The three-argument getUrl appends
 * URL-encoded query parameters in map order and can add an MD5 sign; getSignedUrl is the signing
 * shortcut, and setSign puts the signature into the map itself.
 */
package com.drarono.videocommunity.tool.constant;

import android.text.TextUtils;

import com.drarono.videocommunity.util.Logger;
import com.drarono.videocommunity.tool.MD5;
import com.drarono.videocommunity.tool.ToolBox;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class URLConstants {

    /**
     * Keys are production URL values, not field names. It must be declared above the static block
     * because static initialisers run in text order; a later declaration would leave it null when
     * scanUrl calls put.
     */
    private static HashMap<String, String> devUrlContainer = new HashMap<String, String>();


    private static final String TAG = "URLConstants";

    static {
        // The fields scanUrl reads are compile-time constants, which the JVM assigns before any
        // static initialiser runs, so they hold their values even though they are declared below
        // this block.
        scanUrl();
    }

    protected static final String DEV_BASE_1 = "http://192.168.0.229/";
    protected static final String DEV_BASE_2 = "http://192.168.15.37/";
    protected static final String DEV_BASE_3 = "http://192.168.15.79:9000/";

    protected static final String OP_BASE_1 = "http://m.autosite.example/iphoneapi/v2/";
    protected static final String OP_BASE_2 = "http://api.app.carvideo.example/";
    protected static final String OP_BASE_3 = "http://web.app.carvideo.example/";
    protected static final String OP_BASE_4 = "http://log.app.carvideo.example/";
    protected static final String OP_BASE_VIDEO = "http://api.admin.autosite.example/videoforum/";

    // 上传图片
    public static final String UPLOAD_PHPTO = OP_BASE_1 + "ext/file.ashx";
    // H5
    public static final String WEB_HD = OP_BASE_3 + "hd/";

    /********************* 以下为视频云社区接口 */
    public static final String VIDEO_BASE = "http://vc.m.carvideo.example/";

    // 视频详情地址
    public static final String VIDEO_PLAY = VIDEO_BASE + "vplay/";
    // 我的主页地址
    public static final String VIDEO_MINE = VIDEO_BASE + "user/show";
    // 我的关注
    public static final String VIDEO_ATTENTION = VIDEO_BASE + "user/attention";
    // 我的粉丝
    public static final String VIDEO_FANS = VIDEO_BASE + "user/fans";
    // 意见反馈
    public static final String VIDEO_FEEDBACK = "http://m.carvideo.example/wap2.0/feedback/" +
            "Default.aspx?typeDisplay=none&refer=http://vc.m.carvideo.example";
    // 创建视频post
    public static final String VIDEO_CREATE = OP_BASE_VIDEO + "video/create";
    //h5正式地址
    public static final String VIDEO_SHEN = VIDEO_BASE + "user/review.html?" +
            "isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false";

    // h5风格 常见问题
    public static final String VIDEO_PROMBLE = VIDEO_BASE + "faq.shtml?" +
            "isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false";
    // h5 tag 选择
    public static final String VIDEO_TAG_URL = VIDEO_BASE + "tag.html";

    // 视频删除提交视频提交 数据接口
    public static final String VIDEO_COMMIT = OP_BASE_VIDEO + "video/commit";
    // 获取各种状态视频
    public static final String VIDEO_CHECK = OP_BASE_VIDEO +
            "video/GetVideoByTypeAndUserId";
    // 获取tag列表
    public static final String VIDEO_TAG = OP_BASE_VIDEO +
            "tag/recommendApp/";

    public static final String VIDEO_TITLE_TAG = VIDEO_BASE +
            "content/appindex.json";
    // 首页动态列表
    public static final String VIDEO_HOMEPAGE = OP_BASE_VIDEO + "video/home";
    // 视频评论列表
    public static final String VIDEO_COMMENT = OP_BASE_VIDEO + "comment/list";
    // 热门视频列表
    public static final String VIDEO_HOT = OP_BASE_VIDEO + "video/hot";
    // 右上角登录
    public static final String VIDEO_LOGIN = "https://i.m.carvideo.example/" +
            "authenservice/login.aspx";
    // 获取注册验证码
    public static final String VIDEO_ACITVIE = "authenservice/registersimple/" +
            "activatebymobile.html";

    public static final String VIDEO_REL_URL = "authenservice/registersimple/activatebymobile";
    //获取图片车型个数
    public static final String IMAGE_CAR_TYPE_COUNT = "http://api.app.carvideo.example/webapi/list.ashx?queryid=32&serialid=";


    /********************* 以下为社区接口 */

    /**
     * 车家号 ： VC号
     */
    @WhenDev(url = DEV_BASE_2 + "webapi/api.ashx")
    public static final String COMMONT_WEB = OP_BASE_2 + "webapi/api.ashx";

    /**
     * 车友圈  开关接口
     */
    @WhenDev(url = DEV_BASE_2 + "msn/open.ashx")
    public static final String SNS_OPEN = OP_BASE_2 + "msn/open.ashx";

    public static void scanUrl() {
        Field[] fields = URLConstants.class.getFields();
        for (Field field : fields) {
            // Fields without annotations are skipped. For the rest, the static value becomes the
            // map key; for example, COMMONT_WEB's OP_BASE_2 + "webapi/api.ashx" maps to DEV_BASE_2
            // + "webapi/api.ashx".
            if (field.getDeclaredAnnotations().length > 0) {
                WhenDev dev = field.getAnnotation(WhenDev.class);
                try {
                    // static定义连接成员
                    String value = (String) field.get(null);
                    String devUrl = dev.url();
                    if (dev != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(devUrl)) {
                        // Two annotated fields with the same value share one key, and the later
                        // put wins. getFields returns fields in no particular order, so which one
                        // wins is not fixed.
                        devUrlContainer.put(value, devUrl);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getUrl(String url) {
        return getUrlByMode(url);
    }

    private static String getUrlByMode(String url) {
        String result = url;
        if (AppConfig.isDevMode()) {
            // For a URL with no non-empty mapping, the lookup gives null and the input is
            // returned. In dev mode, getUrl(SNS_OPEN) yields DEV_BASE_2 + "msn/open.ashx" while
            // getUrl(VIDEO_HOT) comes back unchanged.
            result = devUrlContainer.get(url);
            if (!TextUtils.isEmpty(result)) {
                Logger.i(TAG, "dev mode. url= " + result);
                return result;
            }
        }
        return url;
    }

    /**
     * url带参数
     *
     * @param parameters 参数
     * @param isSignUrl  是否在url后追加签名
     */
    public static String getUrl(String baseUrl, LinkedHashMap<String, String> parameters,
                                boolean isSignUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        String mainUrl = baseUrl.trim();

        String parameterString = "?";
        int idx = mainUrl.indexOf("?");
        if (idx != -1) {
            parameterString = mainUrl.substring(idx, mainUrl.length());
            mainUrl = mainUrl.substring(0, idx);
        }
        /**
         * 如果有参数
         */
        if (parameters != null && !parameters.isEmpty()) {
            if (parameterString != null && parameterString.length() > 1) {
                parameterString += "&";
            }
            StringBuilder sb = new StringBuilder();
            Set<String> keys = parameters.keySet();
            Iterator<String> iter = keys.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = parameters.get(key);
                // Entries with null or empty values are dropped entirely; keys are appended as
                // they are, and only values pass through ToolBox.URLEncode.
                if (!TextUtils.isEmpty(value)) {
                    sb.append(key + "=");
                    sb.append(ToolBox.URLEncode(value));
                    if (iter.hasNext()) {
                        sb.append("&");
                    }
                }
            }
            parameterString += sb.toString();
            if (parameterString.endsWith("&")) {
                // 有值 就把最后的&去掉
                parameterString = parameterString.substring(0, parameterString.length() - 1);
            }

        }

        if (isSignUrl) {
            // The hash covers parameterString, leading '?' included, plus a fixed key string, in
            // LinkedHashMap insertion order, so reordering the puts changes the sign. With no
            // parameters and no query, the result is base + "?&sign=" + hash.
            String signed = MD5.getMD5(parameterString + "YOUR_SIGN_KEY");
            return mainUrl + parameterString + "&sign=" + signed;
        } else {
            return mainUrl + parameterString;
        }
    }

    /**
     * Builds the same "?key=value" string from the map alone, ignoring any URL query, then stores
     * its MD5 under "sign" in the caller's map and returns that same map. A "sign" entry already
     * present is hashed with the rest, then overwritten.
     */
    public static LinkedHashMap<String, String> setSign(LinkedHashMap<String, String> parameters) {
        String parameterString = "?";
        if (parameters != null && !parameters.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = parameters.keySet();
            Iterator<String> iter = keys.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = parameters.get(key);
                if (!TextUtils.isEmpty(value)) {
                    sb.append(key + "=");
                    sb.append(ToolBox.URLEncode(value));
                    if (!TextUtils.isEmpty(value) && iter.hasNext()) {
                        sb.append("&");
                    }
                }
            }
            parameterString += sb.toString();
            if (parameterString.endsWith("&")) {
                // 有值 就把最后的&去掉
                parameterString = parameterString.substring(0, parameterString.length() - 1);
            }
        }
        Logger.i("ToolBox", "parameterString = " + parameterString);
        String sign = MD5.getMD5(parameterString + "YOUR_SIGN_KEY");
        Logger.i("ToolBox", "sign = " + sign);
        parameters.put("sign", sign);

        return parameters;
    }

    /**
     * 生成带签参 摘要的URL
     */
    public static String getSignedUrl(String baseUrl, LinkedHashMap<String, String> parameters) {
        return getUrl(baseUrl, parameters, true);
    }
}
