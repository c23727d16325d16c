/*
 * Handler created by the chorus details page; it hands each message posted by the page's worker
 * threads to ChorusDetailsActivity.dispatchMessage and drops messages that arrive after the
 * activity is destroyed.
 */
package com.lorvevo.app.kge.lorvaro.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Describle 处理一些消息
 * 
 */
@SuppressLint("HandlerLeak")
public class MessageHandler extends Handler {

	public final ChorusDetailsActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            合唱作品详情页面
	 */
	public MessageHandler(ChorusDetailsActivity activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	@Override
	public void handleMessage(Message msg) {
		if (activity.destroyed) {
			return;
		}
		ChorusDetailsActivity.dispatchMessage(activity, msg);
	}
}
