package com.bx.UeLauncher.calllog;

/**
 * One call-log entry. In the list: date (epoch ms as text), type ("1" incoming, "2" outgoing,
 * "3" missed), duration in seconds, name (or the number), number. The detail screen puts
 * formatted date and duration texts in date and duration.
 */
public class CallLogEntry {
	public String date;
	public String type;
	public String duration;
	public String name;
	public String number;
}
