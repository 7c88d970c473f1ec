package com.bx.UeLauncher.CustomControl;

final class ShortcutRefreshRunnable implements Runnable
{
  private uephone_customShrotView shortcutView;

  ShortcutRefreshRunnable(uephone_customShrotView view)
  {
    this.shortcutView = view;
  }

  /**
   * When run, plays the held view's press animation.
   */
  @Override
  public final void run()
  {
    this.shortcutView.playPressAnimation(true);
  }
}
