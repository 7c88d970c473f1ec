package com.bx.UeLauncher.query.Applicaiton;

import android.content.Context;

import java.util.List;

/**
 * Base of the sources whose items are phone numbers.
 */
public abstract class PhonesSource {
	protected Context context;

	protected PhonesSource(Context context) {
		this.context = context;
	}

	public abstract char getKey();

	public abstract CharSequence getName();

	protected abstract List buildItems();
}
