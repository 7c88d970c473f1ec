/*
 * Shows one contact's name, number, notes and photo, and lets the user call, text, edit or delete
 * it. onCreate reads the contact from the launching intent's extras, plus an optional shortcut
 * slot index. A slot index changes the title, the delete button label and what delete does, and
 * slot 5 is the SOS slot. onResume reloads notes and photo from the contacts provider and redraws
 * name and number from the fields, which a broadcast receiver registered in onCreate can overwrite
 * in the meantime. Delete goes through a confirmation dialog at the bottom of the screen, whose OK
 * handler clears the shortcut slot or broadcasts a delete request, then closes the screen.
 */
package com.bx.UeLauncher.phonebook;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.shortcut.ShortcutManager;
import com.bx.UeLauncher.shortcut.uephone_sos_unSetNumber;
import com.bx.UeLauncher.sms.uephone_sms_editorsms;
import com.example.uephone.launcher.R;

public class uephone_phonebook_contactdetail extends BaseActivity implements View.OnClickListener{
	private Button callButton;
	private Button sendSmsButton;
	private Button editButton;
	private Button deleteButton;
	private TextView nameView;
	private TextView numberView;
	private TextView addressView;
	private TextView titleView;
	private LinearLayout noteLayout;
	private ImageView headerImage;
	/**
	 * Round 90x90 placeholder built once in onCreate and reused by every onResume when the contact
	 * has no photo.
	 */
	private Bitmap defaultHeader;
    /**
     * These three fields hold the contact's name, number and id. The extras set them first, the
     * update receiver may replace name and number, and onResume copies them into the views.
     */
    String contactName;
    String phoneNumber;
    String contactId;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while this activity
     * exists.
     */
    private final BroadcastReceiver updateReceiver = new com.bx.UeLauncher.phonebook.ContactUpdateReceiver(this, (byte) 0);
    /**
     * -1 means the screen was opened from the phone book, 5 means the SOS slot, and any other
     * value means an ordinary shortcut slot.
     */
    int shortcutIndex = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uephone_phonebook_contactdetail);
		headerImage = (ImageView)findViewById(R.id.uephone_phonebook_contactdetail_id_header);
		nameView = (TextView)findViewById(R.id.uephone_phonebook_contactdetail_contactname);
		numberView = (TextView)findViewById(R.id.uephone_phonebook_contactdetail_contactnumber);
		addressView = (TextView)findViewById(R.id.uephone_phonebook_contactdetail_contactaddress);
		noteLayout = (LinearLayout)findViewById(R.id.uephone_phonebook_contactdetail_contactnote_layout);
		titleView = (TextView)findViewById(R.id.uephone_phonebook_contactdetail_id_title);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            contactName = bundle.getString("contacname");
            // Spaces and the +86 prefix are stripped, so "+86 123 4567" is stored as "1234567".
            phoneNumber = bundle.getString("contactnumber").replace(" ", "").replace("+86", "");
            contactId = bundle.getString("contactid");
            bundle.getInt("fromActivity");
        }
        shortcutIndex=getIntent().getIntExtra("shortcutindex", -1);
		// The title depends on the slot. With -1 it is the plain detail title, with 5 the SOS
		// title, and with any other value the shortcut title.
		if(shortcutIndex!=-1){
			if(shortcutIndex==5)
			{
		        titleView.setText( getResources().getString(R.string.str_phonebook_detail_sos_title));
			}else{
		        titleView.setText( getResources().getString(R.string.str_phonebook_detail_shortcut_title));
			}
		}else{
			titleView.setText( getResources().getString(R.string.str_phonebook_detail_title));
		}
		//registe contact update receiver
        IntentFilter updateFilter = new IntentFilter("com.bx.uelauncher.updatecontacts");
        this.registerReceiver(updateReceiver, updateFilter);
        
        callButton=(Button) findViewById(R.id.uephone_phonebook_contactdetail_bt_call);
        sendSmsButton=(Button) findViewById(R.id.uephone_phonebook_contactdetail_bt_sendsms);
        editButton=(Button) findViewById(R.id.uephone_phonebook_contactdetail_bt_eidtor);
        deleteButton=(Button) findViewById(R.id.uephone_phonebook_contactdetail_bt_delete);
        // With no slot index the delete button keeps the label from the layout. Only the two
        // shortcut cases relabel it.
        if(shortcutIndex!=-1){
        	if(shortcutIndex==5)
        	{
                deleteButton.setText( getResources().getString(R.string.str_phonebook_detail_delete_btn_forsos));
        	}else{
                deleteButton.setText( getResources().getString(R.string.str_phonebook_detail_delete_btn_forshortcut));
        	}
        }
        
        callButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        defaultHeader = AppUtils.toRoundBitmap( Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.small_header),90, 90, true));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unreg receiver
		try {
			this.unregisterReceiver(updateReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		// The number comes from the view, which onResume filled from phoneNumber, so it reflects
		// any update received before the last resume.
		String number = numberView.getText().toString();
		switch(v.getId()){
		case R.id.uephone_phonebook_contactdetail_bt_call:
		{
	        // ACTION_CALL places the call directly instead of opening the dialer.
	        Uri uri = Uri.parse("tel:" + number);
			Intent callIntent = new Intent(Intent.ACTION_CALL, uri);
			startActivity(callIntent);
			AppUtils.fadeTransition(this);
			break;
		}
		case R.id.uephone_phonebook_contactdetail_bt_sendsms: 
		{
	        Uri uri = Uri.parse("smsto:" + number);
			Intent sendIntent = new Intent(this, uephone_sms_editorsms.class);
			sendIntent.setData(uri);
			startActivity(sendIntent);
			AppUtils.fadeTransition(this);
			break;
		}
		
		case R.id.uephone_phonebook_contactdetail_bt_eidtor:
		{
			Intent intent = new Intent();
			intent.setClass(this, uephone_phonebook_editorcontact.class);
			Bundle bundle = new Bundle();
			bundle.putString("number", number);
			String name = nameView.getText().toString();
			// An empty name is replaced by the localized "unnamed" string before it goes to the
			// editor.
			if (name.equals("")) {
				name = getResources().getString(R.string.str_calllog_detail_unnamed);
			} else {
				name = nameView.getText().toString();
			}
			bundle.putString("name", name);
			bundle.putString("contactId", contactId);
			// is_update tells the editor to change the existing contact with this contactId rather
			// than create one. Request code 100 is the one onActivityResult checks.
			bundle.putBoolean("is_update", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
			
			AppUtils.fadeTransition(this);
			break;
		}
		
		case R.id.uephone_phonebook_contactdetail_bt_delete:
		{
			 View dialogView = View.inflate(this, R.layout.uephone_confrim_dialog_layout, null);
			 CustomDialog dialog = new CustomDialog(this);
	            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//把自己的标题去掉，去掉灰色
	            dialog.setContentView(dialogView);//添加自己的布局

	            TextView confrimtext=(TextView) dialogView.findViewById(R.id.uephone_confrim_dailog_confrimtext);
	            // The confirmation text follows the same three cases as the title: SOS slot, other
	            // shortcut slot, or a plain contact.
	            if(shortcutIndex!=-1){
	            	if(shortcutIndex==5)
	            	{
	                    confrimtext.setText( getResources().getString(R.string.str_phonebook_detail_delete_confirmdialog_title_forsos));
	            
	            	}else{
	                    confrimtext.setText( getResources().getString(R.string.str_phonebook_detail_delete_confirmdialog_title_forshortcut));
	            	}
	            }else{
	            	confrimtext.setText( getResources().getString(R.string.str_confirm_delete));
	            }
	            confrimtext.setTextColor(Color.GRAY);
	            Button okbutton = (Button) dialogView.findViewById(R.id.uephone_confrim_dialog_ok);
	            okbutton.setTextColor(Color.RED);
	            // OK gets the delete listener bound to this dialog, and cancel gets one that only
	            // dismisses it.
	            okbutton.setOnClickListener(new com.bx.UeLauncher.phonebook.DetailDeleteListener(this, dialog));
	            Button cancelButton = (Button) dialogView.findViewById(R.id.uephone_confrim_dialog_cancel);
	            cancelButton.setTextColor(getResources().getColor(R.color.bx_blue));
	            cancelButton.setOnClickListener(new com.bx.UeLauncher.phonebook.DialogDismissListener(this, dialog));
	    Window dialogWindow = dialog.getWindow();
	    // Touching outside the dialog does not close it.
	    dialog.setCanceledOnTouchOutside(false);
	    dialogWindow.getAttributes();
	    // Full width and content height, pinned to the bottom of the screen with the option menu
	    // animation.
	    dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
	    dialogWindow.setGravity(Gravity.BOTTOM);
	    dialogWindow.setWindowAnimations(R.style.optionmenuanimation); // 添加动画
	    dialog.show();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
	        Cursor cursor =null;
	        String note=null;
	        try {
	             // Fetches every note row of this contact. data1 holds the note text for the note
	             // mimetype.
	             cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,new String[] { "_id", "data1" },"contact_id=? AND mimetype='vnd.android.cursor.item/note'", new String[]{contactId}, null);
		        if(cursor.moveToFirst())
		        {
		        	// Notes are joined without a separator, so rows "a" and "b" show as "ab".
		        	do{
		        	      if(note!=null)
		        	      {
		        	    	  note += cursor.getString(cursor.getColumnIndex("data1"));
		        	      }else
		        	      {
		        	    	  note=cursor.getString(cursor.getColumnIndex("data1"));
		        	      }
		        	}while(cursor.moveToNext());
		        }
		       
		        cursor.close();
	         } catch (IllegalArgumentException e) {
	                 if(cursor!=null)
	                 cursor.close();
	                 e.printStackTrace();
	         }
	         
	         // The note section is hidden when there is no note or the joined text is empty.
	         if(note!=null&&(!note.equals(""))){
	         addressView.setText(note);
	         noteLayout.setVisibility(View.VISIBLE);
	         }else{
	        	 addressView.setText("");
	        	 noteLayout.setVisibility(View.GONE);
	         }
	         // A provider photo is rounded and shown on a transparent background. With none, the
	         // prebuilt defaultHeader is used.
	         Bitmap photo = AppUtils.contactPhoto(this, contactId);
	         if (photo != null) {
	         headerImage.setBackgroundColor(Color.TRANSPARENT);
	         headerImage.setImageBitmap(AppUtils.toRoundBitmap(photo));
	         } else {
	             headerImage.setImageBitmap(defaultHeader);
	          }
	         nameView.setText(contactName);
	         numberView.setText(phoneNumber);
		super.onResume();
	}

	/**
	 * Removes this contact from its shortcut slot; slot 5 is the SOS number.
	 */
	void removeShortcut() {
		// For the SOS slot the preference key is "contactid" plus index minus one, so slot 5
		// clears "contactid4". Then the SOS unset screen opens with the slot index.
		if (shortcutIndex == 5) {
			SharedPreferences.Editor editor = getSharedPreferences("Phone_Shortcut", Context.MODE_PRIVATE).edit();
			editor.putString("contactid" + (shortcutIndex - 1), null);
			editor.commit();
			Intent intent = new Intent(this, uephone_sos_unSetNumber.class);
			Bundle bundle = new Bundle();
			bundle.putInt("shortcutindex", shortcutIndex);
			intent.putExtras(bundle);
			startActivity(intent);
			AppUtils.fadeTransition(this);
		} else {
			// Other slots are cleared through ShortcutManager by contact id. In both branches this
			// screen then finishes.
			ShortcutManager.getInstance().deleteShortcut(contactId);
		}
		finish();
	}

	/**
	 * Asks the contacts list to delete the shown contact.
	 */
	void sendDeleteBroadcast() {
		Intent intent = new Intent();
		intent.putExtra("contact_name", contactName);
		intent.putExtra("contact_phoneNumber", phoneNumber);
		intent.putExtra("contact_contactId", contactId);
		// The id is sent as a one-element list under delete_contactid, next to the separate name,
		// number and id extras.
		java.util.ArrayList<String> deletedIds = new java.util.ArrayList<String>();
		deletedIds.add(contactId);
		intent.putStringArrayListExtra("delete_contactid", deletedIds);
		intent.setAction("com.bx.uelauncher.deletecontacts");
		sendBroadcast(intent);
	}

	private class ContactUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the fields are changed here. The views show the new values the next time
            // onResume runs.
            if (action.equals("com.bx.uelauncher.updatecontacts")) {
                String name = intent.getStringExtra("contact_name");
                String number = intent.getStringExtra("contact_phoneNumber");
                // A missing extra keeps the current value, so an update may change just the name
                // or just the number.
                if (name != null) {
                    contactName = name;
                }
                if (number != null) {
                    phoneNumber = number;
                }
            }
        }
    
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// super is called only for the editor's request code 100 when it returns RESULT_OK.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

   /**
    * Handles OK in the delete dialog. It always dismisses the dialog first, then clears the
    * shortcut slot or broadcasts a delete request for a plain contact.
    */
   private final class DetailDeleteListener implements View.OnClickListener {
       private CustomDialog dialogInstance;
       public DetailDeleteListener(CustomDialog dialog) {
           this.dialogInstance = dialog;
       }
       @Override
       public void onClick(View v) {
           dialogInstance.dismiss();
           // removeShortcut calls finish itself, so only the broadcast branch needs its own
           // finish.
           if(shortcutIndex!=-1){
               removeShortcut();
           }else{
               sendDeleteBroadcast();
               finish();
           }
       }
   }

   /**
    * Handles cancel in the delete dialog. It only dismisses the dialog and leaves the contact and
    * the screen unchanged.
    */
   private final class DialogDismissListener implements View.OnClickListener {
       private CustomDialog dialogInstance;
       public DialogDismissListener(CustomDialog dialog) {
           this.dialogInstance = dialog;
       }
       @Override
       public void onClick(View v) {
           dialogInstance.dismiss();
       }
   }
}
