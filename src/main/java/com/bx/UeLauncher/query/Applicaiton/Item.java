package com.bx.UeLauncher.query.Applicaiton;

/**
 * One row of a query source: an application ("package/activity" in data) or a call-log number.
 */
public class Item {
	public String data;
	public String title;
	public boolean isSetTop;
	public String calllog_contact_number;
	public String calllog_contact_name;
	public Object source;
}
