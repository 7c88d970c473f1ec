package com.bx.UeLauncher.sms;

final class ReloadTask implements Runnable
{
			private uephone_smsinbox_main activity;

			ReloadTask(uephone_smsinbox_main activity)
			{
				this.activity = activity;
			}

			public final void run()
			{
				// Queries with whatever fromCache holds when the task runs, not when it was
				// created.
				this.activity.queryConversations(this.activity.fromCache);
			}
}
