/*
 * Backs the launcher's application list. Each row shows an app's label and icon, and only the row
 * at expandedPosition shows a panel of three action buttons. getView records that row in
 * selectedPosition and rebuilds the actions list there. The listeners it attaches read items,
 * selectedPosition and actions back from this adapter, run an action, reset expandedPosition to
 * -1, and then redraw or reload. Labels stay cached by item data until clearLabelCache runs.
 */
package com.bx.UeLauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.query.Applicaiton.AllApplicationsSource;
import com.bx.UeLauncher.query.Applicaiton.Item;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AppListAdapter
  extends ArrayAdapter
{
  /**
   * Filled by buildActions each time the expanded row is drawn. The listeners index it at fixed
   * positions 0 to 4.
   */
  List actions;
  SourcesFragment fragment;
  /**
   * This list is also handed to the ArrayAdapter superclass, so changes to it show after
   * notifyDataSetChanged.
   */
  ArrayList<Item> items;
  /**
   * Maps each "package/activity" string to its loaded label, so the PackageManager label lookup
   * runs once per entry.
   */
  private Map<String, String> labelCache = new HashMap<String, String>();
  private PackageManager packageManager;
  /**
   * The row last drawn expanded; every panel listener reads its target item from here.
   */
  int selectedPosition;
  /**
   * -1 means no row is expanded, since no position is negative.
   */
  int expandedPosition = -1;
  
  public AppListAdapter(SourcesFragment paramFragment, Context paramContext, ArrayList<Item> paramArrayList)
  {
    super(paramContext, 0, paramArrayList);
    this.fragment = paramFragment;
    this.items = paramArrayList;
    this.packageManager = paramContext.getPackageManager();
  }
  
  /**
   * true picks the top-to-bottom slide and false the bottom-to-top one. A delay of 1.0 starts each
   * child one full animation duration after the previous one.
   */
  final void animateLayout(LinearLayout paramLinearLayout, boolean paramBoolean)
  {
    LayoutAnimationController localLayoutAnimationController;
    if (paramBoolean) {
      localLayoutAnimationController = AnimationUtils.loadLayoutAnimation(this.fragment.context, R.anim.layout_top_to_bottom_slide);
    } else {
      localLayoutAnimationController = AnimationUtils.loadLayoutAnimation(this.fragment.context, R.anim.layout_bottom_to_top_slide);
    }
    localLayoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
    localLayoutAnimationController.setDelay(1.0F);
    paramLinearLayout.setLayoutAnimation(localLayoutAnimationController);
  }
  
  public final void clearLabelCache()
  {
    this.labelCache.clear();
  }
  
  /**
   * Collapses any expanded row and redraws the list.
   */
  public final void clearSelection()
  {
    this.expandedPosition = -1;
    notifyDataSetChanged();
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    // Child views are inflated and looked up only for a new row. A recycled row carries its
    // ViewHolder in its tag.
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      paramView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_launchable, paramViewGroup, false);
      localViewHolder.actionLayout = ((LinearLayout)paramView.findViewById(R.id.uephone_confrim_dailog_sim_layout));
      localViewHolder.icon = ((ImageView)paramView.findViewById(R.id.application_icon));
      localViewHolder.actionButton = ((Button)paramView.findViewById(R.id.application_action));
      localViewHolder.title = ((TextView)paramView.findViewById(R.id.title));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    Item localItem = this.items.get(paramInt);
    if (this.expandedPosition == paramInt)
    {
      // Expanded row: show the action buttons for this application
      this.selectedPosition = paramInt;
      animateLayout(localViewHolder.actionLayout, false);
      localViewHolder.actionLayout.setVisibility(View.VISIBLE);
      localViewHolder.actionButton.setBackgroundResource(R.drawable.uephone_application_item_turnoff);
      // Rebuilt on every draw of the expanded row; the listeners created below read it through the
      // adapter.
      this.actions = AllApplicationsSource.getInstance(this.fragment.getActivity()).buildActions();
      Button localButton1 = (Button)localViewHolder.actionLayout.findViewById(R.id.uephone_confrim_dailog_sim1);
      localButton1.setTextColor(Color.rgb(16, 144, 242));
      // Row 0 labels its first button "open" and other rows "set to top". This matches
      // ActionClickListener, which runs action 0 for row 0 and action 2 otherwise.
      if (paramInt == 0) {
        localButton1.setText(this.fragment.getResources().getString(R.string.str_all_application_hint_open));
      } else {
        localButton1.setText(this.fragment.getResources().getString(R.string.str_all_application_hint_settotop));
      }
      localButton1.setOnClickListener(new ActionClickListener(this, paramInt));
      Button localButton2 = (Button)localViewHolder.actionLayout.findViewById(R.id.uephone_confrim_dailog_sim2);
      localButton2.setOnClickListener(new SetTopClickListener(this, localItem));
      if (localItem.isSetTop) {
        localButton2.setText(this.fragment.getResources().getString(R.string.str_all_application_hint_removefromtop));
      } else {
        localButton2.setText(this.fragment.getResources().getString(R.string.str_all_application_hint_detail));
      }
      localButton2.setTextColor(Color.rgb(16, 144, 242));
      Button localButton3 = (Button)localViewHolder.actionLayout.findViewById(R.id.uephone_confrim_dailog_cancel);
      localButton3.setOnClickListener(new UninstallClickListener(this));
      localButton3.setText(this.fragment.getResources().getString(R.string.str_all_application_hint_uninstall));
      localButton3.setTextColor(Color.rgb(255, 34, 39));
    }
    else
    {
      localViewHolder.actionLayout.setVisibility(View.GONE);
      localViewHolder.actionButton.setBackgroundResource(R.drawable.uephone_application_item_turnon);
    }
    // Set on every bind, because a recycled view's old listener would carry another row's
    // position.
    localViewHolder.actionButton.setOnClickListener(new ItemToggleListener(this, localViewHolder, paramInt));
    try
    {
      // item.data has the form "package/activity"; labels are cached per entry
      String label = this.labelCache.get(localItem.data);
      // The ActivityInfo is fetched even on a cache hit, because the icon is loaded from it each
      // time. Data without a '/' makes split()[1] throw ArrayIndexOutOfBoundsException, which the
      // catch below does not handle.
      ComponentName localComponentName = new ComponentName(localItem.data.split("/")[0], localItem.data.split("/")[1]);
      ActivityInfo localActivityInfo = this.packageManager.getActivityInfo(localComponentName, 0);
      if (label == null)
      {
        label = localActivityInfo.loadLabel(this.packageManager).toString();
        this.labelCache.put(localItem.data, label);
      }
      localViewHolder.title.setText(label);
      localViewHolder.icon.setImageDrawable(localActivityInfo.loadIcon(this.packageManager));
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      // When the activity is not found, the row keeps whatever title and icon its view already
      // held.
      localNameNotFoundException.printStackTrace();
    }
    return paramView;
  }
}
