package com.bx.UeLauncher.query.Applicaiton;

import android.content.Context;

/**
 * Holds the context that actions start their screens from.
 */
public class QueryHost {
	public Context context;

	public QueryHost(Context context) {
		this.context = context;
	}
}
