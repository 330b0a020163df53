package com.drarono.videocommunity.base.controller;

/**
 * 处理异步业务请求的回调
 */
public interface DoAsyncTaskCallback<Param, Result> {
    /**
     * 处理异步請求的方法
     *
     * @param params 請求的參數
     * @throws Exception 异常
     */
    public Result doAsyncTask(Param... params) throws Exception;
}
