package com.bx.UeLauncher.calllog;

/**
 * One call-log entry. In the list: a = date (epoch ms as text), b = call type ("1" incoming,
 * "2" outgoing, "3" missed), c = duration in seconds, d = name (or the number), e = number. The
 * detail screen puts formatted date and duration texts in a and c.
 */
public class CallLogEntry {
	public String a;
	public String b;
	public String c;
	public String d;
	public String e;
}
