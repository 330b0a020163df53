/*
 * Stores and reads the logged-in user's token, id and name as preference strings through
 * PreferenceTool. Login and logout each queue all three changes on the shared pending editor and
 * commit them in one write.
 */
package com.drarono.videocommunity.util;

import com.drarono.videocommunity.model.UserInfo;
import com.drarono.videocommunity.tool.constant.SPConstants;

/**
 * The logged-in user, kept in the preferences. Each getter gives "" when nobody is logged in.
 */
public class UserInfoUtils {

    public static String getToken() {
        return PreferenceTool.get(SPConstants.SP_USER_TOKEN, "");
    }

    public static String getUID() {
        return PreferenceTool.get(SPConstants.SP_USER_ID, "");
    }

    public static String getUserName() {
        return PreferenceTool.get(SPConstants.SP_USER_NAME, "");
    }

    public static void loginIn(UserInfo user) {
        // The three puts share PreferenceTool's pending editor, so other readers see none of them
        // until the commit below.
        PreferenceTool.put(SPConstants.SP_USER_TOKEN, user.getmUserToken());
        PreferenceTool.put(SPConstants.SP_USER_ID, user.getUid());
        PreferenceTool.put(SPConstants.SP_USER_NAME, user.getUname());
        PreferenceTool.commit();
    }

    public static void loginOut() {
        // A null value removes the key. After the commit, contains() is false for all three keys
        // and the getters fall back to their empty default.
        PreferenceTool.put(SPConstants.SP_USER_TOKEN, null);
        PreferenceTool.put(SPConstants.SP_USER_ID, null);
        PreferenceTool.put(SPConstants.SP_USER_NAME, null);
        PreferenceTool.commit();
    }
}
