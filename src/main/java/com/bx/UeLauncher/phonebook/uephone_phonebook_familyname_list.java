/*
 * Shows the contacts that share one family name and lets the user mark several of them. The
 * contacts arrive as parallel name, contact id and number lists in the starting intent.
 * selectionStates holds one entry per row, 2 for a marked row and 1 otherwise. In select mode OK
 * sends the marked contacts on to another screen; outside it, OK asks for confirmation in a bottom
 * dialog before deleting. Select mode and the target screen come from uephone_phonebook's static
 * instance and shortcutIndex: 5 picks the SOS screen, another value other than -1 the shortcut
 * screen, and -1 the SMS screen. refreshList sets needsRefresh, which onResume consumes by
 * rebuilding the list.
 */
package com.bx.UeLauncher.phonebook;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomBounceListView;
import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.shortcut.uephone_shortcut_ueSetNumber;
import com.bx.UeLauncher.shortcut.uephone_sos_unSetNumber;
import com.bx.UeLauncher.sms.uephone_sms_addcontact_and_send;
import com.example.uephone.launcher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Iterator;

public class uephone_phonebook_familyname_list extends BaseActivity
{
  private TextView titleView;
  private CustomBounceListView listView;
  LinearLayout buttonBar;
  private Button okButton;
  private Button cancelButton;
  /**
   * Stays null until enterSelectionMode first runs; the OK path and hasSelectedItems read it by
   * row index.
   */
  ArrayList selectionStates;
  ContactListAdapter adapter;
  DisplayImageOptions displayOptions;
  /**
   * Static, so every instance of this screen shares it; rebuildAdapter clears and refills it, and
   * the adapter is given this same list.
   */
  private static ArrayList contactItems = new ArrayList();

  /**
   * Registered in onCreate for three contact actions and unregistered in onDestroy.
   */
  private final BroadcastReceiver contactsReceiver = new ContactListUpdateReceiver(this, (byte)0);
  boolean needsRefresh = false;
  Button optionButton;
  /**
   * Parallel lists where index i of names, numbers and contactIds describes the same contact;
   * onCreate replaces these empty defaults with the intent extras.
   */
  ArrayList names = new ArrayList();
  ArrayList numbers = new ArrayList();
  ArrayList contactIds = new ArrayList();

  /**
   * Reset to false each time selection starts outside select mode.
   */
  boolean allMarked = false;

  // Always flags a refresh; the flag argument is ignored.
  static void refreshList(uephone_phonebook_familyname_list activity, boolean refresh) {
    activity.needsRefresh = true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
	super.onCreate(savedInstanceState);

    setContentView(R.layout.uephone_phonebook_familyname_list);
    getWindow().getDecorView().setBackgroundColor(Color.WHITE);

    // Both image caches are emptied on every create, so contact photos load afresh rather than
    // from an earlier cache.
    imageLoader.clearMemoryCache();
    imageLoader.clearDiskCache();
    imageLoader.resume();

    // Photos show small_header while loading, for an empty URI and on failure; they are cached in
    // memory only and drawn with a corner radius of 20.
    this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.small_header).showImageForEmptyUri(R.drawable.small_header)
    			.showImageOnFail(R.drawable.small_header).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
    			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).build();
    
    // The three extras must be equally long, because rebuildAdapter and the OK handler read them
    // with one shared index.
    this.names = getIntent().getStringArrayListExtra("selectfamilyname");
    this.contactIds = getIntent().getStringArrayListExtra("selectcontacts_contactid");
    this.numbers = getIntent().getStringArrayListExtra("Selectnumber");
    
    this.titleView = ((TextView)findViewById(R.id.uephone_phonebook_id_title));
    // The title is the SOS title for slot 5 and the shortcut title for other slots. Otherwise it
    // is the first character of the first name, so "Lee" gives "L"; this needs at least one
    // non-empty name.
    if (uephone_phonebook.shortcutIndex != -1) {
    	if( uephone_phonebook.shortcutIndex == 5){
    		titleView.setText(getResources().getString(R.string.str_phonebook_detail_sos_title));
    	}else{
    		titleView.setText(getResources().getString(R.string.str_phonebook_detail_shortcut_title));
    	}
    }
    else
      titleView.setText(((String)this.names.get(0)).substring(0, 1));
    
    this.listView = ((CustomBounceListView)findViewById(R.id.uephone_phonebook_familyname_list_listview_id));
    this.buttonBar = ((LinearLayout)findViewById(R.id.uephone_calllog_delete_buttonbar));
    this.okButton = ((Button)findViewById(R.id.uephone_calllog_delete_ok));
    this.cancelButton = ((Button)findViewById(R.id.uephone_calllog_delete_cancel));
    // The list view must already be found here, since rebuildAdapter sets its adapter.
    rebuildAdapter();

    listView.setOnItemClickListener(new FamilyListItemClickListener(this));
    listView.setOnItemLongClickListener(new FamilyListItemLongClickListener(this));
    listView.setOnScrollListener(new EmptyScrollListener(this));

    this.optionButton = ((Button)findViewById(R.id.option));
    this.optionButton.setOnClickListener(new MarkAllClickListener(this));

    // Update, delete and insert broadcasts all go to the same receiver.
    IntentFilter intentFilter = new IntentFilter("com.bx.uelauncher.updatecontacts");
    intentFilter.addAction("com.bx.uelauncher.deletecontacts");
    intentFilter.addAction("com.bx.uelauncher.insertcontacts");
    registerReceiver(this.contactsReceiver, intentFilter);

    // In select mode, selection starts at once with no row marked, since -1 matches no position.
    if (uephone_phonebook.instance.selectMode) {
    	enterSelectionMode(-1);
    }
  }

  @Override
  public void onDestroy()
  {
	
    super.onDestroy();
    imageLoader.clearMemoryCache();
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
    // catching it lets destruction go on.
    try
    {
      unregisterReceiver(this.contactsReceiver);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  /**
   * Handles the button bar's OK and cancel buttons by view id; any other id does nothing.
   */
  public void onItemclick(View view) {
    Intent intent;
	switch (view.getId()) {
	case R.id.uephone_calllog_delete_ok:
	      if (uephone_phonebook.instance.selectMode)
	      {
	        ArrayList selectContactsName = new ArrayList();
	        ArrayList selectContactsNumber = new ArrayList();
	        ArrayList selectContactsId = new ArrayList();

	        // Rows are read in list order, and the same index reads all three lists, so the sent
	        // lists keep on-screen order; for example, states [2,1,2] send entries 0 and 2.
	        for (int i = 0; i < this.listView.getCount(); i++) {
	          if (((Integer)this.selectionStates.get(i)).intValue() != 2)
	            continue;
	          selectContactsName.add(this.names.get(i));
	          selectContactsNumber.add(this.numbers.get(i));
	          selectContactsId.add(this.contactIds.get(i));
	        }

	        // Picks the target screen by the shortcutIndex rule; the three selection lists are
	        // attached whichever screen is chosen.
	        if (uephone_phonebook.shortcutIndex != -1) {
	          if (uephone_phonebook.shortcutIndex == 5)
	          {
	        	  intent = new Intent(this, uephone_sos_unSetNumber.class);
	          }else{
	        	  intent = new Intent(this, uephone_shortcut_ueSetNumber.class);
	          }
	        }
	        else{
	        	intent = new Intent(this, uephone_sms_addcontact_and_send.class);
	        }
	        intent.putStringArrayListExtra("selectContactsName", selectContactsName);
	        intent.putStringArrayListExtra("selectContactsNumber", selectContactsNumber);
	        intent.putStringArrayListExtra("selectContactsId", selectContactsId);
	        startActivity(intent);
	        AppUtils.fadeTransition(this);
	        // Both this screen and the phonebook screen close, so going back does not return to
	        // the picker.
	        finish();
	        uephone_phonebook.instance.finish();
	      }
	      else
	      {
	        // Outside select mode OK means delete; with no row marked, only a warning toast
	        // appears and no dialog opens.
	        if (!hasSelectedItems()) {
	          ToastHelper.showToast(this.getResources().getString(R.string.delete_none_list_warnning), true);
	          
	        } else {
	        	 View mView = View.inflate(this,R.layout.uephone_confrim_dialog_layout,null);
	        	 final CustomDialog dialog = new CustomDialog(this);
	        	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        	 dialog.setContentView(mView);
	        	 // Key presses while the dialog is open go to BackKeyListener.
	        	 dialog.setOnKeyListener(new BackKeyListener(this));
	        	    	
	        	 mView.findViewById(R.id.uephone_confrim_dailog_confrimtext);
	        	    	 ((Button) mView.findViewById(R.id.uephone_confrim_dialog_ok)).setOnClickListener(
	        	    			 new DeleteConfirmClickListener(uephone_phonebook_familyname_list.this, dialog));
	        	    	 ((Button) mView.findViewById(R.id.uephone_confrim_dialog_cancel)).setOnClickListener(
	        	    			 new HideEditPanelClickListener(uephone_phonebook_familyname_list.this, dialog));
	        	    	
	        	    	 Window window = dialog.getWindow();
	        	    	 // Outside touches do not close the dialog; it spans the full width at
	        	    	 // content height, sits at the bottom and uses the option menu animation.
	        	    	 dialog.setCanceledOnTouchOutside(false);
	        	    	 window.getAttributes();
	        	    	 dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	        	    	 dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
	        	    	 window.setGravity(Gravity.BOTTOM);
	        	    	 window.setWindowAnimations(R.style.optionmenuanimation);
	        	    	 dialog.show(); 
	         }
	      }
	      break;
	case R.id.uephone_calllog_delete_cancel:
	      // Cancel in select mode reopens the requesting screen, chosen by the same shortcutIndex
	      // rule as OK but with no selection extras, then closes both phonebook screens.
	      if (uephone_phonebook.instance.selectMode) {
	    	  if (uephone_phonebook.shortcutIndex != -1) {
	    	        if (uephone_phonebook.shortcutIndex == 5)
	    	        {
	    	        	intent = new Intent(this, uephone_sos_unSetNumber.class);
	    	        }else{
	    	        	intent = new Intent(this, uephone_shortcut_ueSetNumber.class);
	    	        }
	    	      }
	    	      else{
	    	    	  intent = new Intent(this, uephone_sms_addcontact_and_send.class);
	    	      }
	    	  startActivity(intent);
	    	  uephone_phonebook.instance.finish();
	    	  finish();
	      }
	      else {
	        // Hiding the bar ends selection outside select mode.
	        this.buttonBar.setVisibility(View.GONE);
	        this.optionButton.setVisibility(View.GONE);
	        this.adapter.notifyDataSetChanged();
	      }
	      break;

	default:
		break;
	}
   
  }

  /**
   * Stops at the first state equal to 2 and returns true; an empty list, or one with only 1s,
   * gives false.
   */
  private boolean hasSelectedItems()
  {
    boolean result = false;
    Iterator iterator = this.selectionStates.iterator();
    while (iterator.hasNext()) {
      Integer selectionState = (Integer)iterator.next();
      if (selectionState.intValue() != 2)
        continue;
      result = true;
      break;
    }
    return result;
  }

  /**
   * Builds a new adapter on every call, so row i always matches index i of names and contactIds;
   * numbers are not copied into the items. Clearing the shared static list first stops rows from
   * an earlier build from piling up.
   */
  final void rebuildAdapter() {
    contactItems.clear();
    for (int i = 0; i < this.names.size(); i++) {
      ContactInfo item = new ContactInfo();
      item.name = ((String)this.names.get(i));
      item.contactId = ((String)this.contactIds.get(i));
      contactItems.add(item);
    }
    this.adapter = new ContactListAdapter(this, this, contactItems);
    this.listView.setAdapter(this.adapter);
  }

  /**
   * Starts a fresh set of states, one per row now in the list, and marks only selectedPos with 2.
   * For example, 3 rows with selectedPos 1 give [1,2,1], and -1 marks none. The row count comes
   * from listView.getCount, so the adapter must already be set.
   */
  final void enterSelectionMode(int selectedPos) {
    this.selectionStates = new ArrayList();
    for (int i = 0; i < this.listView.getCount(); i++) {
      if (i == selectedPos)
        this.selectionStates.add(Integer.valueOf(2));
      else {
        this.selectionStates.add(Integer.valueOf(1));
      }
    }
    this.buttonBar.setVisibility(View.VISIBLE);
    // Outside select mode the mark-all button appears in its unmarked state; in select mode the OK
    // and cancel buttons get their paired backgrounds instead.
    if (!uephone_phonebook.instance.selectMode) {
      this.optionButton.setVisibility(View.VISIBLE);
      this.allMarked = false;
      this.optionButton.setText(getResources().getText(R.string.mark_all));
    } else {
      this.okButton.setText(getResources().getText(R.string.ok));
      this.okButton.setBackgroundResource(R.drawable.uephone_centerline_btnbar_right);
      this.cancelButton.setBackgroundResource(R.drawable.uephone_centerline_btnbar_let);
    }
    // Redraws the rows so they show the new states.
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean result=false;
	// In select mode, back reopens the requesting screen by the shortcutIndex rule and closes both
	// phonebook screens, and the key still goes to the superclass.
	if (uephone_phonebook.instance.selectMode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent;
			 if (uephone_phonebook.shortcutIndex != -1) {
			        if (uephone_phonebook.shortcutIndex == 5)
			        {
			        	intent = new Intent(this, uephone_sos_unSetNumber.class);
			        }else{
			        	intent = new Intent(this, uephone_shortcut_ueSetNumber.class);
			        }
			      }
			      else{
			    	  intent = new Intent(this, uephone_sms_addcontact_and_send.class);
			      }
			  startActivity(intent);
			  AppUtils.fadeTransition(this);
			  uephone_phonebook.instance.finish();
			  finish();
		}
		result=super.onKeyDown(keyCode, event);
	} else {
		// Otherwise, back while the bar is visible only ends selection and
		// consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (this.buttonBar.getVisibility() == View.VISIBLE)) {
			this.buttonBar.setVisibility(View.GONE);
			this.optionButton.setVisibility(View.GONE);
			this.adapter.notifyDataSetChanged();
			result=true;
		}
		else {
			result=super.onKeyDown(keyCode, event);
		}
	}
	return result;
  }

@Override
protected void onResume()
{
	  super.onResume();
	  // The flag is cleared before rebuilding, so several refreshList calls in a row cause only
	  // one rebuild.
	  if (needsRefresh) { 
		  needsRefresh = false;
		  rebuildAdapter();
	  }
}
}
