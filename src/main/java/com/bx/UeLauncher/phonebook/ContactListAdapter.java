package com.bx.UeLauncher.phonebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.uephone.launcher.R;

import java.util.ArrayList;

public final class ContactListAdapter extends ArrayAdapter
{
  /**
   * This is the same list handed to the superclass, so the index in getView addresses the row
   * being drawn.
   */
  private ArrayList items = null;
  private LayoutInflater inflater = null;
  private uephone_phonebook_familyname_list listActivity = null;
  /**
   * -1 means no row is remembered; any value of 0 or more is a row index into selectionStates.
   */
  private int selectedPosition = -1;
  
  @SuppressWarnings("unchecked")
public ContactListAdapter(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list, Context paramContext, ArrayList paramArrayList)
  {
    // Resource id 0 is passed because getView always inflates its own row layout and never uses
    // the ArrayAdapter default view.
    super(paramContext, 0, paramArrayList);
    this.listActivity = paramuephone_phonebook_familyname_list;
    this.items = paramArrayList;
    this.inflater = ((LayoutInflater)paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }
  
  // selection states: 1 = unchecked, 2 = checked
  final void toggleItemState(int paramInt)
  {
    // A state of 2 becomes 1, and any other value, including 1, becomes 2.
    boolean bool = ((Integer)listActivity.selectionStates.get(paramInt)).intValue() == 2;
    listActivity.selectionStates.set(paramInt, bool ? 1 : 2);
    // In single-pick mode, choosing a new row clears the row remembered before. For example, with
    // row 3 remembered, tapping row 5 sets row 5 to 2, resets row 3 to 1 and remembers row 5; only
    // this branch refreshes the list itself.
    if (uephone_phonebook.shortcutIndex != -1) {
      if (selectedPosition != paramInt)
      {
        if (selectedPosition >= 0) {
          listActivity.selectionStates.set(selectedPosition, 1);
        }
        this.selectedPosition = paramInt;
        notifyDataSetChanged();
      }
    }
  }
  
  /**
   * Sets every row to 2 but leaves selectedPosition as it is.
   */
  public final void checkAll()
  {
    for (int i = 0; i < listActivity.selectionStates.size(); i++) {
      listActivity.selectionStates.set(i, 2);
    }
    notifyDataSetChanged();
  }
  
  /**
   * Wraps toggleItemState with a refresh, so the change shows even outside single-pick mode.
   */
  public final void toggleItem(int paramInt)
  {
    toggleItemState(paramInt);
    notifyDataSetChanged();
  }
  
  /**
   * paramView must be a row from getView, because its tag is read as a ViewHolder. Tapping the
   * remembered row flips it in place through that holder without a full redraw, and clears
   * selectedPosition when it unchecks; tapping any other row moves the check there and redraws.
   */
  public final void selectItem(View paramView, int paramInt)
  {
    if (selectedPosition == paramInt)
    {
      ViewHolder localViewHolder = (ViewHolder)paramView.getTag();
      if (((Integer)listActivity.selectionStates.get(paramInt)).intValue() == 2)
      {
        localViewHolder.checkBox.setChecked(false);
        this.selectedPosition = -1;
        listActivity.selectionStates.set(paramInt, 1);
      }
      else
      {
        localViewHolder.checkBox.setChecked(true);
        this.selectedPosition = paramInt;
        listActivity.selectionStates.set(paramInt, 2);
      }
    }
    else
    {
      if (this.selectedPosition >= 0) {
        listActivity.selectionStates.set(this.selectedPosition, 1);
      }
      listActivity.selectionStates.set(paramInt, 2);
      this.selectedPosition = paramInt;
      notifyDataSetChanged();
    }
  }
  
  public final void uncheckAll()
  {
    for (int i = 0; i < listActivity.selectionStates.size(); i++) {
      listActivity.selectionStates.set(i, 1);
    }
    notifyDataSetChanged();
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
	  ViewHolder localViewHolder;
    // A recycled row keeps its holder from the first inflate, including which checkbox was chosen
    // by selectMode at that time.
    if (paramView == null)
    {
      localViewHolder = new ViewHolder(this,((byte) 0));
      paramView = this.inflater.inflate(R.layout.uephone_phonebook_main_listitem, null);
      if (uephone_phonebook.instance.selectMode) {
        localViewHolder.checkBox = ((CheckBox)paramView.findViewById(R.id.uephone_phonebook_main_listitem_checkbox_select));
      } else {
    	  localViewHolder.checkBox = ((CheckBox)paramView.findViewById(R.id.uephone_phonebook_main_listitem_checkbox_delete));
      }
      localViewHolder.photoView = ((ImageView)paramView.findViewById(R.id.uephone_phonebook_main_listitem_image));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    ((TextView)paramView.findViewById(R.id.name)).setText(((ContactInfo)this.items.get(paramInt)).name);
    // The button bar's visibility serves as the mode flag: hidden means browse mode, with no
    // checkbox shown.
    if (listActivity.buttonBar.getVisibility() == View.GONE)
    {
      localViewHolder.checkBox.setVisibility(View.GONE);
    }
    else
    {
      localViewHolder.checkBox.setVisibility(View.VISIBLE);
      if (((Integer)listActivity.selectionStates.get(paramInt)).intValue() == 1) {
        localViewHolder.checkBox.setChecked(false);
      } else {
        localViewHolder.checkBox.setChecked(true);
      }
      // A new listener is attached on each bind, because a recycled view may now show a different
      // position.
      localViewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(this, paramInt));
    }
    String str = "contacts://iscontactid//" + ((ContactInfo)this.items.get(paramInt)).name + "//" + ((ContactInfo)this.items.get(paramInt)).contactId + ".png";
    listActivity.imageLoader.displayImage(str, localViewHolder.photoView, listActivity.displayOptions, null);
    return paramView;
  }
}
