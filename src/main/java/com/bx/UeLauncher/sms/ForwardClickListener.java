/*
 * Closes the viewer's dialog and opens the message editor with the chosen message's body passed as
 * the sms_body extra, then applies the launcher's fade transition.
 */
package com.bx.UeLauncher.sms;

import android.content.Intent;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;

final class ForwardClickListener implements View.OnClickListener {
	private uephone_sms_viewsms activity;
	ForwardClickListener(uephone_sms_viewsms activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}
	private final int position;
	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
		Intent intent = new Intent(activity,
				uephone_sms_editorsms.class);	
		intent.putExtra("sms_body",
				((MessageItem)activity.items
						.get(position))
						.body);
		activity.startActivity(intent);
		AppUtils.fadeTransition(activity);
	}
}
