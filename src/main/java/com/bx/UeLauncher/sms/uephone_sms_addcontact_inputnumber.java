/*
 * Lets the user type one more phone number next to the recipients already chosen. It rebuilds
 * ContactInfo rows from parallel number and name extras and shows them in a list. Pressing OK
 * gathers those rows plus the typed number, named by a lookup or by the number itself, and starts
 * the send screen with isInputResult set so that screen replaces its list. The back key, and the
 * keyboard closing through KeyboardStateListener, return to the send screen without extras. Each
 * of these paths finishes this activity.
 */
package com.bx.UeLauncher.sms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.BaseTextWatcher;
import com.bx.UeLauncher.CustomControl.KeyboardLayout;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.phonebook.ContactInfo;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;

public class uephone_sms_addcontact_inputnumber extends BaseActivity
    implements
        android.view.View.OnClickListener
{
    private ListView listView;
    private ArrayList contacts;
    private Button okButton;
    private EditText numberInput;
    private SmsContactAdapter adapter;
    private Handler handler;
    private ArrayList numbers;
    private ArrayList names;
    private BaseTextWatcher inputWatcher;
    private KeyboardLayout keyboardLayout;
    TextView contactsCountView;

    /**
     * contacts backs the list adapter. numbers and names are overwritten by the intent extras in
     * onCreate and can become null there.
     */
    public uephone_sms_addcontact_inputnumber()
    {
        contacts = new ArrayList();
        numbers = new ArrayList();
        names = new ArrayList();
        handler = new InputNumberHandler(this);
        inputWatcher = new DigitsInputWatcher(this);
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.uephone_addcontact_inputokbtn:
                // Spaces are removed before use, so "555 0100" becomes "5550100".
                String inputNumber = numberInput.getText().toString().replace(" ", "");
                // numbers and names can hold the intent's lists or be null, so they are reset and
                // rebuilt from the rows in contacts, which keeps both lists in the same order.
                if (numbers != null)
                    numbers.clear();
                else
                    numbers = new ArrayList();
                if (names != null)
                    names.clear();
                else
                    names = new ArrayList();

                for (Iterator iterator = contacts.iterator(); iterator.hasNext();)
                {
                    ContactInfo contact = (ContactInfo) iterator.next();
                    numbers.add(contact.phoneNumber);
                    names.add(contact.name);
                }

                if (inputNumber != null && !inputNumber.equals(""))
                {
                    ContactInfo contact = new ContactInfo();
                    numbers.add(inputNumber);
                    // A number with no matching person uses the number itself as its name, so both
                    // lists stay the same length.
                    String name = Utils.getInstance()
                            .getPersonName(this, inputNumber);
                    if (name == null)
                    {
                        name = inputNumber;
                    }
                    names.add(name);
                }
                Intent intent = new Intent(uephone_sms_addcontact_inputnumber.this,
                        uephone_sms_addcontact_and_send.class);
                intent.putStringArrayListExtra("selectContactsNumber", numbers);
                intent.putStringArrayListExtra("selectContactsName", names);
                // isInputResult tells the send screen to replace its recipients instead of merging
                // them.
                intent.putExtra("isInputResult", true);
                startActivity(intent);
                finish();
                AppUtils.fadeTransition(this);
            default:
                break;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        int i = 0;
        super.onCreate(bundle);
        setContentView(R.layout.uephone_sms_addcontacts_input_layout);
        numbers = getIntent()
                .getStringArrayListExtra("selectContactsNumber");
        names = getIntent().getStringArrayListExtra("selectContactsName");
        contactsCountView = ((TextView) findViewById(R.id.uephone_addcontacts_textid));
        // names is read by the same index as numbers, so it must be at least as long. The count
        // view is shown only when no recipient extras were passed.
        if (numbers != null)
        {
            for (i = 0; i < numbers.size(); i++)
            {
                ContactInfo contact = new ContactInfo();
                contact.name = ((String) names.get(i));
                contact.phoneNumber = ((String) numbers.get(i));
                contacts.add(contact);
            }
            contactsCountView.setVisibility(View.GONE);
        }
        else
        {
            contactsCountView.setVisibility(View.VISIBLE);
        }
        okButton = (Button) findViewById(R.id.uephone_addcontact_inputokbtn);
        okButton.setOnClickListener(this);
        numberInput = ((EditText) findViewById(R.id.uephone_addcontact_input_editortext));
        // Focus goes to the number field so the user can start typing at once.
        numberInput.requestFocus();
        numberInput.addTextChangedListener(inputWatcher);
        listView = (ListView) findViewById(R.id.uephone_addcontacts_listview);
        // The adapter gets the handler built in the constructor, together with the row list.
        adapter = new SmsContactAdapter(this, handler, contacts);
        listView.setAdapter(adapter);
        keyboardLayout = (KeyboardLayout) findViewById(R.id.uephone_sms_addcontact_root);
        keyboardLayout
                .setOnKeyboardStateListener(new KeyboardStateListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The send screen is started without extras, so if it receives them
        // through onNewIntent, numbers is null and its list is left as it was.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(uephone_sms_addcontact_inputnumber.this,
                    uephone_sms_addcontact_and_send.class);
            startActivity(intent);
            finish();
            AppUtils.fadeTransition(uephone_sms_addcontact_inputnumber.this);
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
   
    }
}
