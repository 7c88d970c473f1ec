/*
 * Closes the update confirmation dialog when its cancel button is clicked; the manager argument is
 * accepted but not stored.
 */
package com.bx.UeLauncher.update;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class CancelClickListener implements View.OnClickListener {
    private final CustomDialog dialog;

    CancelClickListener(UpdateManager manager, CustomDialog dialog)
    {
      this.dialog = dialog;
    }

    public final void onClick(View paramView)
    {
      dialog.dismiss();
    }
}
