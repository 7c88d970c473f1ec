/*
 * Shows the SOS settings list. buildItems turns the label table into SosItem rows, each with a
 * settings key and a kind chosen by its index, and SosItemAdapter draws them. onResume refreshes
 * the rows so that values changed on other screens show when the user comes back.
 */
package com.bx.UeLauncher.Sos;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomBounceListView;
import com.bx.UeLauncher.activity.BaseActivity;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

public class Uephone_SOS_Setting extends BaseActivity {

    private CustomBounceListView listView;

    private static final int[] itemLabels = new int[] { 
	R.string.str_setting_sos_number,
        R.string.str_setting_sos_message, R.string.str_setting_sos_ring, 
        R.string.str_setting_sos_locatial,
        R.string.str_setting_sos_about };

    private ArrayList buildItems() {
	ArrayList list = new ArrayList();

	// The index picks both the key and the kind. The result holds four rows: number
	// ("save.sosnumber"), message ("save.sosmessage"), audio ("save.sosaudio"), and about, whose
	// key is null.
	for (int i = 0; i < itemLabels.length; i++) {
	    // The location item is not listed
	    if (i != 3) {
		SosItem item = new SosItem();
		item.title = getResources().getString(itemLabels[i]);
		switch (i) {
		case 0:
		    item.key = "save.sosnumber";
		    break;
		case 1:
		    item.key = "save.sosmessage";
		    break;
		case 2:
		    item.key = "save.sosaudio";
		    break;
		default:
		    item.key = null;
		    break;
		}
		switch (i) {
		case 0:
		    item.type = SosOption.UEFONE_SOS_NUMBER;
		    break;
		case 1:
		    item.type = SosOption.UEFONE_SOS_MESSAGE;
		    break;
		case 2:
		    item.type = SosOption.UEFONE_SOS_AUDIO;
		    break;
		case 3:
		    item.type = SosOption.UEFONE_SOS_LOCAL;
		    break;
		case 4:
		    item.type = SosOption.UEFONE_SOS_ABOUT;
		    break;
		default:
		    item.type = null;
		    break;
		}
		list.add(item);
	    }
	}
	return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	getWindow().setFormat(PixelFormat.RGBA_8888);
	setContentView(R.layout.uephone_settings_layout);

	TextView title = (TextView) findViewById(R.id.title);
	title.setText(getResources().getString(R.string.str_setting_sos));

	listView = (CustomBounceListView) findViewById(R.id.listview);
	listView.setAdapter(new SosItemAdapter(this, this, buildItems()));
    }

    @Override
    protected void onResume() {
	// Each getView inflates its row again and rereads the checkbox state, so this call picks up
	// values saved while the screen was hidden.
	if (listView.getAdapter() != null)
	    ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();

	super.onResume();
    }
}
