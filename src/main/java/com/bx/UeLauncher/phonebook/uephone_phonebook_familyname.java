/*
 * Shows a four-column grid with one cell for each distinct first character of the contact names
 * passed in the intent. Tapping a cell gathers every contact whose name starts with that character
 * and opens the family-name list with them, then finishes this screen. The names, numbers and
 * contact ids arrive as parallel lists, and initials holds the characters in the same order as the
 * grid cells. contactsReceiver listens for contact update, insert and delete broadcasts from
 * onCreate until onDestroy, and onResume rebuilds the grid when needsRefresh is set.
 */
package com.bx.UeLauncher.phonebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class uephone_phonebook_familyname extends BaseActivity {
	/**
	 * numbers, names and contactIds are parallel, so index i in each describes the same contact.
	 * onCreate replaces them with the intent extras.
	 */
	ArrayList<String> numbers = new ArrayList<String>();
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> contactIds = new ArrayList<String>();
	/**
	 * Entry i is the character shown in grid cell i. It is rebuilt on every buildAdapter call.
	 */
	ArrayList initials;
	private GridView gridView;
	private SimpleAdapter adapter;
	/**
	 * When set, the next onResume rebuilds the grid.
	 */
	boolean needsRefresh = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState); 
				setContentView(R.layout.uephone_phonebook_familyname);									
				final View view = this.getWindow().getDecorView();
				view.setBackgroundColor(Color.WHITE);						
				Intent intent = this.getIntent();
				numbers = intent.getStringArrayListExtra("contacts_number");								
				names     = intent.getStringArrayListExtra("contacts_name");
				contactIds  = intent.getStringArrayListExtra("contacts_contactid");				
				gridView = (GridView)this.findViewById(R.id.uephone_phonebook_familyname_gridview); 		
				gridView.setNumColumns(4); 
				gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				buildAdapter();
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new FamilyNameItemClickListener(this));
				IntentFilter filter = new IntentFilter("com.bx.uelauncher.updatecontacts");
				filter.addAction("com.bx.uelauncher.insertcontacts");
				filter.addAction("com.bx.uelauncher.deletecontacts");
				registerReceiver(contactsReceiver, filter);
				
		}
		
		
		/**
		 * Makes a new adapter from freshly built initials. Callers must pass it to the grid again
		 * for the change to show.
		 */
		private void buildAdapter() {
			adapter = null;
			adapter=new SimpleAdapter(this, buildInitialItems(), 
				    R.layout.uephone_phonebook_familyname_gridview_item,
					new String[] {"gridviewcell_bt"},  
					new int[] {R.id.uephone_phonebook_familyname_gridcell_bt});
		}

		/**
		 * position indexes initials. For example, with names ["Wang Li", "Zhang San", "Wang Fang"]
		 * the initials are ["W", "Z"], and position 0 selects Wang Li and Wang Fang together with
		 * their ids and numbers in the same order.
		 */
		void openFamilyNameList(int position) {
			ArrayList<String> selectedNames = new ArrayList<String>();
			ArrayList<String> selectedContactIds = new ArrayList<String>();
			ArrayList<String> selectedNumbers = new ArrayList<String>();
			for (int i = 0; i < names.size(); i++) {
				if (((String) initials.get(position)).equals(names.get(i).substring(0, 1))) {
					selectedNames.add(names.get(i));
					selectedContactIds.add(contactIds.get(i));
					selectedNumbers.add(numbers.get(i));
				}
			}
			Intent intent = new Intent(this, uephone_phonebook_familyname_list.class);
			intent.putStringArrayListExtra("selectfamilyname", selectedNames);
			intent.putStringArrayListExtra("Selectnumber", selectedNumbers);
			intent.putStringArrayListExtra("selectcontacts_contactid", selectedContactIds);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(intent);
			finish();
			AppUtils.fadeTransition(this);
		}
	
		/**
		 * Keeps initials in first-seen order and case-sensitive, so ["Li", "Wang", "Liu"] gives
		 * the cells "L" and "W".
		 */
		private List buildInitialItems() {
			 List items=new ArrayList();
			 if(initials != null) {
				  initials.clear();
				  initials = null;
			 }
			 initials = new ArrayList();
			 for (int i=0;i<names.size();i++) {						
					if(!initials.contains((names.get(i)).substring(0, 1))) {
				            initials.add((names.get(i)).substring(0, 1));
				            Map map=new HashMap();  
					        map.put("gridviewcell_bt",(names.get(i)).substring(0, 1)); 	
					        items.add(map);
					}			
			}
			return items;
	}
	
		@Override
  	   public void onDestroy() {
				super.onDestroy();
				// Unregistering a receiver that is not registered throws IllegalArgumentException,
				// which is caught and printed here.
				try {
						unregisterReceiver(contactsReceiver);
				} catch (IllegalArgumentException e) {
						e.printStackTrace();
				}
				
	}
	/**
	 * Applies edits, inserts and deletes to the lists and flags the rebuild.
	 */
	private final BroadcastReceiver contactsReceiver = new FamilyNameUpdateReceiver(this, (byte) 0);
	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent treceiveIntent) {
				  if ("com.bx.uelauncher.updatecontacts"
				                                .equals(treceiveIntent.getAction())) {
				        needsRefresh = true;
				    }				
			}
	};
	@Override
	protected void onResume() {	
		super.onResume();
		// The flag is cleared before the rebuild, so one request causes only one rebuild.
		if (needsRefresh) {
			  needsRefresh = false;
			  buildAdapter();
			  gridView.setAdapter(adapter);
		}				  
	}
}
