/*
 * Edits an existing contact or creates a new one from a name, a number, a note and an optional
 * photo. onCreate fills the fields from the launching extras, sets the title from isUpdate and
 * shortcutIndex, and for a given contactId loads its note and large photo. A new photo comes from
 * the camera or the gallery, goes through the crop activity, and is kept in the photo field;
 * savePhoto later writes that field to the contacts provider. updateContact saves an edit by
 * deleting the old contact and creating a new one, then moves the photo, note, shortcut references
 * and listeners to the new id. insertContact only creates a contact. Both check input with
 * isValidNumber first.
 */
package com.bx.UeLauncher.phonebook;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.BaseTextWatcher;
import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.query.ContactsHelper;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.shortcut.ShortcutManager;
import com.bx.UeLauncher.shortcut.uephone_shortcut_ueSetNumber;
import com.bx.UeLauncher.shortcut.uephone_sos_unSetNumber;
import com.example.uephone.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class uephone_phonebook_editorcontact extends BaseActivity {		
		/**
		 * Id of the contact being edited, or null when creating one. updateContact deletes this
		 * id, and updateShortcutContactId compares shortcut slots against it.
		 */
		String contactId;
		EditText phoneEditText;
		EditText noteEditText;
		EditText nameEditText;
		private Button addButton = null;
		private Button returnButton = null;
		boolean isUpdate = false;
		//是否是在修改联系人
		ImageView photoImageView;
        /**
         * A round 270x270 default image, chosen by locale at the end of onCreate.
         */
        Bitmap defaultPhoto;
        /**
         * Unrounded bitmap that savePhoto writes; only its rounded copy is shown in
         * photoImageView. It is null when the contact has no photo, and in that case savePhoto
         * deletes any stored photo row.
         */
        Bitmap photo = null;
        private TextView titleTextView;
		private boolean isChinese = false;
		/**
		 * -1 means the screen was not opened for a shortcut slot. Slot 5 is the SOS slot, and any
		 * other value is an ordinary shortcut slot; the title and the back-key target depend on
		 * this.
		 */
		int shortcutIndex = -1;
		/**
		 * One watcher instance is shared by all three text fields.
		 */
		private BaseTextWatcher textWatcher = new BaseTextWatcher();
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {		
				super.onCreate(savedInstanceState);
				setContentView(R.layout.uephone_phonebook_editor_contacts);	
				final View view = this.getWindow().getDecorView();
				view.setBackgroundColor(Color.WHITE);
				Intent intent  = this.getIntent();
				Bundle bundle = intent.getExtras();
				phoneEditText = (EditText)this.findViewById(R.id.phone);
				nameEditText   = (EditText)this.findViewById(R.id.name);
				noteEditText = (EditText)this.findViewById(R.id.note);
				phoneEditText.addTextChangedListener(textWatcher);
				nameEditText.addTextChangedListener(textWatcher);
				noteEditText.addTextChangedListener(textWatcher);
				photoImageView = (ImageView)this.findViewById(R.id.btn_image);
				isChinese = UeLauncherApplication.getInstance().isChineseLocale();
				titleTextView = (TextView) this.findViewById(R.id.uephone_phonebook_editorcontact_id_title);
				addButton = (Button)this.findViewById(R.id.bt_add);
				returnButton = (Button)this.findViewById(R.id.bt_return);
				// Without extras the fields stay empty, isUpdate stays false and contactId stays
				// null, so the screen creates a new contact.
				if (bundle != null) {
						phoneEditText.setText(bundle.getString("number"));
						Editable etable = phoneEditText.getText();
						// Places the cursor after the prefilled text so typing appends to it.
						phoneEditText.setSelection(etable.length());
						bundle.getString("number");
						if (bundle.getString("name") != null) {
								nameEditText.setText(bundle.getString("name"));
								Editable eNameable = nameEditText.getText();
								nameEditText.setSelection(eNameable.length());
						}
						if (bundle.getBoolean("is_update"))
								isUpdate = true;
										
						if (bundle.getString("contactId") != null) {
								contactId = bundle.getString("contactId");
						} else {      	
								contactId = null;
						}		
				}
				// Read directly from the intent, so a slot index is honoured even when no bundle
				// came with it.
				shortcutIndex = intent.getIntExtra("shortcutindex", -1);
				// isUpdate can only be true when the bundle was present, so bundle is non-null
				// inside this branch.
				if (isUpdate) {		
						titleTextView.setText(getResources().getText(R.string.str_phonebook_eitorcontacts_editor));				      				    
						String strName = bundle.getString("name");
				} else {
						if (shortcutIndex != -1) {
							// index 5 is the SOS slot
							if (shortcutIndex == 5) {
								titleTextView.setText(getResources().getString(R.string.str_phonebook_detail_sos_title));
							} else {
								titleTextView.setText(getResources().getString(R.string.str_phonebook_detail_shortcut_title));
							}
						} else {
							titleTextView.setText(getResources().getText(R.string.str_optionmenu_calllog_diarl_newcontact));	 
						}					
				}
				if (contactId != null) {
						ContentResolver cr = this.getContentResolver();
						// Reads every note row of the contact. Several rows are joined with no
						// separator, so notes "a" and "b" show as "ab".
						Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI,
				              			new String[] {ContactsContract.Data._ID,
				                          ContactsContract.CommonDataKinds.Note.NOTE
				                         },
				              			"contact_id=? AND mimetype='"
				                  + ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE + "'",
                          new String[] {contactId}, null);
						String strNoteTotal = null;
						// If the contact has no note rows, the field is cleared.
						if (cursor.moveToFirst()) {
	              do {
	              		if (strNoteTotal != null) {
	              				strNoteTotal+= cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
	              		}
	              		else {
	              			  strNoteTotal = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
	              		}
	              } while(cursor.moveToNext());
	              noteEditText.setText(strNoteTotal);; 
				} else {
					  noteEditText.setText("");
				}           			
						cursor.close();
						//load photo
						Bitmap image = AppUtils.largeContactPhoto(this, contactId);
                        if(image != null) {
                                photo = image;
                                photoImageView.setImageBitmap(AppUtils.toRoundBitmap(photo));
                        }
                                                                                                
					}           					
							
			    	addButton.setOnClickListener(new ConfirmClickListener(this));
				returnButton.setOnClickListener(new CancelClickListener(this));
			
				photoImageView.setOnClickListener(new EditorClickListener(this));	
				// The default image is scaled to 270x270, the same size a cropped photo is scaled
				// to, and then rounded.
				defaultPhoto = Bitmap.createScaledBitmap(isChinese?BitmapFactory.decodeResource(this.getResources(),R.drawable.photo_big_editor)
				                                                         :BitmapFactory.decodeResource(this.getResources(),R.drawable.photo_big_editor_en),
						                                                 270, 
								                                         270,
								                                         true); 
				defaultPhoto = AppUtils.toRoundBitmap(defaultPhoto);
        }
            
        @Override
        protected void onActivityResult(final int requestCode, int resultCode,
                       final Intent data) {
            // 1888: camera capture, 1889: picked from gallery, 1890: cropped result
            if(requestCode == 1888) {
                // The capture is expected at this fixed path on external storage. After a
                // cancelled capture, or if the file is absent, nothing happens.
                File picture = new File(Environment.getExternalStorageDirectory() + "/tempcutphoto.jpg");
                if(resultCode == RESULT_OK && picture.exists()) {
                        startCrop(Uri.fromFile(picture));
                }
            } else if(requestCode == 1889) {
                   // A cancelled pick returns null data and is ignored. Otherwise the picked
                   // image's Uri goes to the same crop step as a camera capture.
                   if(data != null) {
                         Uri selected = data.getData();
                         startCrop(selected);
                   }
            } else if(requestCode == 1890) {

                if(data != null) {
                        Bundle extras = data.getExtras();
                        if(extras != null && extras.getParcelable("data") != null) {
                                // Because startCrop sets return-data, the cropped bitmap arrives
                                // in the "data" extra; without it the photo stays as it was.
                                // Rescaling to 270x270 keeps the saved size fixed even if the
                                // cropper returns another size.
                                photo= extras.getParcelable("data");
                                photo = Bitmap.createScaledBitmap(photo, 
                                		                              270,
                                		                              270, 
                                		                              true);
                                Bitmap roundPhoto = AppUtils.toRoundBitmap(photo);
                                // Drops the background drawable's callback so it no longer refers
                                // to this view once the new photo is shown.
                                Drawable bmpDraw=photoImageView.getBackground();
                                if (bmpDraw !=null)
                                {  
                                	bmpDraw.setCallback(null);   
                                }
                                photoImageView.setImageBitmap(roundPhoto);
                        }
                }
            }
        }
        /**
         * Asks a crop activity for a square 1:1 crop at 270x270. Its result comes back to
         * onActivityResult under request code 1890.
         */
        private void startCrop(Uri uri) {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri,"image/*");
                intent.putExtra("crop","true");
                intent.putExtra("aspectX",1);
                intent.putExtra("aspectY",1);
                intent.putExtra("outputX",270);
                intent.putExtra("outputY",270);
                intent.putExtra("return-data",true);
        
                startActivityForResult(intent,1890);
        }
         /**
          * Repoints shortcut slots "contactid0" to "contactid4" in the "Phone_Shortcut"
          * preferences from the old id in the contactId field to newContactid. For example, if
          * contactid2 holds "17", the field is "17" and newContactid is "42", then contactid2
          * becomes "42". A null or empty new id changes nothing.
          */
         private void updateShortcutContactId(String newContactid) {
               	if(newContactid == null || newContactid.equals("")) {
               		  return;
               	}
               	int shortcutCount = 5;
               	SharedPreferences spFPrefs = getSharedPreferences("Phone_Shortcut", MODE_PRIVATE);
               	SharedPreferences.Editor editor = spFPrefs.edit();
    
               	for(int i = 0; i < shortcutCount; i++) {
               	    // This local variable shadows the field, which is why the comparison below
               	    // uses this.contactId to mean the old id.
               	    String contactId = spFPrefs.getString("contactid" + i, null);
               	    System.out.println("UpdateShortCutContactid " + i + " contactid :" + contactId + " newcontactid is " + newContactid);
                       if((contactId != null) && (contactId.length() != 0)) {
           if(contactId.equals(this.contactId)) {
               editor.putString("contactid" + i, newContactid);
           }
        }
       	}
       	// commit writes synchronously, so the new ids are stored before the method returns.
       	editor.commit();
        }

        /**
         * Returns true only when the trimmed name is non-empty and the trimmed number passes
         * isValidNumber. The untrimmed text is what gets stored and broadcast.
         */
        boolean updateContact() {
            boolean result;
            if (!TextUtils.isEmpty(nameEditText.getText().toString().trim())
                    && isValidNumber(phoneEditText.getText().toString().trim())) {
                String name = nameEditText.getText().toString();
                String number = phoneEditText.getText().toString();
                // Because the edit is a delete followed by a new create, the contact's id changes.
                // That is why the photo, note, shortcuts and broadcast below all use newContactId.
                ContactsHelper.getInstance().deleteContacts(contactId);
                // numbers are stored without the China country code
                long newId = Utils.getInstance().createContactEntry(this, name, number.replace("+86", ""));
                String newContactId;
                // If the create reports -1, the id is looked up by the same stripped number.
                if (newId == -1L) {
                    newContactId = Utils.getInstance().getPerSonContactId(this, number.replace("+86", ""));
                } else {
                    newContactId = Long.toString(newId);
                }
                savePhoto(newContactId);
                AppUtils.saveContactNote(this, newContactId, noteEditText.getText().toString());
                ShortcutManager.getInstance().updateShortcut(contactId, newContactId,
                        Long.toString(System.currentTimeMillis()));
                Intent intent = new Intent();
                // This broadcast is limited to this package. It carries update code 3, the name,
                // the number as typed (any +86 kept), the new id and the old one.
                // uephone_phonebook_familyname rebuilds its grid on its next resume after receiving it.
                intent.putExtra("editor_updatecode", 3);
                intent.putExtra("contact_name", name);
                intent.putExtra("contact_phoneNumber", number);
                intent.putExtra("contact_contactId", newContactId);
                intent.putExtra("contact_oldContactId", contactId);
                intent.setAction("com.bx.uelauncher.updatecontacts");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                // This still sees the old id in the contactId field, since the field is never
                // reassigned here. Running it after the new contact exists lets slots holding the
                // old id move to the new one.
                updateShortcutContactId(newContactId);
                ToastHelper.show(getResources().getText(R.string.done).toString(), true);
                result = true;
            } else {
                // Warnings are checked in a fixed order: an empty name first, then an empty
                // number, otherwise an invalid number. For example, name "Ann" with number "12a"
                // shows the invalid-number warning.
                if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
                    ToastHelper.show(getResources()
                            .getText(R.string.str_phonebook_eitorcontacts_namenull_warnning).toString(), true);
                } else if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
                    ToastHelper.show(getResources()
                            .getText(R.string.str_phonebook_eitorcontacts_numbernull_warnning).toString(), true);
                } else {
                    ToastHelper.show(getResources()
                            .getText(R.string.str_phonebook_eitorcontacts_numberinvaliade_warnning).toString(), true);
                }
                result = false;
            }
            return result;
        }

        /**
         * Validates the same way as updateContact but creates a contact without deleting one and
         * without removing "+86". It reads the three fields through findViewById, which returns
         * the same views held in the fields.
         */
        boolean insertContact() {
            String name = ((EditText) findViewById(R.id.name)).getText().toString();
            String number = ((EditText) findViewById(R.id.phone)).getText().toString();
            String note = ((EditText) findViewById(R.id.note)).getText().toString();
            boolean result;
            if (!TextUtils.isEmpty(name.trim()) && isValidNumber(number.trim())) {
                long newId = Utils.getInstance().createContactEntry(this, name, number);
                // A -1 result falls back to looking the id up by number and parsing it as a long.
                if (newId == -1L) {
                    newId = Long.parseLong(Utils.getInstance().getPerSonContactId(this, number));
                }
                AppUtils.saveContactNote(this, Long.toString(newId), note);
                savePhoto(Long.toString(newId));
                Intent intent = new Intent();
                intent.setAction("com.bx.uelauncher.insertcontacts");
                // This broadcast has no package set. The lists add the new contact with code 4.
                intent.putExtra("editor_updatecode", 4);
                intent.putExtra("contact_name", name);
                intent.putExtra("contact_phoneNumber", number);
                intent.putExtra("contact_contactId", Long.toString(newId));
                sendBroadcast(intent);
                result = true;
            } else if (TextUtils.isEmpty(name.trim())) {
                ToastHelper.show(getResources()
                        .getText(R.string.str_phonebook_eitorcontacts_namenull_warnning).toString(), true);
                result = false;
            } else if (TextUtils.isEmpty(number.trim())) {
                ToastHelper.show(getResources()
                        .getText(R.string.str_phonebook_eitorcontacts_numbernull_warnning).toString(), true);
                result = false;
            } else {
                ToastHelper.show(getResources()
                        .getText(R.string.str_phonebook_eitorcontacts_numberinvaliade_warnning).toString(), true);
                result = false;
            }
            return result;
        }

        /**
         * Opens a bottom-anchored photo menu with camera, gallery, delete and cancel buttons.
         * Touching outside does not close it, and delete is hidden when photo is null, so it only
         * appears when there is a photo to remove.
         */
        void showPhotoDialog() {
            View dialogView = View.inflate(this, R.layout.uephone_phonebook_editorcontact_editorphoto_layout, null);
            CustomDialog dialog = new CustomDialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            Window window = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.optionmenuanimation);
            ((Button) dialogView.findViewById(R.id.uephone_phonebook_editorcontact_editorphoto_camera))
                    .setOnClickListener(new PhotoCaptureListener(this, dialog));
            ((Button) dialogView.findViewById(R.id.uephone_phonebook_editorcontact_editorphoto_gallery))
                    .setOnClickListener(new GalleryPickListener(this, dialog));
            Button deleteButton = (Button) dialogView.findViewById(R.id.uephone_phonebook_editorcontact_editorphoto_delete);
            if (photo == null) {
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
            }
            deleteButton.setOnClickListener(new ClearPhotoListener(this, dialog));
            ((Button) dialogView.findViewById(R.id.uephone_phonebook_editorcontact_editorphoto_cancel))
                    .setOnClickListener(new DismissDialogListener(this, dialog));
            dialog.show();
        }
			
        /**
         * Allows at most one leading "+" followed by digits only. For example, "+8613800000000"
         * passes, while "138-0000" and "++1" fail because only the first "+" is dropped.
         */
        static boolean isValidNumber(String number){
            if(TextUtils.isEmpty(number)) {
                return false;
            }
            String preNumber = number;
            if (preNumber.startsWith("+")) {
                preNumber = preNumber.substring(1);
            }
            if(TextUtils.isDigitsOnly(preNumber)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * save photo to database
         * @param contactId
         */
        final void savePhoto(String contactId) {
	        // With no id there is no contact to attach the photo to, so nothing is written.
	        if(contactId == null || contactId.equals(""))
	        	return;
       	
	        Bitmap photo = this.photo;
	        ContentResolver resolver = getContentResolver();
	        
	        // Only the contact's first raw contact receives the photo.
	        Cursor cursor = getContentResolver().query(RawContacts.CONTENT_URI,
                    new String[]{ RawContacts._ID },
                    RawContacts.CONTACT_ID + " = ?",
                    new String[]{ contactId },
                    null);
		    Uri rawContactUri = null;
		    // A fresh cursor sits before its first row, so isAfterLast is true only when the query
		    // returned no rows. In that case rawContactUri stays null and nothing is saved.
		    if(!(cursor.isAfterLast())){
                cursor.moveToFirst();
                rawContactUri = RawContacts.CONTENT_URI.buildUpon().appendPath(cursor.getLong(0)+"").build();
		    }
		    cursor.close();
		    if(rawContactUri != null) {
			    ContentValues values = new ContentValues();
			    int photoRow = -1;
			    // Selects this raw contact's photo data rows, with the raw contact id written
			    // directly into the clause.
			    String where = ContactsContract.Data.RAW_CONTACT_ID +
			           " == " + ContentUris.parseId(rawContactUri) + " AND " + Data.MIMETYPE +
			           "=='" + Photo.CONTENT_ITEM_TYPE + "'";
			    Cursor photoCursor = resolver.query(ContactsContract.Data.CONTENT_URI,
			          null, where, null, null);
			    int idIdx = photoCursor.getColumnIndexOrThrow(ContactsContract.Data._ID);        
			    // Only the first photo row's id is kept; -1 means no photo row exists yet.
			    if (photoCursor.moveToFirst()) {
			        photoRow = photoCursor.getInt(idIdx);
			    }
			    photoCursor.close();
			
			    // The insert and update values are built only when there is a photo. The PNG
			    // format is lossless and ignores the quality argument of 0.
			    if(photo != null) {
			        values.put(ContactsContract.Data.RAW_CONTACT_ID,ContentUris.parseId(rawContactUri));
			        values.put(ContactsContract.CommonDataKinds.Photo.IS_SUPER_PRIMARY, 1);
			        ByteArrayOutputStream os = new ByteArrayOutputStream();
			        photo.compress(Bitmap.CompressFormat.PNG, 0, os);
			        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, os.toByteArray());
			        values.put(Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
			    }
		
			    try {
			        // The outcome depends on two things. If a row exists and there is no photo,
			        // the row is deleted. If a row exists and there is a photo, it is updated.
			        // With no row, a photo is inserted; with no row and no photo, nothing is
			        // written.
			        if(photoRow >= 0) {
			            if(photo == null) {
			                resolver.delete(ContactsContract.Data.CONTENT_URI,ContactsContract.Data._ID +
			                        " = " + photoRow, null);
			            } else {
			                resolver.update(ContactsContract.Data.CONTENT_URI,values,
			                                ContactsContract.Data._ID + " = " + photoRow, null);
			            }
			        } else {
			            if(photo != null) {
			                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
			            }
			        }
			    } catch (SQLiteDiskIOException e) {
			        e.printStackTrace();
			    }
		    }
       }
       
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			//虚拟键的返回键监听情况
			if (keyCode == KeyEvent.KEYCODE_BACK) {
					// When opened for a shortcut slot, back goes to the SOS number screen for slot
					// 5, or to the shortcut number screen for any other slot, and this screen
					// finishes.
					if (shortcutIndex != -1) {
						Intent intent = null;
			    		if (shortcutIndex == 5) {
			    			intent = new Intent(uephone_phonebook_editorcontact.this,uephone_sos_unSetNumber.class);
			    		} else {
			    			intent = new Intent(uephone_phonebook_editorcontact.this,uephone_shortcut_ueSetNumber.class);
			    		}
			
			    		startActivity(intent); 
			    		finish();
			    		AppUtils.fadeTransition(uephone_phonebook_editorcontact.this);
					}
			}
			// The key event is always passed on to the base class, whether or not a slot screen
			// was opened.
			return super.onKeyDown(keyCode, event);
		}
		
}
