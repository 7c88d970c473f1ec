/*
 * Turns two taps on a message row into an open: the first tap records the row and starts a
 * one-second reset thread, and a second tap on the same row before that reset opens it full
 * screen.
 */
package com.bx.UeLauncher.sms;

import android.view.View;
import android.widget.AdapterView;

final class SmsItemClickListener implements AdapterView.OnItemClickListener {
	uephone_sms_viewsms viewsms;
	SmsItemClickListener(uephone_sms_viewsms viewsms) {
		this.viewsms = viewsms;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		if(viewsms.enabled){
			viewsms.enabled = false;
			System.out.println("click down");
			viewsms.selectedPosition = pos;
			
			new ClickResetThread(this).start();
			
		}else{
			viewsms.enabled = true;
			if(viewsms.selectedPosition==pos){
				viewsms.selectedPosition = -1;
				viewsms.openFullscreenMessage(pos);
			}
		}
	}

}
