/*
 * Fills each row of the call detail list with one CallLogEntry's duration, date and call kind, and
 * inflates a new row only when no recycled view is passed in.
 */
package com.bx.UeLauncher.calllog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.uephone.launcher.R;

import java.util.ArrayList;

/**
 * 通话详情列表适配器
 */
public final class CallDetailAdapter extends ArrayAdapter
{
  private CallDetailActivity activity;
  private LayoutInflater inflater;
  
  /**
   * The list given to the ArrayAdapter sets the row count, but getView reads entries from the
   * activity's detailItems, so both must hold the same entries in the same order.
   */
  public CallDetailAdapter(CallDetailActivity calldetailactivity, Context context, ArrayList arraylist)
  {
    super(context, 0, arraylist);
    this.activity = calldetailactivity;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }
  
  public final View getView(int position, View view, ViewGroup viewgroup)
  {
    CallLogEntry calllogrecord = (CallLogEntry)this.activity.detailItems.get(position);
    if (view == null)
      view = this.inflater.inflate(R.layout.uephone_calllog_calllogdetail_listviewlayout, null);
    ((TextView)view.findViewById(R.id.textview_calltime)).setText(calllogrecord.duration);
    ((TextView)view.findViewById(R.id.textview_time)).setText(calllogrecord.date);
    TextView textview = (TextView)view.findViewById(R.id.textview_type);
    // Type "1" is shown in blue as incoming and "2" in green as outgoing; any other value, for
    // example "3", falls through to red missed-call text.
    if (calllogrecord.type.equals("1"))
    {
      textview.setTextColor(Color.rgb(16, 144, 242));
      textview.setText(this.activity.getResources().getString(R.string.str_calllog_detail_incomingcall));
    }else{
      if (calllogrecord.type.equals("2"))
        {
          textview.setTextColor(Color.rgb(77, 188, 22));
          textview.setText(this.activity.getResources().getString(R.string.str_calllog_detail_outgoingcall));
        }else{
          textview.setTextColor(Color.rgb(255, 34, 39));
          textview.setText(this.activity.getResources().getString(R.string.str_calllog_detail_misscall));
        }
    }
    return view;
  }
}
