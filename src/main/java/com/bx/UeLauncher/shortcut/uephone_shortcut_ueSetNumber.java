/*
 * Shows a three-choice dialog for filling a shortcut slot: pick a contact from the phonebook,
 * create a new contact, or cancel. The dialog's dismiss listener finishes the activity unless a
 * picker listener has set pickerLaunched first, so the activity stays alive for the result. A
 * chosen contact arrives through onNewIntent, which saves its id through ShortcutManager with the
 * current time as the date and then finishes.
 */
package com.bx.UeLauncher.shortcut;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.phonebook.uephone_phonebook_contactdetail;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

public class uephone_shortcut_ueSetNumber extends BaseActivity implements
        Button.OnClickListener {
    /**
     * Package-private so the click and dismiss listeners can close it.
     */
    CustomDialog dialog = null;
    private static final String TAG = uephone_shortcut_ueSetNumber.class.getSimpleName();
    /**
     * True only between a picker click and the dismissal that follows; DialogDismissListener
     * resets it.
     */
    boolean pickerLaunched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialog = new CustomDialog(this);
        final View view = View.inflate(this, R.layout.uephone_confrim_dialog_layout, null);
        Utils.getInstance().InitDialog(dialog, view);

        // TextView - Add From Phone Book
        TextView msgTextView = (TextView) view.findViewById(R.id.uephone_confrim_dailog_confrimtext);
        msgTextView.setText(getResources().getString(R.string.str_shortcut_addfrom_phb));
        msgTextView.setTextColor(Color.rgb(16, 154, 242));
        msgTextView.setOnClickListener(new PickContactClickListener(this));

        // Button - Create a new contact
        Button okBtn = (Button) view.findViewById(R.id.uephone_confrim_dialog_ok);
        okBtn.setText(getResources().getString(R.string.str_shortcut_addnew_contact));
        okBtn.setTextColor(Color.rgb(16, 154, 242));
        okBtn.setOnClickListener(new NewContactClickListener(this));

        // Button - Cancel
        Button cancelBtn = (Button) view.findViewById(R.id.uephone_confrim_dialog_cancel);
        cancelBtn.setText(getResources().getString(R.string.abort));
        cancelBtn.setTextColor(getResources().getColor(R.color.bx_gray));
        // This later call wins, so the gray resource color set just above has no effect.
        cancelBtn.setTextColor(Color.rgb(150,150,150));
        cancelBtn.setOnClickListener(new CancelClickListener(this));

        // Every dismissal passes through this listener, which decides whether the activity
        // finishes.
        dialog.setOnDismissListener(new DialogDismissListener(this));

        dialog.show();

        Log.v(TAG,"oncreate");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.v(TAG,"onNewIntent");
        getSharedPreferences("Phone_Shortcut", MODE_PRIVATE);
        ArrayList<String> selectContactsNumber = intent.getStringArrayListExtra("selectContactsNumber");
        ArrayList<String> selectContactsId = intent.getStringArrayListExtra("selectContactsId");
        ArrayList<String> selectContactsName = intent.getStringArrayListExtra("selectContactsName");

        String selectName = intent.getStringExtra("contactname");
        String selectNumber = intent.getStringExtra("contactnumber");
        String selectId = intent.getStringExtra("contactid");

        // A multi-selection result takes priority and only its first entry is saved;
        // selectContactsName and selectContactsNumber must also be non-null with an entry, since
        // get(0) is called on them.
        if (selectContactsId != null && selectContactsId.size() != 0) {
            Intent intent1 = new Intent(this, uephone_phonebook_contactdetail.class);
            Bundle bundle = new Bundle();
            bundle.putString("contacname", selectContactsName.get(0));
            bundle.putString("contactnumber", selectContactsNumber.get(0));
            String Id = null;
            if (selectContactsId != null && selectContactsId.size() > 0) {
                Id = selectContactsId.get(0);
            } else {
                Id = Utils.getInstance().getPerSonContactId(this, selectContactsNumber.get(0));
            }
            // The current epoch milliseconds are stored as the date that ShortcutManager's queries
            // sort by.
            ShortcutManager.getInstance().saveShortcut(Id, Long.toString(System.currentTimeMillis()));
            finish();
        } else {
            // Single-contact result: both name and number must be non-empty, and a missing id is
            // looked up from the number.
            if (selectName != null && !selectName.equals("") && selectNumber != null && !selectNumber.equals("")) {
                Intent intent1 = new Intent(this, uephone_phonebook_contactdetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("contacname", selectName);
                bundle.putString("contactnumber", selectNumber);
                if (TextUtils.isEmpty(selectId)) {
                    selectId = Utils.getInstance().getPerSonContactId(this, selectNumber);
                }
                ShortcutManager.getInstance().saveShortcut(selectId, Long.toString(System.currentTimeMillis()));
                finish();
            } else {
            	// No usable selection, so the activity finishes without saving anything.
            	Log.v(TAG,"onNewIntent2");
                super.onNewIntent(intent);
                finish();
                return;
            }
        }
       
        // Reached only after a save path, both of which have already called finish().
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

}
