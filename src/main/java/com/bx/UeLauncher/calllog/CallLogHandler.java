/*
 * Applies rows sent by queryCallLog to CallLogFragment's records, adapter and list view on the
 * handler's own thread, chosen by message code.
 */
package com.bx.UeLauncher.calllog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

final  class CallLogHandler  extends Handler
{
	private CallLogFragment owner;
	 CallLogHandler(CallLogFragment callLogFragment)
	{
		super();
		owner = callLogFragment;
		
	}
	public final  void handleMessage(Message message)
	{
		// Every message first hides the empty text; only message 10 shows it again.
		owner.emptyText.setVisibility(View.GONE);
		switch (message.what)
		{
		// Message 8 appends a batch; the first batch creates the adapter over records and later
		// ones only refresh it, so batches of 6, 6 and 2 end as 14 rows.
		case 8:
			owner.emptyText.setVisibility(View.GONE);
			if (owner.records == null)
			{
				owner.records = new ArrayList();
			}
			ArrayList arraylist = (ArrayList) message.obj;
			owner.records.addAll(arraylist);
			if (owner.adapter == null)
			{
				owner.adapter = new CallLogAdapter(owner, owner.context, owner.records, null);
				owner.listView.setAdapter(owner.adapter);
			} else
			{
				owner.adapter.notifyDataSetChanged();
			}
			break;
		// Message 9 discards the old rows and adapter, then shows only the rows it carries in a
		// new adapter.
		case 9:
			if (owner.records != null && owner.records.size() > 0)
			{
				owner.records.clear();
				owner.records = null;
			}
			owner.reset();
			if (owner.records != null && owner.records.size() > 0)
			{
				owner.records.clear();
				owner.records = null;
			}
			owner.records = new ArrayList();
			ArrayList newRecords = (ArrayList) message.obj;
			owner.records.addAll(newRecords);
			owner.adapter = new CallLogAdapter(owner, owner.context, owner.records, null);
			
			owner.listView.setAdapter(owner.adapter);
			break;
		case 10:
			// An empty call log also drops the rows shown before, like message 9 with no rows.
			owner.records = new ArrayList();
			owner.adapter = new CallLogAdapter(owner, owner.context, owner.records, null);
			owner.listView.setAdapter(owner.adapter);
			owner.emptyText.setVisibility(View.VISIBLE);
			break;
		}
	}

}
