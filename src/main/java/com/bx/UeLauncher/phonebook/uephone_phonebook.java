/*
 * Shows the phone's visible contacts in a list, each phone number only once, and lets the user
 * either pick contacts for another screen or mark and delete them. onCreate wires the views and
 * listeners. Each onResume reloads the shared static contacts list, clears the adapter's image
 * memory cache and redraws; in picking mode it then switches straight into the marking bar. Marks
 * live in selectedStates, one Integer per row where 2 means marked and 1 unmarked, shared with the
 * adapter through setSelectStates and getSelectStates. The statics instance, contacts and
 * shortcutIndex are shared state, and onResume sets instance and shortcutIndex again from this
 * activity.
 */
package com.bx.UeLauncher.phonebook;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomBounceListView;
import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.shortcut.ShortcutManager;
import com.bx.UeLauncher.shortcut.uephone_shortcut_ueSetNumber;
import com.bx.UeLauncher.shortcut.uephone_sos_unSetNumber;
import com.bx.UeLauncher.sms.uephone_sms_addcontact;
import com.bx.UeLauncher.sms.uephone_sms_addcontact_and_send;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class uephone_phonebook extends BaseActivity implements SelectionListener{	
	
	/**
	 * Static handle to the current phonebook; onDestroy clears it only when it still points at
	 * this activity.
	 */
	public static uephone_phonebook instance;
	/**
	 * 所有的联系人
	 */
	public static List contacts=new ArrayList(); 
	CustomBounceListView listView;
 
	PhonebookAdapter adapter;
	
	private Button familyNameButton;
	private Button addNewButton;
	
	private TextView titleView;

	/**
	 * True when opened as a picker; it also stops the long-press listener from being set and keeps
	 * the list shown even when it is empty.
	 */
	public boolean selectMode=false;
	//判断是否全部选中,全部选中为true
	boolean allMarked=false;
	/**
	 * -1 loads every contact and sends picks to the SMS screen, 5 loads every contact and targets
	 * the SOS screen, and any other value targets the shortcut-number screen and hides contacts
	 * already bound to a shortcut.
	 */
	public static int shortcutIndex;
	//删除模式下的各个checkbox的状态
    ArrayList selectedStates;
	
	private LinearLayout importLayout;
	private Button importContactsButton;
	private LinearLayout buttonBar;
	LinearLayout deleteButtonBar;
	Button deleteOkButton;
	private Button deleteCancelButton;
	Button optionButton;
	Handler handler=new UpdateHandler(this);

	static{
		shortcutIndex=-1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.uephone_phonebook_main);
	     getWindow().getDecorView().setBackgroundColor(Color.WHITE);
	     instance=this;
	     selectMode=this.getIntent().getBooleanExtra("selectcontactmodefalg", false);
	     shortcutIndex = getIntent().getIntExtra("shortcutindex", -1);
	     importLayout=(LinearLayout) findViewById(R.id.uephone_phonebook_main_improtlayout);
	     importContactsButton=(Button) findViewById(R.id.uephone_phonebook_main_importcontacts);
	     familyNameButton=(Button) findViewById(R.id.uephone_phonebook_id_famliyname);
	     addNewButton=(Button) findViewById(R.id.uephone_phonebook_id_addnew);  
	     importContactsButton.setOnClickListener(new RefreshListener(this));
	     familyNameButton.setOnClickListener(new ActionClickListener(this));
	     addNewButton.setOnClickListener(new AddContactListener(this));
	     optionButton=(Button) findViewById(R.id.uephone_phonebook_option);
	     optionButton.setOnClickListener(new MarkAllListener(this));
	     titleView=(TextView) findViewById(R.id.uephone_phonebook_id_title);

	     
	     buttonBar=(LinearLayout) findViewById(R.id.uephone_phonebook_common_buttonbar);

	     deleteButtonBar=(LinearLayout) findViewById(R.id.uephone_calllog_delete_buttonbar);
	     deleteOkButton=(Button) findViewById(R.id.uephone_calllog_delete_ok);
	     deleteCancelButton=(Button) findViewById(R.id.uephone_calllog_delete_cancel);
		 listView=(CustomBounceListView) findViewById(R.id.contacts_list_view);		 			 
		 // The adapter is handed the static list itself, which reloadContacts fills on the next
		 // line.
		 adapter=new PhonebookAdapter(this,R.layout.uephone_phonebook_main_listitem,uephone_phonebook.contacts,deleteButtonBar,selectMode,this);
		 reloadContacts();	
		 listView.setAdapter(adapter);
		 listView.setOnScrollListener(new ScrollListener(this));
		 listView.setOnItemClickListener(new ItemClickListener(this));
		 if(!selectMode){
			 // Long-press is the way into delete mode, so it is only set outside picking mode.
			 listView.setOnItemLongClickListener(new ItemLongClickListener(this));	
		 }
		 
	}	

	//打开联系人详情页面
	static void openContactDetail(uephone_phonebook activity, ContactInfo contactInfo){
		// Passes the name, the normalised number and the contact id as extras under the keys the
		// detail screen reads.
		Intent intent=new Intent(activity, uephone_phonebook_contactdetail.class);
		Bundle bundle=new Bundle();
		bundle.putString("contacname", contactInfo.name);
		bundle.putString("contactnumber", contactInfo.phoneNumber);
		bundle.putString("contactid", contactInfo.contactId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		AppUtils.fadeTransition(activity);
	}

	//读取联系人
	private void loadContacts(){
		//获得联系人的uri
		Uri uri=Phone.CONTENT_URI;
		//指定获得名字和电话号码
		String[] pro={Phone.DISPLAY_NAME,Phone.NUMBER,Phone.CONTACT_ID};
		//按名字排序
		String orderby=Phone.DISPLAY_NAME+" COLLATE LOCALIZED ASC";
		//查询出可见分组中的联系人
		Cursor contactCursor = getContentResolver().query(uri, pro,  Phone.IN_VISIBLE_GROUP +" = '1'", null,orderby);
		//start循环遍历联系人
		ContactInfo contactInfo;
		//用于剔除重复内容
		HashSet phonenumbers=new HashSet<String>();
		// moveToFirst is false on an empty result, so nothing is added and the cursor is simply
		// closed.
		if(contactCursor.moveToFirst()){
			do {
				// Numbers are normalised before the duplicate check, e.g. "+86 123-4567" becomes
				// "+86 1234567", then " 1234567", then "1234567" after trim. HashSet.add returns
				// false for a number already seen, so only the first row in name order keeps it.
				contactInfo=new ContactInfo();
				//去除电话号码中的"-"和"+86";
				String phonenumber=contactCursor.getString(1).replaceAll("-", "")
										 									  .replace("+86", "")
										 									  //去除两端的空格
										 									  .trim();
				//剔除重复内容
				if(phonenumbers.add(phonenumber)){//该内容在集合中不存在						
					contactInfo.name=contactCursor.getString(0);
					contactInfo.phoneNumber=phonenumber;
					contactInfo.contactId=contactCursor.getString(2);
					//temp存入数据
					contacts.add(contactInfo);
				}
			} while (contactCursor.moveToNext());
		}
		//关闭游标
		contactCursor.close();
	}
	/**
	 * Rebuilds the static contacts list from the contacts provider and then toggles between the
	 * import panel and the list.
	 */
	private void reloadContacts(){
		contacts.clear();
		// Slots -1 and 5 take every contact; every other slot runs the filtered query below.
		if(shortcutIndex==-1||shortcutIndex==5){
			loadContacts();
		}
		else{	
		//获得联系人的uri
			Uri uri=Phone.CONTENT_URI;
			//指定获得名字和电话号码
			String[] pro={Phone.DISPLAY_NAME,Phone.NUMBER,Phone.CONTACT_ID};
			//按名字排序
			String orderby=Phone.DISPLAY_NAME+" COLLATE LOCALIZED ASC";
			Cursor contactCursor=getContentResolver().query(uri, pro,  Phone.IN_VISIBLE_GROUP +" = '1'", null,orderby);
			//用于过滤重复内容
			HashSet phonenumbers=new HashSet<String>();
			ContactInfo contactInfo;
			
			//获得创建的快捷方式的联系人
			ShortcutManager.getInstance();
			// Ids of contacts already bound to a shortcut; rows with these ids are left out.
			ArrayList<String> contactsids=ShortcutManager.getContactIds();
			//循环读取列表数据
			if(contactCursor.moveToFirst()){
				String phoneNumber="",contactId="",name="";
				do {
					phoneNumber=contactCursor.getString(1).replaceAll("-", "")
		                      						 .replace("+86", "")
		                      						 .trim();
					// The number is recorded before the shortcut check, so a later row with the
					// same number is dropped too, even if it belongs to a contact without a
					// shortcut.
					if(phonenumbers.add(phoneNumber)){
						contactId=contactCursor.getString(2);
						//跳过已设置快捷方式的联系人
						if(contactsids.contains(contactId)){
							// Inside do-while, continue jumps to the moveToNext condition, so the
							// cursor still advances.
							continue;
						}
						name=contactCursor.getString(0);
						contactInfo=new ContactInfo();
						contactInfo.name=name;
						contactInfo.contactId=contactId;
						contactInfo.phoneNumber=phoneNumber;
						contacts.add(contactInfo);
					}
				} while (contactCursor.moveToNext());
			}
			contactCursor.close();
		}

		//判断是否为空
		if(contacts.size()==0&&!selectMode){
			importLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		else{
			importLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE ); 
		}
	 }

	 /**
	  * 清空adapter所持有的图片资源
	  */
	private void clearImageCache(){
		// The adapter may return no loader, in which case nothing is cleared.
		com.nostra13.universalimageloader.core.ImageLoader loader=adapter.getImageLoader();
		if(loader!=null){
			loader.clearMemoryCache();
		}
	}
	/**
	 * Reloads first so the rows are current, then drops cached images, then asks the list to
	 * redraw.
	 */
	final void refreshContacts(){
		reloadContacts();
		clearImageCache();
		adapter.notifyDataSetChanged();
	}
	final void openFamilyName(){
		Intent intent=new Intent(uephone_phonebook.this, uephone_phonebook_familyname.class);
		ArrayList<String> numbers=new ArrayList<String>();
		ArrayList<String> names=new ArrayList<String>();
		ArrayList<String> ids=new ArrayList<String>();
		// Builds three parallel lists in which index i in each describes the same contact.
		for (ContactInfo contactInfo : (List<ContactInfo>) contacts) {
			numbers.add(contactInfo.phoneNumber);
			names.add(contactInfo.name);
			ids.add(contactInfo.contactId);
		}
		intent.putStringArrayListExtra("contacts_number", numbers);							  
		intent.putStringArrayListExtra("contacts_name", names);
		intent.putStringArrayListExtra("contacts_contactid", ids);	
		// Starts the family-name screen in a new task that is kept out of the recent-apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
		AppUtils.fadeTransition(uephone_phonebook.this);		
	}
	final void enterDeleteMode(int position){			
			// Acts only when the bar is hidden, so a second call while marking keeps the existing
			// marks. A position of -1 matches no row, so every row starts at 1.
			if(deleteButtonBar.getVisibility()==View.GONE){
				selectedStates=new ArrayList<Integer>();
				for (int i = 0; i < listView.getCount(); i++) {
					if(i==position){
						selectedStates.add(2);
					}
					else{
						selectedStates.add(1);
					}
				}	
				buttonBar.setVisibility(View.GONE);
				deleteButtonBar.setVisibility(View.VISIBLE);
				// Picker titles follow the target: slot 5 uses the SOS title, any other slot the
				// shortcut title, and -1 the plain select title.
				if(selectMode){
					
					if(shortcutIndex!=-1){
						if(shortcutIndex==5){
							titleView.setText(getResources().getString(R.string.str_phonebook_detail_sos_title));
						}
						else{
							titleView.setText(getResources().getString(R.string.str_phonebook_detail_shortcut_title));
						}
					}
					else{
						titleView.setText(getResources().getText(R.string.str_phonebook_main_selecte_title));
					}
					
				}else {
					titleView.setText(getResources().getText(R.string.str_phonebook_main_delete_title));
				}				
								
				adapter.setSelectStates(selectedStates);
				adapter.notifyDataSetChanged();
				// The mark-all button is shown only for deletion; allMarked is reset so the label
				// and the flag agree.
				if(!selectMode){
					//设置右上角按钮可见
					optionButton.setVisibility(View.VISIBLE);
					allMarked=false;
					optionButton.setText(getResources().getText(R.string.mark_all));
				}
			}
					
	}
	final void exitDeleteMode(){
		buttonBar.setVisibility(View.VISIBLE);
		deleteButtonBar.setVisibility(View.GONE);
		titleView.setText(getResources().getText(R.string.str_phonebook_main_title));
		optionButton.setVisibility(View.GONE);
			
		
		// Only the adapter's marks are cleared; the selectedStates field keeps its old list until
		// delete mode is entered again.
		adapter.clearSelectStates();
		adapter.notifyDataSetChanged();			
	}
	/**
	 * Returns true at the first row holding 2 and false for an empty list; selectedStates must not
	 * be null, so enterDeleteMode or the OK handler has to set it first.
	 */
	final boolean hasSelection(){
		for(Integer i:(ArrayList<Integer>) selectedStates){
			if(i==2){
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onSelectionChanged() {
		// Changing any mark by hand after mark-all drops the all-marked state and relabels the
		// button.
		if(allMarked){
			allMarked=false;
			optionButton.setText(getResources().getText(R.string.mark_all));
		}
	}	
	@Override
	protected void onDestroy() {
		clearImageCache();
		// Drop the static reference so the destroyed activity is not kept alive, unless another
		// phonebook (a picker on top of this one) has taken it over.
		if(instance==this){
			instance=null;
		}
		super.onDestroy();
	}
	
	public void onItemclick(View view){
		switch (view.getId()) {
			case R.id.uephone_calllog_delete_ok:{
				// Reads the adapter's current marks, since the user toggles them there rather than
				// in this field.
				selectedStates=adapter.getSelectStates();
				//选择模式
				if(selectMode){
					// With nothing picked, OK opens the family-name screen with all loaded
					// contacts instead, matching the label onResume puts on this button.
					if(!hasSelection()){
						openFamilyName();						
						break;
					}
					ArrayList<String> names=new ArrayList<String>();
					ArrayList<String> numbers=new ArrayList<String>();
					ArrayList<String> ids=new ArrayList<String>();
					// Indexes selectedStates and contacts by list position, so both need at least
					// getCount entries in the same order.
					for (int i = 0; i < listView.getCount(); i++) {
						if((Integer)(selectedStates.get(i))==2){
							names.add(((ContactInfo) contacts.get(i)).name);
							numbers.add(((ContactInfo) contacts.get(i)).phoneNumber);
							ids.add(((ContactInfo) contacts.get(i)).contactId);
						}
					}
					Intent intent=null;
					// Same target choice as the title: slot 5 goes to the SOS screen, other slots
					// to the shortcut screen, -1 to the SMS screen.
					if(shortcutIndex!=-1){
						if(shortcutIndex==5){
							intent=new Intent(uephone_phonebook.this, uephone_sos_unSetNumber.class);
						}
						else{
							intent=new Intent(uephone_phonebook.this, uephone_shortcut_ueSetNumber.class);
						}
					}
					else{
						intent=new Intent(uephone_phonebook.this, uephone_sms_addcontact_and_send.class);
					}
					intent.putStringArrayListExtra("selectContactsName", names);
					intent.putStringArrayListExtra("selectContactsNumber", numbers);
					intent.putStringArrayListExtra("selectContactsId", ids);
					// The chip screen takes the picks as its result; the other callers by a new intent.
					if(getCallingActivity()!=null&&getCallingActivity().getClassName().equals(uephone_sms_addcontact.class.getName())){
						setResult(RESULT_OK, intent);
					}
					else{
						startActivity(intent);
					}
					AppUtils.fadeTransition(uephone_phonebook.this);
					// The picker closes on both paths, once the picks are handed back or sent on.
					finish();
				}
				else{
					//非选择模式
					if(hasSelection()){
						// Nothing is deleted here; ConfirmDeleteListener and CancelDeleteListener
						// handle the dialog's outcome.
						View dialogView=View.inflate(uephone_phonebook.this, R.layout.uephone_confrim_dialog_layout, null);
						//设置弹出框				
						CustomDialog dialog=new CustomDialog(uephone_phonebook.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(dialogView);
						Window window=dialog.getWindow();
						// Touching outside does not close the dialog, so only its buttons or the
						// key listener can dismiss it.
						dialog.setCanceledOnTouchOutside(false);
						//得到对话框的布局参数
						WindowManager.LayoutParams lp=window.getAttributes();
						lp.width=WindowManager.LayoutParams.MATCH_PARENT;
						lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
						//设置窗口高度为包裹内容
						dialog.getWindow().setLayout(lp.width, lp.height);
						//去掉本身shape
						dialog.getWindow().setBackgroundDrawable(uephone_phonebook.this.getResources().
								   											   getDrawable(R.drawable.popup_bg));
						//设置窗口的对齐方式
						window.setGravity(Gravity.BOTTOM);
						window.setWindowAnimations(R.style.optionmenuanimation);
								
						// The key listener lets the back key act while the dialog has focus.
						dialog.setOnKeyListener(new DeleteModeBackKeyListener(uephone_phonebook.this));	
						
						dialogView.findViewById(R.id.uephone_confrim_dailog_confrimtext);
						//确定按钮
						Button okButton=(Button) dialogView.findViewById(R.id.uephone_confrim_dialog_ok);
						okButton.setOnClickListener(new ConfirmDeleteListener(uephone_phonebook.this, dialog));
						Button cancelButton=(Button) dialogView.findViewById(R.id.uephone_confrim_dialog_cancel);
						cancelButton.setOnClickListener(new CancelDeleteListener(uephone_phonebook.this,dialog));	
								
						dialog.show();
					}
					else{
						// Warns instead of opening the dialog when no row is marked.
						ToastHelper.showToast(getResources().getString(R.string.delete_none_list_warnning), true);
					}
				}				
				break;
			}
			case R.id.uephone_calllog_delete_cancel:{		
				// Cancel in a picker returns to the target screen with a plain intent that carries
				// no picks.
				if(selectMode){
					//跳转回原来的页面
					Intent intent=null;
					if(shortcutIndex!=-1){
						if(shortcutIndex==5){
							intent=new Intent(uephone_phonebook.this, uephone_sos_unSetNumber.class);
						}
						else{
							intent=new Intent(uephone_phonebook.this, uephone_shortcut_ueSetNumber.class);
						}
					}
					else{
						intent=new Intent(uephone_phonebook.this, uephone_sms_addcontact_and_send.class);
					}
					startActivity(intent);
					finish();
				}else {
					exitDeleteMode();
				}
				break;
			}
			default:
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		// In picking mode, back starts the target screen without picks and finishes.
		if(selectMode){
			if(keyCode==KeyEvent.KEYCODE_BACK){
				Intent intent=null;
				if(shortcutIndex!=-1){
					if(shortcutIndex==5){
						intent=new Intent(uephone_phonebook.this, uephone_sos_unSetNumber.class);
					}
					else{
						intent=new Intent(uephone_phonebook.this, uephone_shortcut_ueSetNumber.class);
					}
				}
				else{
					intent=new Intent(uephone_phonebook.this, uephone_sms_addcontact_and_send.class);
				}
				startActivity(intent);	
				AppUtils.fadeTransition(uephone_phonebook.this);
				finish();
			}
			// The default handling runs for every key in picking mode, including back after finish
			// has been called.
			result=super.onKeyDown(keyCode, event);
		}
		else{
			// Back while marking leaves delete mode and consumes the event; any other case gets
			// the default handling.
			if(keyCode==KeyEvent.KEYCODE_BACK&&deleteButtonBar.getVisibility()==View.VISIBLE){
					exitDeleteMode();	
					result=true;
			}
			else{
				result=super.onKeyDown(keyCode, event);
			}
		}
		return result;		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A picker phonebook opened on top of this one overwrote the statics; take them back.
		instance=this;
		shortcutIndex=getIntent().getIntExtra("shortcutindex", -1);

		// Reloading on every resume picks up contacts added, edited or deleted on other screens.
		refreshContacts();
		if(selectMode){
			// Passing -1 leaves every row unmarked on first entry; later resumes keep the marks
			// because of the guard in enterDeleteMode.
			enterDeleteMode(-1);
			if(selectMode){
				// OK is relabelled with the family-name text, since pressing it with nothing
				// picked opens that screen.
				deleteOkButton.setText(getResources().getString(R.string.str_phonebook_main_familyname));
				deleteOkButton.setBackgroundResource(R.drawable.uephone_centerline_btnbar_right);
				deleteCancelButton.setBackgroundResource(R.drawable.uephone_centerline_btnbar_let);
			}		
		}
	}
}
