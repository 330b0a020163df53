/*
 * Three setup steps a screen implements: views, events and data.
 */
package com.drarono.videocommunity.base;

public interface InitViewInterface {
	
	public void initView();
	public void initEvent();
	public void initData();
	
}
