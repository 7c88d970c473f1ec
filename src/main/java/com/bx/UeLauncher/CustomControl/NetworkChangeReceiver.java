/*
 * Receives wifi-state, connectivity and airplane-mode broadcasts and forwards each one to the
 * matching update method of the InternetItemIcon given at construction. Connectivity changes are
 * routed by the network's type name to the mobile or wifi update. The receiver keeps no state
 * besides the icon.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 
 * 3g/wifi/飞行模式状态改变的广播接收者
 *
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
	private InternetItemIcon itemIcon;
	
	private NetworkChangeReceiver(InternetItemIcon itemIcon) {
		this.itemIcon = itemIcon;
	}

	NetworkChangeReceiver(InternetItemIcon itemIcon, byte marker) {
		this(itemIcon);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		System.out.println("InternetItemIcon updateIntentReceiver + " + action);
		
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// Observes the wifi switch
					int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					              WifiManager.WIFI_STATE_DISABLED);
					itemIcon.updateWifiState();
			
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
				.getAction())) {
				// 3G或wifi连接状态改变
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ninfo =null;
			ninfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		String typeName = ninfo != null ? ninfo.getTypeName() : null;
		// Connected or not, both branches run the same type check, so losing a connection
		// refreshes the icon just as gaining one does. Only a missing network-info extra is
		// skipped.
		if (ninfo != null && ninfo.isAvailable() && ninfo.isConnected() != false) {
			// Only the exact all-lowercase or all-uppercase type names match; any other name or
			// network type updates nothing.
			if (typeName.equals("mobile") || typeName.equals("MOBILE")) {
				itemIcon.updateMobileState();
			} else if (typeName.equals("wifi") || typeName.equals("WIFI")) {
				itemIcon.updateWifiState();
			}
		}else if(ninfo!=null){
			if (typeName.equals("mobile") || typeName.equals("MOBILE")) {
				itemIcon.updateMobileState();
			} else if (typeName.equals("wifi") || typeName.equals("WIFI")) {
				itemIcon.updateWifiState();
			}	
		}
		} else if (intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
			// 飞行模式状态改变
			itemIcon.updateAirplaneModeState();
		}
	}
}
