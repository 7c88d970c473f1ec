package com.bx.UeLauncher.query;

import android.content.Context;

/**
 * Holds the context that actions start their screens from.
 */
public class QueryHost {
	public Context context;
}
