/*
 * Collects SMS recipients as chips in a comma-tokenized field, either typed or picked from the
 * phonebook, and then opens the message editor with them. Each chip is an ImageTextSpan over its
 * display text, followed by a comma, and it holds the shown label and the phone number. openEditor
 * reads these spans back into parallel name and number lists. The phonebook is opened with request
 * code 1, and onActivityResult trims any half-typed token before it appends the chosen contacts as
 * chips. The most recently created instance is published through the static instance field.
 */
package com.bx.UeLauncher.sms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.ControlMultiAutoCompleteTextView;
import com.bx.UeLauncher.CustomControl.ImageTextSpan;
import com.bx.UeLauncher.CustomControl.KeyboardLayout;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.phonebook.uephone_phonebook;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

public class uephone_sms_addcontact extends BaseActivity
    implements
        View.OnClickListener
{

    /**
     * Set in onCreate to the most recently created instance and never reset in this class.
     */
    public static uephone_sms_addcontact instance;
    EditText inputText;
    RelativeLayout inputLayout;
    ControlMultiAutoCompleteTextView contactsInput;
    private MultiAutoCompleteTextView.Tokenizer tokenizer;
    private Button addFromPhbButton;
    Button writeSmsButton;
    TextView contactsCountView;
    private boolean flag = false;

    private Handler handler;
    private final TextWatcher inputWatcher;
    private final TextWatcher listWatcher;
    private KeyboardLayout rootLayout;

    /**
     * The handler and both watchers are built here, before any view exists, and each one receives
     * this activity. They are attached to views only in onCreate.
     */
    public uephone_sms_addcontact() {
        handler = new AddContactHandler(this);

        inputWatcher = new NumberInputWatcher(this);

        listWatcher = new SendButtonWatcher(this);

    }

    /**
     * Puts every chip span in the contacts field, in getSpans order, into two parallel lists, so
     * the label and the number share an index. It then starts the editor with those lists and
     * sendmode true. A chip made from a bare number has that number as both its label and its
     * value. Typed text that never became a chip is not passed on.
     */
    private void openEditor() {
        Editable spannable = contactsInput.getEditableText();
        ImageTextSpan[] arrayOfSpans = (ImageTextSpan[]) spannable.getSpans(
                0, spannable.length(), ImageTextSpan.class);
        // The count is used only in the log line at the end.
        int i = arrayOfSpans.length;
        ArrayList<String> nameList = new ArrayList<String>();
        ArrayList<String> numberList = new ArrayList<String>();
        for (ImageTextSpan span : arrayOfSpans) {
            String name = span.label;
            nameList.add(name);
            String number = span.value;
            numberList.add(number);
        }
        Intent intent = new Intent(uephone_sms_addcontact.this,
                uephone_sms_editorsms.class);
        intent.putStringArrayListExtra("namearray", nameList);
        intent.putStringArrayListExtra("numberarray", numberList);
        intent.putExtra("sendmode", true);
        startActivity(intent);
        AppUtils.fadeTransition(uephone_sms_addcontact.this);
        System.out.println("总共" + i + "个spannable");
    }

    // Adds a chip that shows the number itself; the name is ignored.
    void addNumberSpan(String name, String number) {
        addContactSpan(null, number);
    }

    /**
     * Builds a chip that shows the label, or the number when the label is null, and always appends
     * it at the end of the field, followed by a comma. The ImageTextSpan covers only the shown
     * text and not the comma. For the label Bob the builder holds "Bob," (length 4), so the span
     * runs from 4 - (1 + 3) = 0 to 3.
     */
    final void addContactSpan(String label, String number) {
        String content = "";
        if (label == null) {
            content = number;
        } else {
            content = label;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        Bitmap chipBitmap = ControlMultiAutoCompleteTextView.createChipBitmap(
                content, contactsInput.getPaint(), contactsInput);
        Drawable drawable = new BitmapDrawable(this.getResources(), chipBitmap);
        // A Drawable's bounds start empty, so without this line the chip would draw at zero size.
        drawable.setBounds(0, 0, chipBitmap.getWidth(), chipBitmap.getHeight());
        ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        int start = contactsInput.getSelectionStart();
        int end = contactsInput.getSelectionEnd();
        Editable editable = contactsInput.getEditableText();

        ssb.append(content + ",");
        ssb.setSpan(new ImageTextSpan(drawable, content, number),
                ssb.length()
                        - (1 + content.length()),
                ssb.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.append(ssb);

    }

    // Shrinks the input area and shows how many contacts were picked.
    void collapseInputLayout() {
        // The height comes from the small-height dimension.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.uephone_sms_addcontact_inputtexthsmall));
        params.leftMargin = (int) getResources().getDimension(R.dimen.uephone_sms_addcontact_inputtext_ml);
        params.rightMargin = (int) getResources().getDimension(R.dimen.uephone_sms_addcontact_inputtext_mr);
        params.topMargin = (int) getResources().getDimension(R.dimen.uephone_sms_addcontact_inputtext_mt);
        params.height = (int) getResources().getDimension(R.dimen.uephone_sms_addcontact_inputtexthsmall);
        inputLayout.setLayoutParams(params);
        Editable editable = contactsInput.getEditableText();
        // Only chips are counted, so typed text that has not become a chip adds nothing. With no
        // chips the label is hidden.
        ImageTextSpan[] spans = editable.getSpans(0, editable.length(), ImageTextSpan.class);
        // Three chips show "3人".
        if (spans.length == 0) {
            contactsCountView.setVisibility(View.GONE);
        } else {
            contactsCountView.setText(spans.length + "人");
            contactsCountView.setVisibility(View.VISIBLE);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Drop the unfinished text after the last comma.
        if (contactsInput.isFocusable()) {
            Editable editable = contactsInput.getText();
            // The comma itself is removed as well. "Ann,13" has its last comma at index 3, so
            // indices 3 to 6 are cleared and "Ann" remains. Text with no comma, such as "138", is
            // cleared completely. This runs for every result, including cancelled ones.
            int lastComma = contactsInput.getText().toString().lastIndexOf(',');
            if (!TextUtils.isEmpty(editable.toString())) {
                editable.replace(lastComma < 0 ? 0 : lastComma, contactsInput.getText()
                        .toString().length(), "");
            }
        }
        // Only RESULT_OK for request 1 with data adds chips. names must be at least as long
        // as numbers, because both are indexed by i.
        if ((resultCode == RESULT_OK) && (requestCode == 1) && (data != null)) {
            ArrayList<String> numbers = data
                    .getStringArrayListExtra("selectContactsNumber");
            ArrayList<String> names = data
                    .getStringArrayListExtra("selectContactsName");
            Editable editable = contactsInput.getEditableText();
            // This puts back the separator removed above before new chips are appended, so the
            // tokens stay comma-separated.
            if (!editable.toString().equals("")) {
                editable.append(",");
            }
            if (numbers.size() != 0) {
                int i;
                for (i = 0; i < numbers.size(); ++i) {
                    addContactSpan(names.get(i), numbers.get(i));
                }
            }
        } else {
            // Any other result goes to the superclass, and no chips are added.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both buttons hide the soft keyboard first. The phonebook opens in selection mode with
     * request code 1, the code onActivityResult accepts. Other view ids do nothing.
     */
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (view.getId()) {
        case R.id.uephone_sms_addcontact_addfromphb:
            imm.hideSoftInputFromWindow(this.contactsInput.getWindowToken(), 0);
            Intent intent = new Intent(uephone_sms_addcontact.this,
                    uephone_phonebook.class);
            intent.putExtra("selectcontactmodefalg", true);
            startActivityForResult(intent, 1);
            AppUtils.fadeTransition(uephone_sms_addcontact.this);
            return;
        case R.id.uephone_sms_addcontact_writesms:
            imm.hideSoftInputFromWindow(contactsInput.getWindowToken(), 0);
            openEditor();
            return;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        this.setContentView(R.layout.uephone_sms_addcontact);

        tokenizer = new MultiAutoCompleteTextView.CommaTokenizer();
        inputText = ((EditText) findViewById(R.id.uephone_sms_addcontactinputtext));
        inputLayout = ((RelativeLayout) findViewById(R.id.uephone_sms_addcontactinputlayout));
        this.contactsCountView = ((TextView) findViewById(R.id.uephone_sms_addcontact_contactscount));
        this.rootLayout = (KeyboardLayout) findViewById(R.id.uephone_sms_addcontact_root);
        contactsInput = ((ControlMultiAutoCompleteTextView) findViewById(R.id.uephone_sms_addcontactlist));
        writeSmsButton = ((Button) findViewById(R.id.uephone_sms_addcontact_writesms));
        addFromPhbButton = ((Button) findViewById(R.id.uephone_sms_addcontact_addfromphb));

        addFromPhbButton.setOnClickListener(this);
        writeSmsButton.setOnClickListener(this);

        contactsInput.addTextChangedListener(listWatcher);

        contactsInput.setTokenizer(tokenizer);

        contactsInput.setEventHandler(this.handler);
        inputText.addTextChangedListener(inputWatcher);

        contactsCountView.setTextColor(Color.rgb(16, 144, 242));

        // The write button starts unclickable and faded to alpha 102 out of 255.
        writeSmsButton.setClickable(false);
        writeSmsButton.getBackground().setAlpha(102);
        addFromPhbButton
                .setOnFocusChangeListener(new EmptyFocusListener(this));
        this.rootLayout
        .setOnKeyboardStateListener(new AddContactKeyboardListener(this));
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    protected void onResume() {
        super.onResume();

    }
}
