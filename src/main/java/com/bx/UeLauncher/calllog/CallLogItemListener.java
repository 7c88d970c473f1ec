package com.bx.UeLauncher.calllog;

import android.view.View;

/**
 * Forwards every click to the owning fragment's onItemclick.
 */
final class CallLogItemListener
  implements View.OnClickListener
{
  private CallLogFragment cf;

  public CallLogItemListener(CallLogFragment callLogFragment)
  {
    this.cf = callLogFragment;
  }

  @Override
  public final void onClick(View view)
  {
    this.cf.onItemclick(view);
  }
}
