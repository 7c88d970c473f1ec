/*
 * Closes the viewer's dialog, puts the body of the message at the stored position on the clipboard
 * through the older text-only clipboard API, and confirms with a toast.
 */
package com.bx.UeLauncher.sms;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.example.uephone.launcher.R;

final class CopyClickListener implements View.OnClickListener {
	private uephone_sms_viewsms activity;
	CopyClickListener(uephone_sms_viewsms activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}
	private final int position;
	@Override
	public final void onClick(View v) {
		
		activity.dialog.dismiss();
		@SuppressWarnings("deprecation")
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The row index was fixed when the listener was built, but items is read only now, at
		// click time.
		cm.setText(((MessageItem)activity.items.get(position)).body);
		ToastHelper.show(activity.getResources().getString(R.string.str_sms_copytoclipbroad), true);
	}
}
