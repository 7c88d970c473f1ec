/*
 * Binds a list of MessageItem objects to chat rows that all come from one layout. getView reuses a
 * recycled row's holder and hides all attachment views. It picks the sender label and colours from
 * the item's checked flag, formats the time and fills the body. For MMS with attachments it hands
 * rendering to MmsPartUtils, then attaches Image, Video or Audio click listeners to whichever
 * views that call left visible. Those listeners read context and messages back from this adapter
 * by position, so the list must not change between a bind and a click without a rebind.
 */
package com.bx.UeLauncher.sms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Telephony;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.UeLauncherApplication;
import com.example.uephone.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class MessageAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	List messages;
	/**
	 * One Date is reused for every row and reset before each format, so getView must not run
	 * concurrently.
	 */
	private Date date;

	public MessageAdapter(Context context, List messages, String receiver,
			Bitmap othericon) {
		Uri.parse("content://mms/part");
		this.date = new Date();
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public final int getCount() {
		return messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Checked items give type 0 (the other party's label and background) and unchecked items give
	 * type 1 (own label and background); MessageItem starts checked, so an item shows as type 0
	 * unless it is unchecked.
	 */
	@Override
	public final int getItemViewType(int position) {
		return ((MessageItem) messages.get(position)).getChecked() ? 0 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		MessageViewHolder holdView;
		final MessageItem message = (MessageItem) messages.get(position);

		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.uephone_sms_viewmms_item_layout,
					null);
			holdView = new MessageViewHolder(this);
			holdView.sendTime = (TextView) view
					.findViewById(R.id.tv_sendtime);
			holdView.content = (TextView) view
					.findViewById(R.id.tv_chatcontent);
			holdView.who = (TextView) view
					.findViewById(R.id.tv_who);
			holdView.topGap = (TextView) view
					.findViewById(R.id.uephone_smsview_content_top_gap);
			holdView.bottomGap =(TextView) view
					.findViewById(R.id.uephone_smsview_content_bottom_gap);
			holdView.itemBg = (LinearLayout) view
					.findViewById(R.id.uephone_smsview_item_bg);
			holdView.imageView = (ImageView) view
					.findViewById(R.id.mmsattach_image);
			holdView.videoView = (ImageView) view
					.findViewById(R.id.mmsattach_video);
			holdView.audioView = (TextView) view
					.findViewById(R.id.mmsattach_audio);
			view.setTag(holdView);
		} else {
			holdView = (MessageViewHolder) view
					.getTag();
		}

		// A recycled row may still show a previous message's attachment, so all three are hidden
		// before showMmsContent decides which to show.
		holdView.imageView.setVisibility(View.GONE);
		holdView.videoView.setVisibility(View.GONE);
		holdView.audioView.setVisibility(View.GONE);

		// Only the first row gets the top gap and only the last row gets the bottom gap; a
		// single-row list shows both.
		if (position == 0) {
			holdView.topGap.setVisibility(View.VISIBLE);
		} else {
			holdView.topGap.setVisibility(View.GONE);
		}

		if (position == messages.size() - 1) {
			holdView.bottomGap.setVisibility(View.VISIBLE);
		} else {
			holdView.bottomGap.setVisibility(View.GONE);
		}

		switch (type) {
		case 0:
			holdView.who.setText(context.getResources().getString(
					R.string.str_sms_another));
			holdView.who.setTextColor(Color.rgb(150, 150, 150));
			holdView.sendTime.setTextColor(Color.rgb(150, 150, 150));
			holdView.itemBg.setBackgroundResource(R.drawable.uephone_sms_chatfrom_bg);
			break;

		case 1:
			if (message.boxType == Telephony.Sms.MESSAGE_TYPE_DRAFT) {
				holdView.who.setText("我 (草稿)");
			} else {
				holdView.who.setText(context.getResources().getString(
						R.string.str_sms_me));
			}
			holdView.who.setTextColor(Color.rgb(103, 133, 43));
			holdView.sendTime.setTextColor(Color.rgb(103, 133, 43));
			holdView.itemBg.setBackgroundResource(R.drawable.uephone_sms_chatto_bg);
			
			break;
		}

		date.setTime(message.date);
		String sendTimeText;
		if (date == null) {
			sendTimeText = null;
		} else {
			UeLauncherApplication.getInstance();
			// With the 24-hour setting the pattern is "MM-dd HH:mm". Otherwise a Chinese locale
			// puts the AM/PM marker before the hour, and other locales put it after the minutes,
			// so 14:05 reads 14:05 or 2:05PM in those two cases.
			sendTimeText = (DateFormat.is24HourFormat(UeLauncherApplication.appContext) ? new SimpleDateFormat("MM-dd HH:mm")
					: UeLauncherApplication.getInstance().isChineseLocale() ? new SimpleDateFormat("MM-dd ah:mm")
					: new SimpleDateFormat("MM-dd h:mma")).format(date);
		}
		holdView.sendTime.setText(sendTimeText);

		if (message.mms) {
			if (message.hasAttachment) {
				MmsPartUtils.showMmsContent(message, holdView.content,
						holdView.imageView, holdView.videoView,
						holdView.audioView, context, false);
				// Clickability follows the visibility that showMmsContent set; each bind attaches
				// a new listener holding the current position, and hidden views are made
				// unclickable.
				if (holdView.imageView.getVisibility() == View.VISIBLE) {
					holdView.imageView.setClickable(true);
					holdView.imageView.setOnClickListener(new ImageClickListener(
							this, position));
				} else {
					holdView.imageView.setClickable(false);
				}
				if (holdView.videoView.getVisibility() == View.VISIBLE) {
					holdView.videoView.setClickable(true);
					holdView.videoView.setOnClickListener(new VideoClickListener(
							this, position));
				} else {
					holdView.videoView.setClickable(false);
				}
				if (holdView.audioView.getVisibility() == View.VISIBLE) {
					holdView.audioView.setClickable(true);
					holdView.audioView.setOnClickListener(new AudioClickListener(
							this, position));
				} else {
					holdView.audioView.setClickable(false);
				}
			} else {
				// Without a downloaded attachment only a notice is shown: for a size of 12 it is
				// the first string, then "12kb", a line break and a space, then the second string.
				holdView.content.setText(context.getResources().getString(
						R.string.str_mms_undownload)
						+ message.attachmentSize
						+ "kb\n "
						+ context.getResources().getString(
								R.string.str_mms_download_unsupport_toast));
			}
		} else {
			holdView.content.setText(message.body);
		}

		return view;
	}

	/**
	 * This must cover both values from getItemViewType; both types share one layout, so a recycled
	 * row of either type fits.
	 */
	@Override
	public final int getViewTypeCount() {
		return 2;
	}
}
