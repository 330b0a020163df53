package com.drarono.videocommunity.manager;

import com.drarono.videocommunity.model.SNSUserResponse;
import com.drarono.videocommunity.model.UserInfo;
import com.drarono.videocommunity.net.UserAPI;

/**
 * Forwards user lookup and login to UserAPI. Results and exceptions are returned to the caller as
 * they come.
 */
public class UserManager
{
    UserAPI mUserPageAPI = new UserAPI();

    public UserInfo getUserInfo(String uid) throws Exception
    {
        UserInfo user = mUserPageAPI.getUserInfo(uid);
        return user;
    }
    
    public SNSUserResponse login(String phoneNO, String password, String vCodeId, String vCode) throws Exception
    {
        SNSUserResponse user = mUserPageAPI.login(phoneNO, password, vCodeId, vCode);
        return user;
    }
}
