/*
 * Wraps a background call and its view callback in an AsyncTask on the shared thread pool, so
 * several tasks can run at the same time instead of queuing one by one. On the UI thread, either
 * the result or the Exception the call threw goes to one of the callback's outcome methods, or
 * onCancelled runs instead.
 */
package com.drarono.videocommunity.base.controller;

import android.os.AsyncTask;

/**
 * Controller基类: 在后台线程执行业务请求, 在UI线程回调结果
 */
public class BaseController {

    /**
     * 异步执行task: onPreExecute、onPostExecute、onException、onCancelled都在UI线程回调
     *
     * @param callback 更新View的回调
     * @param task     后台执行的请求
     * @param params   请求参数
     * @return 执行中的任务, 可cancel(回调onCancelled)
     */
    protected <Param, Result> AsyncTask<Param, Void, Result> doAsyncTask(
            final UpdateViewCallback<Result> callback,
            final DoAsyncTaskCallback<Param, Result> task,
            Param... params) {
        return new AsyncTask<Param, Void, Result>() {
            // 后台抛出的异常, 在onPostExecute中交给onException
            private Exception mException;

            @Override
            protected void onPreExecute() {
                callback.onPreExecute();
            }

            @Override
            protected Result doInBackground(Param... p) {
                try {
                    return task.doAsyncTask(p);
                } catch (Exception e) {
                    // The exception is kept in a field rather than thrown on the worker thread.
                    // The null return is then ignored, because onPostExecute checks the field
                    // before using the result.
                    mException = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Result result) {
                if (mException != null) {
                    callback.onException(mException);
                } else {
                    callback.onPostExecute(result);
                }
            }

            @Override
            protected void onCancelled() {
                callback.onCancelled();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
