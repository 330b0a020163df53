package com.drarono.videocommunity.base.controller;

/**
 * 负责更新View的回调
 */
public interface UpdateViewCallback<Result> {

	/**
	 * 在任务执行前回调
	 */
	public void onPreExecute();

	/**
	 * 在任务执行完毕回调
	 * 
	 * @param result 任务返回结果集
	 */
	public void onPostExecute(Result result);

	/**
	 * 取消任务回调
	 */
	public void onCancelled();

	/**
	 * 抛出异常回调
	 */
	public void onException(Exception e);
}
