/*
 * Handler that applies conversation query results to the inbox screen on the thread it was created
 * for. What 16 empties the list and shows the empty text, what 9 appends msg.obj to the list, and
 * what 8 replaces the list and builds a new adapter. Both loading cases set the title from the
 * count given by UnreadMessages.count.
 */
package com.bx.UeLauncher.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.uephone.launcher.R;

import java.util.List;

final class InboxHandler extends Handler
{
	private uephone_smsinbox_main activity;

	InboxHandler(uephone_smsinbox_main activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// Empty result: the list is cleared and the title is shown without a count.
		case 16:
			this.activity.emptyText.setVisibility(View.VISIBLE);
			this.activity.smsList.clear();
			if (this.activity.adapter != null)
				this.activity.adapter.notifyDataSetInvalidated();
			this.activity.titleView.setText(this.activity.getResources()
					.getString(R.string.str_sms_maininbox_title));
			break;
		// Appends to the existing list; an adapter is created only if none exists yet.
		case 9:
			this.activity.emptyText.setVisibility(View.GONE);
			this.activity.smsList.addAll((List) msg.obj);
			if (this.activity.adapter != null)
			{
				this.activity.adapter.notifyDataSetChanged();
			} else
			{
				this.activity.adapter = new InboxAdapter(this.activity,
						this.activity, this.activity.smsList);
				this.activity.listView.setAdapter(this.activity.adapter);
			}
			// With a count of 3 the title gets "(3)" appended; with 0 it is shown plain.
			int count = UnreadMessages.count(this.activity);
			if (count > 0)
			{
				this.activity.titleView.setText(this.activity.getResources()
						.getString(R.string.str_sms_maininbox_title)
						+ "(" + count + ")");
			} else
			{
				this.activity.titleView.setText(this.activity.getResources()
						.getString(R.string.str_sms_maininbox_title));
			}
			break;
		// Full reload: a new adapter is always set, so the list is rebuilt from the replaced data.
		case 8:
			this.activity.emptyText.setVisibility(View.GONE);
			this.activity.smsList.clear();
			this.activity.smsList.addAll((List) msg.obj);
			this.activity.adapter = new InboxAdapter(this.activity,
					this.activity, this.activity.smsList);
			this.activity.listView.setAdapter(this.activity.adapter);
			int count2 = UnreadMessages.count(this.activity);
			if (count2 > 0)
			{
				this.activity.titleView.setText(this.activity.getResources()
						.getString(R.string.str_sms_maininbox_title)
						+ "(" + count2 + ")");
			} else
			{
				this.activity.titleView.setText(this.activity.getResources()
						.getString(R.string.str_sms_maininbox_title));
			}
			break;
		}
	}
}
