/*
 * Runnable that swaps freshly loaded messages into a conversation screen. It copies the activity's
 * messages buffer into items and clears the buffer. It then sends an inbox-update broadcast and
 * rebinds the list to a new adapter, selecting its end.
 */
package com.bx.UeLauncher.sms;

final class RefreshMessagesTask implements Runnable
{
    private uephone_sms_viewsms activity;

    RefreshMessagesTask(uephone_sms_viewsms activity)
    {
    	this.activity = activity;
    }

    public final void run()
    {
    	this.activity.items.clear();
    	this.activity.items.addAll(this.activity.messages);
    	// Clearing the buffer after the copy means the next load starts from an empty buffer.
    	this.activity.messages.clear();
    	this.activity.sendInboxUpdateBroadcast(null);
    	this.activity.adapter = new MessageAdapter(this.activity, this.activity.items,this.activity.contactId, this.activity.photo);
    	uephone_sms_viewsms.listView.setAdapter(this.activity.adapter);
        uephone_sms_viewsms.listView.requestFocusFromTouch();
        uephone_sms_viewsms.listView.setSelection(this.activity.adapter.getCount());
    }
}
