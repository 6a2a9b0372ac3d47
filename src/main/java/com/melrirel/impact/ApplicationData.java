/*
 * Holds one app-wide int through a getter and setter for as long as the process lives.
 */
package com.melrirel.impact;

import android.app.Application;

/**
 * 作为view跳转的属性
 */
public class ApplicationData extends Application {
	private int listarg; // 作为view页跳转时位置数据

	public int getListarg() {
		return listarg;
	}

	public void setListarg(int listarg) {
		this.listarg = listarg;
	}

}
