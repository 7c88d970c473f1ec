/*
 * Handles each message by refreshing PullDoorView's shared adapter, and does nothing while that
 * adapter is null.
 */
package com.bx.UeLauncher.CustomControl;

import android.os.Handler;
import android.os.Message;

final class DataRefreshHandler extends Handler {
	public final void handleMessage(Message message) {
		if(PullDoorView.adapter!=null){
		PullDoorView.adapter.notifyDataSetChanged();	
		}
	}
}
