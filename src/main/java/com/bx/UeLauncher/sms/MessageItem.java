/*
 * Plain record for one SMS or MMS message that callers fill in. Only the checked flag is private;
 * it starts true, and MessageAdapter uses it to choose the row style.
 */
package com.bx.UeLauncher.sms;

public final class MessageItem {
	public String address;
	public String contactName;
	public String body;
	public long date;
	public long id;
	public int status;
	public String threadId;
	public int boxType;
	public boolean mms = false;
	public boolean hasAttachment;
	public int attachmentSize;
	public String subject;
	private boolean checked = true;

	public final void setChecked(boolean check) {
		checked = check;
	}

	public final boolean getChecked() {
		return checked;
	}
}
