package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.AttributeSet;

import com.example.uephone.launcher.R;

/**
 * The Wi-Fi (mode 0) and mobile-data (mode 1) home tiles. The icon shows on or off; an inactive
 * tile is greyed. Once registerObserver has run, the tile follows Wi-Fi, connectivity and
 * airplane-mode broadcasts by itself.
 */
public class InternetItemIcon extends ItemIcon
{
	private int mode = 0;
	private NetworkChangeReceiver receiver;

	public InternetItemIcon(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void registerObserver(int observeMode)
	{
		this.mode = observeMode;
		if (receiver == null)
			receiver = new NetworkChangeReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		getContext().registerReceiver(receiver, filter);
	}

	/**
	 * An inactive tile is drawn at 40% opacity.
	 */
	public void setActive(boolean active)
	{
		setAlpha(active ? 1.0f : 0.4f);
	}

	public void setOn(boolean on)
	{
		setSelected(on);
		iconView.setImageResource(on ? R.drawable.internet_item_on : R.drawable.internet_item_off);
	}

	void updateWifiState()
	{
		updateState();
	}

	void updateMobileState()
	{
		updateState();
	}

	void updateAirplaneModeState()
	{
		updateState();
	}

	/**
	 * Wi-Fi tile: inactive and off in airplane mode, else on while Wi-Fi is enabled. Mobile tile:
	 * inactive and off in airplane mode or while Wi-Fi is connected or connecting, else on while
	 * mobile data is connected or connecting.
	 */
	private void updateState()
	{
		boolean airplane = Settings.System.getInt(getContext().getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		if (mode == 0)
		{
			WifiManager wifiManager = (WifiManager) getContext().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			setActive(!airplane);
			setOn(!airplane && wifiManager.isWifiEnabled());
		}
		else
		{
			boolean active = !airplane && !isConnected(ConnectivityManager.TYPE_WIFI);
			setActive(active);
			setOn(active && isConnected(ConnectivityManager.TYPE_MOBILE));
		}
	}

	private boolean isConnected(int type)
	{
		ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(type);
		return info != null && (info.getState() == NetworkInfo.State.CONNECTED
				|| info.getState() == NetworkInfo.State.CONNECTING);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		try
		{
			getContext().unregisterReceiver(receiver);
		} catch (Exception e)
		{
		}
	}
}
