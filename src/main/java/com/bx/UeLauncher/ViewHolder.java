/*
 * Holds one row's child views in its tag, so findViewById runs only once per row.
 */
package com.bx.UeLauncher;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder
{
  Button actionButton;
  LinearLayout actionLayout;
  ImageView icon;
  TextView title;
}
