/*
 * Forwards each click to the fragment passed at construction by handing the clicked view to its
 * onItemclick.
 */
package com.bx.UeLauncher.calllog;

import android.view.View;

final class CallLogItemListener
  implements View.OnClickListener
{
  private CallLogFragment fragment;

  public CallLogItemListener(CallLogFragment callLogFragment)
  {
    this.fragment = callLogFragment;
  }

  @Override
  public final void onClick(View view)
  {
    this.fragment.onItemclick(view);
  }
}
