/*
 * Gives empty onPreExecute and onCancelled, so a subclass only has to implement onPostExecute and
 * onException.
 */
package com.drarono.videocommunity.base.controller;

/**
 * 提供默认实现
 * 
 */
public abstract class CommonUpdateViewCallback<Result> implements UpdateViewCallback<Result> {
	@Override
	public void onPreExecute() {
	}

	@Override
	public void onCancelled() {
	}
}
