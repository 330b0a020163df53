/*
 * Forwards a token lookup and a login to a UserAPI instance created with the manager. The API's
 * results are returned unchanged, and its exceptions reach the caller as they are.
 */
package com.drarono.videocommunity.manager;

import com.drarono.videocommunity.model.SNSUserResponse;
import com.drarono.videocommunity.model.UserInfo;
import com.drarono.videocommunity.net.UserAPI;

public class UserManager
{
    /**
     * One API object per manager, shared by both calls.
     */
    UserAPI mUserAPI = new UserAPI();

    public UserInfo getUserInfo(String token) throws Exception
    {
        return mUserAPI.getUserInfo(token);
    }
    
    public SNSUserResponse login(String phoneNO, String password, String vCodeId, String vCode) throws Exception
    {
        return mUserAPI.login(phoneNO, password, vCodeId, vCode);
    }
}
