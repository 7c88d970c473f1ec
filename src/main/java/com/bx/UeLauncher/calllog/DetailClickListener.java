package com.bx.UeLauncher.calllog;

import android.view.View;


/**
 * 显示联系人详细信息
 * 
 */
final class DetailClickListener implements View.OnClickListener {

	private final CallLogEntry item;
	private CallLogAdapter adapter;

	/**
	 * The record is captured at bind time. A click opens the detail screen for that record.
	 */
	DetailClickListener(CallLogAdapter adapter, CallLogEntry item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.openCallDetail(item);
	}
}
