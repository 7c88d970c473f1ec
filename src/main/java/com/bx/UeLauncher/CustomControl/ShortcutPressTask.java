package com.bx.UeLauncher.CustomControl;

final class ShortcutPressTask implements Runnable
{
  private uephone_customShrotView shortcutView;

  ShortcutPressTask(uephone_customShrotView view)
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
