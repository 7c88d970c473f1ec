/*
 * Reloads the call log whenever a broadcast reaches this receiver, by calling the fragment's
 * loadCallLog with false.
 */
package com.bx.UeLauncher.calllog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 通话记录信息修改后的刷新
 * 
 */
final class CallLogReceiver extends BroadcastReceiver {
	private CallLogFragment activity;

	CallLogReceiver(CallLogFragment activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.loadCallLog(false);
	}
}
