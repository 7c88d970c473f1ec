/*
 * Holds the recipient list for a message body passed in the sendcontactbody extra, and sends that
 * body. Recipients live in the static selectedContacts list, which every instance shares and which
 * outlives this activity, so a new instance shows whatever was picked before. Phonebook picks
 * (request code 1) are merged into the list. Results for request code 2, and intents carrying
 * isInputResult that arrive through onNewIntent, replace the list. Each time the list changes, the
 * send button is enabled at alpha 255, or disabled at 102 when the list is empty.
 */
package com.bx.UeLauncher.sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.phonebook.ContactInfo;
import com.bx.UeLauncher.phonebook.uephone_phonebook;
import com.bx.UeLauncher.query.SmsHelper;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;

public class uephone_sms_addcontact_and_send extends BaseActivity
    implements
        View.OnClickListener
{
    private Button addFromPhbButton;
    Button sendButton;
    private ListView listView;
    TextView emptyText;
    /**
     * A raw list that holds ContactInfo objects. It is created here and only ever cleared or
     * appended to, so the shown code never makes it null.
     */
    public static ArrayList selectedContacts = new ArrayList();
    private SmsContactAdapter adapter;
    private String bodyText;
    private Button inputButton;
    private Handler handler = new SendButtonHandler(this);

    /**
     * Passes the current recipients as parallel number and name lists, index for index, so the
     * entry screen can show and extend them. Request code 2 matches the replacing branch of
     * onActivityResult.
     */
    private void openInputNumber()
    {
        Intent intent = new Intent(this,uephone_sms_addcontact_inputnumber.class);
        ArrayList<String> numbers = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        Iterator<ContactInfo> iterator = selectedContacts.iterator();
        while (iterator.hasNext())
        {
            ContactInfo contact = iterator.next();
            numbers.add(contact.phoneNumber);
            names.add(contact.name);
        }
        intent.putStringArrayListExtra("selectContactsNumber", numbers);
        intent.putStringArrayListExtra("selectContactsName", names);
        startActivityForResult(intent, 2);
        AppUtils.fadeTransition(uephone_sms_addcontact_and_send.this);
    }

    /**
     * Appends a contact unless contains() already finds an equal one, where equality is whatever
     * ContactInfo.equals defines.
     */
    private static void addContact(ContactInfo contact)
    {
        if (selectedContacts != null)
        {
            if (selectedContacts.contains(contact))
            {
                return;
            }
        }
        selectedContacts.add(contact);
        return;
    }

    /**
     * Builds a new adapter over the shared list on every call, then scrolls to the last row. With
     * 3 contacts the selection is position 2.
     */
    private void refreshList()
    {
        this.adapter = new SmsContactAdapter(this,this.handler,
                selectedContacts);
        this.listView.setAdapter(this.adapter);
        if (this.adapter.getCount() > 0)
            this.listView
                    .setSelection(this.adapter.getCount() - 1);
        return;
    }

    /**
     * Request 1 merges the picked contacts into the list, and request 2 replaces the list. Both
     * read parallel extras by index, so names must be at least as long as numbers. An empty pick
     * for request 1 changes nothing, while an empty result for request 2 clears the list and
     * disables the button.
     */
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
        ArrayList numbers;
        ArrayList names;
        if (resultCode == RESULT_OK && requestCode == 1 && data != null)
        {
            numbers = data.getStringArrayListExtra("selectContactsNumber");
            names = data.getStringArrayListExtra("selectContactsName");
            if (numbers.size() != 0)
            {
                for (int i = 0; i < numbers.size(); i++)
                {
                    ContactInfo contact = new ContactInfo();
                    contact.name = ((String) names.get(i));
                    contact.phoneNumber = ((String) numbers.get(i));
                    addContact(contact);
                }
                refreshList();
                this.sendButton.setClickable(true);
                this.emptyText.setVisibility(View.GONE);
                this.sendButton.getBackground().setAlpha(255);
            }
            return;
        }
        else if (resultCode == RESULT_OK && requestCode == 2 && data != null)
        {
            numbers = data
                    .getStringArrayListExtra("selectContactsNumber");
            names = data.getStringArrayListExtra("selectContactsName");
            selectedContacts.clear();
            if (numbers.size() != 0)
            {
                for (int i = 0; i < numbers.size(); i++)
                {
                    ContactInfo contact = new ContactInfo();
                    contact.name = ((String) names.get(i));
                    contact.phoneNumber = ((String) numbers.get(i));
                    addContact(contact);
                }
                refreshList();
                this.sendButton.setClickable(true);
                this.emptyText.setVisibility(View.GONE);
                this.sendButton.getBackground().setAlpha(255);
            }
            else
            {
                // The adapter is still unset if refreshList has never run. When it is set, it is
                // told that the shared list is now empty.
                if (adapter != null)
                    this.adapter.notifyDataSetChanged();
                this.sendButton.setClickable(false);
                this.emptyText.setVisibility(View.VISIBLE);
                this.sendButton.getBackground().setAlpha(102);
            }
            return;
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

    }

    public void onClick(View view)
    {
        ArrayList numbers;
        Bundle bundle;
        Iterator<ContactInfo> iterator;
        long threadId = 0;

        getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (view.getId())
        {
            case R.id.uephone_addcontact_addfromphb:
                Intent intent = new Intent(uephone_sms_addcontact_and_send.this,
                        uephone_phonebook.class);
                intent.putExtra("selectcontactmodefalg", true);
                startActivityForResult(intent, 1);
                AppUtils.fadeTransition(uephone_sms_addcontact_and_send.this);
                break;

            case R.id.uephone_addcontact_inputbtn:
                openInputNumber();
                break;

            case R.id.uephone_addcontact_sendbtn:
                numbers = new ArrayList<String>();

                for (iterator = selectedContacts.iterator(); iterator.hasNext();)
                {
                    ContactInfo contact = iterator.next();
                    numbers.add(contact.phoneNumber);
                }

                // More than two recipients are handed to SendMessagesTask through execute. With
                // one or two, each non-empty number is sent here through its own sendSms call. For
                // example, 3 numbers go to the task and 2 go through the loop.
                if (numbers.size() > 2)
                {
                    new SendMessagesTask(this, this, bodyText, numbers).execute(new Void[0]);
                    break;
                }

                for (Iterator itr = numbers.iterator(); itr.hasNext();)
                {
                    String curNumber = (String) itr.next();
                    if (!curNumber.equals(""))
                    {
                        // threadId keeps the result of the last number actually sent. It is used
                        // only when there is exactly one number, and a single empty number leaves
                        // it at 0.
                        threadId = SmsHelper.getInstance().sendSms(bodyText,
                                curNumber, true);
                    }
                }
                SmsHelper.getInstance().notifySmsUpdated();
                // The editor that led here is closed as well, if its instance is still set, so
                // neither screen of the compose flow stays open.
                if (uephone_sms_editorsms.instance != null)
                {
                    uephone_sms_editorsms.instance.finish();
                }

                this.finish();
                // Only a send to exactly one recipient opens the conversation, with the thread id
                // and the number passed as strings.
                if (numbers.size() == 1)
                {
                    intent = new Intent(uephone_sms_addcontact_and_send.this,
                            uephone_sms_viewsms.class);
                    bundle = new Bundle();
                    bundle.putString("threadid", Long.toString(threadId));
                    bundle.putString("number", (String) numbers.get(0));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                AppUtils.fadeTransition(uephone_sms_addcontact_and_send.this);

            default:
                break;

        }

    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uephone_sms_addcontact_addcontact_layout);
        this.bodyText = getIntent().getStringExtra("sendcontactbody");

        this.addFromPhbButton = ((Button) findViewById(R.id.uephone_addcontact_addfromphb));
        this.addFromPhbButton.setOnClickListener(this);
        this.inputButton = ((Button) findViewById(R.id.uephone_addcontact_inputbtn));
        this.inputButton.setOnClickListener(this);
        this.sendButton = ((Button) findViewById(R.id.uephone_addcontact_sendbtn));
        this.sendButton.setOnClickListener(this);

        // Whether the button starts enabled follows the shared list. An empty list leaves it
        // unclickable and faded. A list left from an earlier visit is shown at once, and the
        // button keeps its layout state.
        if ((selectedContacts != null) && selectedContacts.size() == 0)
        {
            this.sendButton.setClickable(false);
            this.sendButton.getBackground().setAlpha(102);
        }
        this.listView = ((ListView) findViewById(R.id.uephone_addcontacts_listview));
        this.emptyText = ((TextView) findViewById(R.id.uephone_addcontacts_textid));
        if (selectedContacts.size() != 0)
        {

            refreshList();
            this.emptyText.setVisibility(View.GONE);
        }
        else
        {
            this.emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An intent with isInputResult true replaces the whole list with its parallel extras, and an
     * empty list disables the button. Any other intent merges its recipients only when numbers is
     * present and non-empty, so an intent without extras leaves the list unchanged.
     */
    protected void onNewIntent(Intent intent)
    {
        boolean isInputResult = intent.getBooleanExtra(
                "isInputResult", false);
        ArrayList numbers = intent
                .getStringArrayListExtra("selectContactsNumber");
        ArrayList names = intent.getStringArrayListExtra("selectContactsName");
        if (isInputResult)
        {
            selectedContacts.clear();
            if (numbers.size() != 0)
            {
                // The loop exits only after every index has been added, and it refreshes the list
                // and enables the button at that point.
                for (int i = 0;; i++)
                {
                    if (i >= numbers.size())
                    {
                        refreshList();
                        this.sendButton.setClickable(true);
                        this.emptyText.setVisibility(View.GONE);
                        this.sendButton.getBackground().setAlpha(255);
                        break;
                    }
                    ContactInfo contact = new ContactInfo();
                    contact.name = ((String) names.get(i));
                    contact.phoneNumber = ((String) numbers.get(i));
                    addContact(contact);
                }
            }
            else
            {
                if (this.adapter != null)
                {
                    this.adapter.notifyDataSetChanged();
                }
                this.sendButton.setClickable(false);
                this.emptyText.setVisibility(View.VISIBLE);
                this.sendButton.getBackground().setAlpha(102);
            }
        }
        else if (numbers != null && numbers.size() != 0)
        {
            for (int i = 0; i < numbers.size(); i++)
            {
                ContactInfo contact = new ContactInfo();
                contact.name = ((String) names.get(i));
                contact.phoneNumber = ((String) numbers.get(i));
                addContact(contact);
            }
            refreshList();
            this.sendButton.setClickable(true);
            this.emptyText.setVisibility(View.GONE);
            this.sendButton.getBackground().setAlpha(255);
        }
        super.onNewIntent(intent);
    
    }

    protected void onPause()
    {
        super.onPause();
    }
}
