/*
 * An ImageSpan aligned to the bottom of the text that also carries a label, a value and a selected
 * flag, which starts false.
 */
package com.bx.UeLauncher.CustomControl;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

public class ImageTextSpan extends ImageSpan {
	public boolean selected = false;
	public String label;
	public String value;

	public ImageTextSpan(Drawable d, String label, String value) {
		super(d, DynamicDrawableSpan.ALIGN_BOTTOM);
		this.label = label;
		this.value = value;
	}
}
