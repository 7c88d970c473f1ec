/*
 * Flips one row's mark when its checkbox is clicked.
 */
package com.bx.UeLauncher.calllog;

import android.view.View;

import com.example.uephone.launcher.R;

/**
 * 切换列表项的选中标记
 * 
 */
final class CheckBoxClickListener implements View.OnClickListener {
	private final int position;
	private CallLogAdapter adapter;

	CheckBoxClickListener(CallLogAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Any single click breaks a full selection, so the option button goes back to its mark-all
		// label.
		if (adapter.activity.allSelected) {
			//如果列表项全部被选中，则点击列表项，选择标记变为全选
			adapter.activity.optionButton.setText(adapter.context.getResources().getText(
					R.string.mark_all));
			adapter.activity.allSelected = false;
		}
		// No rebind is needed here; the clicked checkbox already shows its new checked state.
		adapter.toggleChecked(position);
	}
}
