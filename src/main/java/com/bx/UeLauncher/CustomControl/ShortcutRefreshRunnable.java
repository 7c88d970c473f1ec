package com.bx.UeLauncher.CustomControl;

final class ShortcutRefreshRunnable implements Runnable
{
  private uephone_customShrotView shortcutView;

  ShortcutRefreshRunnable(uephone_customShrotView view)
  {
    this.shortcutView = view;
  }

  /**
   * When run, calls access$1400 with true on the held view.
   */
  @Override
  public final void run()
  {
    uephone_customShrotView.access$1400(this.shortcutView, true);
  }
}
