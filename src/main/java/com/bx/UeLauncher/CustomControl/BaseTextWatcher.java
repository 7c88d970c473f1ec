package com.bx.UeLauncher.CustomControl;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher base for the app's input watchers; subclasses override what they need and call
 * super.
 */
public class BaseTextWatcher implements TextWatcher
{
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
