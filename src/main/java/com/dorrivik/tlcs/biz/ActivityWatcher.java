/*
 * Keeps one process-wide static FragmentActivity; curAct() returns null until setCurAct runs, then
 * the last one set.
 */
package com.dorrivik.tlcs.biz;

import android.support.v4.app.FragmentActivity;

/**
 * 记录当前Activity
 */
public class ActivityWatcher {
	private static FragmentActivity curAct;

	public static void setCurAct(FragmentActivity curAct) {
		ActivityWatcher.curAct = curAct;
	}

	public static FragmentActivity curAct() {
		return curAct;
	}
}
