/*
 * Shows every call-log row for one number, taken from the launching intent's "number" extra, as a
 * list. A header holds the name, photo and location views, and a footer holds the add-contact and
 * delete buttons. onCreate builds the views, registers CallDetailReceiver and calls
 * refreshDetails. refreshDetails runs queryCallLog to fill three parallel lists, then turns them
 * into CallLogEntry items for a CallDetailAdapter. onResume resolves the contact name and posts
 * LoadContactPhotoTask through CallDetailHandler, and showDeleteDialog wires its buttons to
 * DeleteCallLogClickListener and CancelDialogListener.
 */
package com.bx.UeLauncher.calllog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomBounceListView;
import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CallDetailActivity extends BaseActivity {
    /**
     * Read from the "number" extra in onCreate. queryCallLog, the delete listener, the name lookup
     * in onResume and the photo task all use it; the last two first remove "+86".
     */
    String number;
    String personName;
    private Button callButton;
    private Button smsButton;
    private Button addContactButton;
    private Button deleteCallLogButton;
    private LinearLayout headerView;
    private LinearLayout footerView;
    private CallDetailAdapter adapter;
    private TextView nameView;
    ImageView photoView;
    // 归属地的显示
    TextView operatorTypeView;
    TextView cityView;

    /**
     * CallLogEntry items built by refreshDetails, replaced by a new list on each refresh.
     */
    ArrayList detailItems;
    CustomBounceListView listView;
    /**
     * Registered in onCreate and unregistered in onDestroy. It holds this activity so it can call
     * refreshDetails or move the list.
     */
    private final BroadcastReceiver receiver = new CallDetailReceiver(this);

    /**
     * Parallel string lists filled row by row by queryCallLog, so index i of each describes the
     * same call. refreshDetails walks them by the size of callDates.
     */
    private ArrayList callDates = new ArrayList();
    private ArrayList callDurations = new ArrayList();
    private ArrayList callTypes = new ArrayList();

    /**
     * Created along with the activity, so posted tasks and messages run on the main thread, where
     * the header views can be changed.
     */
    private Handler handler = new CallDetailHandler(this);

    /**
     * Rebuilds the list: the old adapter is invalidated and dropped, and queryCallLog refetches
     * the rows. Each row then becomes a CallLogEntry with a formatted duration, a formatted date
     * and the raw type string. A new adapter is attached only when at least one row was found.
     */
    final void refreshDetails() {
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
            adapter = null;
        }
        queryCallLog(); // 查询数据库得到列表的数据
        // 根据数据库中的时间在进行显示
        Boolean is24Hour = false;
        Boolean isChineseLocale = UeLauncherApplication.getInstance()
                .isChineseLocale();// 中文
        Date date = new Date();
        String year = this.getResources().getString(
                R.string.str_calllog_detail_year);
        String month = this.getResources().getString(
                R.string.str_calllog_detail_month);
        String day = this.getResources()
                .getString(R.string.str_calllog_detail_day);
        String hour = this.getResources().getString(
                R.string.str_calllog_detail_hour);
        String minute = this.getResources().getString(
                R.string.str_calllog_detail_min);
        this.getResources().getString(
                R.string.str_calllog_detail_am);
        this.getResources().getString(
                R.string.str_calllog_detail_pm);
        String sec = this.getResources().getString(
                R.string.str_calllog_detail_sec);
        String formatter = "yyyy" + year + "MM" + month + "dd" + day + "hh"
                + hour + "mm";
        if (isChineseLocale.booleanValue())
            formatter = "yyyy" + year + "MM" + month + "dd" + day + "hh" + hour
                    + "mm";
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatter);
        // The system 12/24-hour setting counts as 24-hour only when it is exactly "24". Null or
        // any other value falls through to DateFormat.is24HourFormat inside the loop.
        String timeFormatString = Settings.System.getString(
                getContentResolver(), Settings.System.TIME_12_24);
        if ((timeFormatString != null) && timeFormatString.equals("24"))
            is24Hour = true;
        // 如果存在数据 那么先进行清空
        if (detailItems != null) {
            if (detailItems.size() > 0) {
                detailItems.clear();
            }
            detailItems = null;
        }

        detailItems = new ArrayList();
        for (int i = 0; i < callDates.size(); i++) {
            CallLogEntry detailItem = new CallLogEntry();
            // Durations are stored as strings of seconds and split into minutes and remainder. For
            // "125", 125 / 60 = 2 and 125 % 60 = 5, giving "2" + minute + "5" + sec in a Chinese
            // locale and the same without sec otherwise.
            detailItem.duration = isChineseLocale ? ""
                    + (Long.parseLong((String) callDurations.get(i)) / 60)
                    + minute
                    + ""
                    + Long.parseLong((String) callDurations.get(i)) % 60 + sec
                    : ""
                            + (Long.parseLong((String) callDurations.get(i)) / 60)
                            + minute
                            + ""
                            + Long.parseLong((String) callDurations.get(i)) % 60;
            date.setTime(Long.parseLong((String) callDates.get(i)));
            // The pattern is picked per row. An explicit "24" setting gives the H/HH forms;
            // otherwise a 24-hour device preference gives H:mm, and a 12-hour one gives the am/pm
            // forms, with a before h in Chinese and after the time otherwise.
            if (!is24Hour) {
                if (DateFormat.is24HourFormat(CallDetailActivity.this)) {
                    dateFormat = isChineseLocale ? new SimpleDateFormat("MM"
                            + month + "dd" + day + "H:mm") : new SimpleDateFormat(
                            "MM" + month + "dd H:mm");
                } else {
                    dateFormat = isChineseLocale ? new SimpleDateFormat("MM"
                            + month + "dd" + day + "ah:mm")
                            : new SimpleDateFormat("MM" + month + "dd h:mma");
                }
            } else {
                dateFormat = isChineseLocale ? new SimpleDateFormat("MM"
                        + month + "dd" + day + "HH" + hour + "mm")
                        : new SimpleDateFormat("MM" + month + "dd H:mm");
            }
            detailItem.date = dateFormat.format(date);
            detailItem.type = (String) callTypes.get(i);
            detailItems.add(detailItem);
        }
        if ((detailItems != null) && (detailItems.size() > 0)) {
            adapter = new CallDetailAdapter(CallDetailActivity.this,
                    CallDetailActivity.this, detailItems);
            listView.setAdapter(adapter);
        }
    }

    // 归属地信息目前始终为空
    static NumberLocation getAddressInfo(CallDetailActivity activity) {
        return null;
    }

    // 查询通话记录
    private void queryCallLog() {
        // Fetches every call-log row whose number column equals number as stored, in the
        // provider's default order. No "+86" is removed here.
        Cursor cursor = getContentResolver().query(
                CallLog.Calls.CONTENT_URI,
                null,
                CallLog.Calls.NUMBER + "=?",
                new String[] { String.valueOf(number) },
                CallLog.Calls.DEFAULT_SORT_ORDER);
        int callTypeIndex = cursor.getColumnIndex(CallLog.Calls.TYPE);
        int callDateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
        int callDurationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);
        // getColumnIndex gives -1 when the provider has no logtype column, and -1 also remains if
        // the call throws. In either case every matching row is kept below.
        int logtypeIndex = -1;
        try {
            logtypeIndex = cursor.getColumnIndex("logtype");
        } catch (Exception e) {
            e.printStackTrace();
        }
        callDates.clear();
        callTypes.clear();
        callDurations.clear();
        cursor.getColumnNames();
        // When a logtype column exists, only rows whose logtype is 100 are kept. Each kept row
        // adds one value to each of the three lists, so the lists stay the same length.
        while (cursor.moveToNext()) {
            if (logtypeIndex == -1) {// 系统本身的通话记录
                callDates.add(cursor.getString(callDateIndex));
                callTypes.add(cursor.getString(callTypeIndex));
                callDurations.add(cursor.getString(callDurationIndex));
            } else if (cursor.getInt(logtypeIndex) == 100) {// 过滤ueasy的通话记录
                callDates.add(cursor.getString(callDateIndex));
                callTypes.add(cursor.getString(callTypeIndex));
                callDurations.add(cursor.getString(callDurationIndex));
            }
        }
        cursor.close();
    }

    // 删除通话记录前的确认对话框
    static void showDeleteDialog(CallDetailActivity activity) {
        // Builds a full-width, bottom-anchored confirmation dialog that ignores touches outside
        // it. Its OK button deletes the call log through DeleteCallLogClickListener, and its
        // cancel button only closes it.
        CustomDialog dialog = new CustomDialog(activity);
        View view = View.inflate(activity,
                R.layout.uephone_confrim_dialog_layout, null);
        // The no-title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(
                activity.getResources().getDrawable(R.drawable.popup_bg));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.optionmenuanimation);
        view.findViewById(R.id.uephone_confrim_dailog_confrimtext);
        ((Button) view.findViewById(R.id.uephone_confrim_dialog_ok))
                .setOnClickListener(new DeleteCallLogClickListener(activity,
                        dialog));
        ((Button) view.findViewById(R.id.uephone_confrim_dialog_cancel))
                .setOnClickListener(new CancelDialogListener(activity, dialog));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uephone_calllog_calldetail);
        // The receiver listens for five app broadcasts. Only "com.bx.uelauncher.newcall" reloads
        // the rows; the others just scroll the list to its top.
        IntentFilter filter = new IntentFilter(
                "com.bx.uelauncher.updatesmsinbox");
        filter.addAction("com.bx.uelauncher.deletecontacts");
        filter.addAction("com.bx.uelauncher.insertcontacts");
        filter.addAction("com.bx.uelauncher.updatecontacts");
        filter.addAction("com.bx.uelauncher.newcall");// 监听新通话
        registerReceiver(receiver, filter);

        // The launching intent must carry extras with a "number" string, since bundle is read
        // below without a null check.
        Bundle bundle = getIntent().getExtras();
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        callButton = (Button) findViewById(R.id.calldetail_call);
        callButton.setOnClickListener(new CallDetailClickListener(this));
        smsButton = (Button) findViewById(R.id.calldetail_sms);
        smsButton.setOnClickListener(new CallDetailClickListener(this));
        headerView = (LinearLayout) inflater.inflate(
                R.layout.uephone_calllog_calldetail_listview_headerview, null);
        footerView = (LinearLayout) inflater.inflate(
                R.layout.uephone_calllog_calldetail_listview_footerview, null);
        addContactButton = (Button) footerView
                .findViewById(R.id.calldetail_addcontact);
        deleteCallLogButton = (Button) footerView
                .findViewById(R.id.calldetail_deletecalllog);
        addContactButton.setOnClickListener(new CallDetailClickListener(this));
        deleteCallLogButton
                .setOnClickListener(new CallDetailClickListener(this));
        nameView = (TextView) headerView.findViewById(R.id.calldetail_name);
        number = bundle.getString("number");
        operatorTypeView = (TextView) headerView
                .findViewById(R.id.calldetail_operatortype);
        cityView = (TextView) headerView.findViewById(R.id.calldetail_city);
        photoView = (ImageView) headerView
                .findViewById(R.id.calldetail_imageview);
        listView = (CustomBounceListView) findViewById(R.id.uephone_calllog_detail_listview);
        // Header and footer are added before refreshDetails sets the adapter, the order older
        // ListView releases require.
        listView.addFooterView(footerView);
        headerView.setBackgroundColor(Color.WHITE);
        listView.addHeaderView(headerView);
        refreshDetails();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // 初始化数据
        personName = Utils.getInstance().getPersonName(this,
                number.replace("+86", ""));
        // With no contact name, the header shows the raw number and the footer button offers
        // adding a contact. A known contact gets its name and the other label.
        if (personName == null || personName.equals("")) {
            this.nameView.setText(number);
            addContactButton.setText(getResources().getString(
                    R.string.str_calllog_diarl_add_to_contact));
        } else {
            nameView.setText(personName);
            addContactButton.setText(getResources().getString(
                    R.string.str_all_application_hint_detail));
        }
        // 延迟加载联系人头像
        handler.postDelayed(new LoadContactPhotoTask(this), 30);
        super.onResume();
    }
}
