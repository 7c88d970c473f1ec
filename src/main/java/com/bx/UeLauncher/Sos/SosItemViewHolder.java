/*
 * Groups the views of one settings row; checkBox stays null on text rows.
 */
package com.bx.UeLauncher.Sos;

import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.customcheckbox.bxcheckbox;

final class SosItemViewHolder {
	public TextView label;
	public bxcheckbox checkBox;
}
