/*
 * Runs login and user-info fetches through BaseController.doAsyncTask, calling UserManager and
 * giving the result to an UpdateViewCallback. The short login overload forwards to the full one
 * with no verification code.
 */
package com.drarono.videocommunity.controller;

import com.drarono.videocommunity.base.controller.BaseController;
import com.drarono.videocommunity.base.controller.DoAsyncTaskCallback;
import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.manager.UserManager;
import com.drarono.videocommunity.model.SNSUserResponse;
import com.drarono.videocommunity.model.UserInfo;

public class UserController extends BaseController {

    /**
     * One manager per controller, used by every task.
     */
    private UserManager userManager;

    public UserController() {
        userManager = new UserManager();
    }

    /**
     * 用户登录
     */
    public void userLogin(
            UpdateViewCallback<SNSUserResponse> callback,
            String userName,
            String userPassword,
            String vCodeid,
            String vCodeData) {
        doAsyncTask(callback, new DoAsyncTaskCallback<String, SNSUserResponse>() {

            @Override
            public SNSUserResponse doAsyncTask(String... params) throws Exception {
                // Reads the four strings in the order passed after the task: name, password, code
                // id, code data.
                SNSUserResponse user = userManager.login(params[0], params[1], params[2], params[3]);
                // 返回结果
                return user;
            }
        }, userName, userPassword, vCodeid, vCodeData);
    }


    public void userLogin(UpdateViewCallback<SNSUserResponse> callback,
                          String userName,
                          String userPassword) {
        // Both verification-code arguments are null here, and they reach login as params[2] and
        // params[3].
        userLogin(callback, userName, userPassword, null, null);
    }


    public void userGetInfo(UpdateViewCallback<UserInfo> callback, final String token) {
        doAsyncTask(callback, new DoAsyncTaskCallback<String, UserInfo>() {

            @Override
            public UserInfo doAsyncTask(String... params) throws Exception {
                // Uses the captured final token; the token also passed as a param is not read.
                UserInfo user = userManager.getUserInfo(token);
                // 返回结果
                return user;
            }
        }, token);
    }

}
