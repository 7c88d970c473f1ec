/*
 * Hosts the launcher's pages in a ViewPager with scrolling turned off, with two tab titles and an
 * ad view above them. Page 0 is used as a HomeFragment and page 1 as a SourcesFragment. A static
 * instance lets other classes reach the activity. Package broadcasts go to AppChangeReceiver from
 * onCreate until onDestroy. The ad shows on a resume where isAdAllowed holds, and each such resume
 * restarts a 14000 ms timer.
 */
package com.bx.UeLauncher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.BadgeView;
import com.bx.UeLauncher.CustomControl.DisableScrollViewPager;
import com.bx.UeLauncher.CustomControl.MyGifView;
import com.bx.UeLauncher.activity.BaseFragmentActivity;
import com.bx.UeLauncher.device.SoundManager;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

import java.util.Locale;

public class UefoneLauncherActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {

	private LauncherPagerAdapter pagerAdapter;
	DisableScrollViewPager viewPager;

	private TextView tabTitle1, tabTitle2;
	private View adView;
	private BadgeView adBadge;
	/**
	 * Set in onCreate and cleared by finishLauncher and onLowMemory; getInstance returns null
	 * after either until the next onCreate.
	 */
	static UefoneLauncherActivity	instance; 

	/**
	 * Each call binds a new LauncherPagerAdapter, so the pages attach again. It also runs for
	 * message 9, for reloadViews and for some new intents.
	 */
	private void initViews(Bundle savedInstanceState) {
		viewPager = (DisableScrollViewPager) findViewById(R.id.container);
		viewPager.setOnPageChangeListener(this);

		System.out.println("launcher : initViews" );
	
		if (pagerAdapter != null)
			pagerAdapter = null;
		pagerAdapter = new LauncherPagerAdapter(this,getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setScrollEnabled(false);
		viewPager.setOffscreenPageLimit(2);
	}

	/**
	 * Works through the static instance, so it does nothing once instance or its pager adapter is
	 * gone. Message 7 refreshes the home date, 9 rebuilds the pager, and CHANGE_AD_VISIBILITY
	 * restyles the titles from the Boolean in obj; any exception is printed and dropped.
	 */
	final void onHandlerMessage(Message msg) {
		try {
			if (instance != null && instance.viewPager != null) {
				PagerAdapter adapter = instance.viewPager.getAdapter();
				if (adapter != null) {
					HomeFragment homeFragment = (HomeFragment) ((LauncherPagerAdapter) adapter).getFragment(0);
					switch (msg.what) {
					case 7:
						if (homeFragment != null) {
							homeFragment.updateDateInfo();
						}
						break;
					case 9:
						initViews(null);
						break;
					case CHANGE_AD_VISIBILITY:
						updateTitleState(((Boolean) msg.obj).booleanValue());
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// always hides the ad, whatever the argument
	final void hideAd(boolean show) {
		setAdVisible(false);
	}

	public static UefoneLauncherActivity getInstance(){
		return instance;
	}

	final void reloadViews() {
		initViews(null);
	}

	/**
	 * Left empty so the back key does not finish the launcher.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Set true by sendTopState(false) and false by sendTopState(true); onPageSelected reads it to
	 * style the first tab.
	 */
	private boolean adHidden = false;

	/**
	 * isTop true gives the plain first-tab background and false its shown variant; the second tab
	 * gets an off background either way.
	 */
	final void updateTitleState(boolean isTop) {
		System.out
				.println("================= isTop:" + isTop);
		if (isTop) {
			tabTitle1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.commonfeature_title_on));
			tabTitle2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.allfeature_title_off));
		} else {
			tabTitle1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.commonfeature_title_shown_on));
			tabTitle2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.allfeature_title_shown_off));
		}
	}

	/**
	 * Requires a live instance. Clearing it makes later getInstance calls return null.
	 */
	public static void finishLauncher() {
		instance.finish();
		instance = null;
	}

	final void reloadSources() {
		Fragment fragment = ((LauncherPagerAdapter) viewPager.getAdapter()).getFragment(1);
		if (fragment != null) {
			((SourcesFragment) fragment).reloadItems();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The default locale is written into the resources before the titles are read again, so
		// they come out in the current language.
		Configuration config = getResources().getConfiguration();
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		config.locale = Locale.getDefault();
		resources.updateConfiguration(config, dm);
		
		if (tabTitle1 != null) {
			tabTitle1
					.setText(getResources().getText(R.string.str_mainmenu_common));
			tabTitle2.setText(getResources().getText(
					R.string.str_mainmenu_application));
		}
		SoundManager.getInstance().release();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Needs adView and adBadge from onCreate. Badge visibility stands for the ad's state: showing
	 * changes visibility only when the badge is GONE, and on API 14+ the GIF animation pauses
	 * while hidden.
	 */
	void setAdVisible(boolean show) {
		if (show) {
			if (Build.VERSION.SDK_INT >= 14) {
				((MyGifView) adView).setPaused(false);
			}
			if (adBadge.getVisibility() == View.GONE) {
				adBadge.setVisibility(View.VISIBLE);
				adView.setVisibility(View.VISIBLE);
			}
		} else {
			if (Build.VERSION.SDK_INT >= 14) {
				((MyGifView) adView).setPaused(true);
			}
			adBadge.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * 检查广告显示的权限
	 */
	private boolean isAdAllowed() {
		// Both adEnabled and Utils' checkAdStatus must be true; if either is false the result is
		// false.
		boolean allow = adEnabled;
		if (!Utils.getInstance().checkAdStatus())
			allow = false;
		return allow;
	}

	private final BroadcastReceiver packageReceiver = new AppChangeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().getDecorView().setBackgroundColor(Color.BLACK);
		instance = this;
		setContentView(R.layout.activity_launcher_subviewpager);
		setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
		initViews(savedInstanceState);
		// Package broadcasts carry a package: URI, so the filter needs the package scheme to match
		// any of the three actions.
		IntentFilter localIntentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		localIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		localIntentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
		localIntentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, localIntentFilter);

		tabTitle1 = (TextView) findViewById(R.id.text1);
		tabTitle2 = (TextView) findViewById(R.id.text2);

		tabTitle1.setOnClickListener(new TabClickListener(this, 0));
		tabTitle2.setOnClickListener(new TabClickListener(this, 1));

		// Below API 14 a static image stub becomes adView, and from 14 on a GIF view does, which
		// is why the MyGifView casts are guarded by the same check.
		if (Build.VERSION.SDK_INT < 14) {
			ViewStub imageView = (ViewStub) findViewById(R.id.viewstub_imageview);
			imageView.inflate();

			adView = findViewById(R.id.adframeview);
		} else {
			ViewStub gifView = (ViewStub) findViewById(R.id.viewstub_gifview);
			gifView.inflate();

			adView = findViewById(R.id.adgifview);
		}
		adView.setOnClickListener(new AdClickListener(this));

		adBadge = new BadgeView(this, adView);
		adBadge.setBadgeIcon(R.drawable.icon_ad_close);
		adBadge.show();

		if (Build.VERSION.SDK_INT >= 14) {
			((MyGifView) adView).setMovieResource(R.drawable.ad);
		}

		adBadge.setOnClickListener(new TabClickListener(this, 2));

		if (!isAdAllowed()) {
			setAdVisible(false);
		}
	}

	/**
	 * Starts true. onResume shows the ad and sets it false, so later resumes skip the show branch
	 * until enableAd sets it true again.
	 */
	private boolean adEnabled = true;


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pagerAdapter != null) {
			pagerAdapter = null;
		}

		unregisterReceiver(packageReceiver);
		}

	static final int CHANGE_AD_VISIBILITY = 10;

	public void enableAd() {
		adEnabled = true;
	}

	public Handler handler = new LauncherHandler(this);

	/**
	 * Posts only when the state flips. E.g. with adHidden false, sendTopState(false) sets it true
	 * and posts obj false; a second sendTopState(false) posts nothing.
	 */
	public final void sendTopState(boolean isTop) {
		final Message msg = handler.obtainMessage(CHANGE_AD_VISIBILITY);
		if (isTop) {
			if (adHidden) {
				adHidden = false;

				msg.obj = isTop;
				handler.sendMessage(msg);
			}
		} else {
			if (!adHidden) {
				adHidden = true;

				msg.obj = isTop;
				handler.sendMessage(msg);
			}
		}
	}

	private CountDownTimer adTimer = new AdHideTimer(this, 14 * 1000, 1000);

	@Override
	protected void onResume() {
		super.onResume();

		if (isAdAllowed()) {
			adEnabled = false;

			// Cancelling first restarts the 14000 ms countdown from full instead of starting it
			// over one still pending.
			adTimer.cancel();
			adTimer.start();
			if (adBadge.getVisibility() == View.GONE) {
				setAdVisible(true);
			}
		} else if (!Utils.getInstance().checkAdStatus()) {
			// The ad was removed while it showed, so it goes at once.
			setAdVisible(false);
		}
	}

	@Override
	protected void onPause() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(this.getWindow().getDecorView()
				.getWindowToken(), 0);
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// ACTION_MAIN closes open panels; any other intent that names a component rebuilds the
		// pager.
		if (Intent.ACTION_MAIN.equals(intent.getAction())) {
			getWindow().closeAllPanels();
		} else if (intent.getComponent() != null) {
			initViews(null);
		}
	}

	/**
	 * Clearing instance makes onHandlerMessage ignore later messages and makes getInstance return
	 * null.
	 */
	@Override
	public void onLowMemory() {
		if (pagerAdapter != null) {
			pagerAdapter = null;
		}
		instance = null;
		super.onLowMemory();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		// The first page's title style follows adHidden; any other page gets fixed off and on
		// backgrounds with grey and black text.
		if (position == 0) {
			if (adHidden == false)
				updateTitleState(true);
			else
				updateTitleState(false);
			tabTitle1.setTextColor(Color.BLACK);
			tabTitle2.setTextColor(Color.rgb(0x85, 0x85, 0x85));
		} else {
			tabTitle1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.commonfeature_title_off));
			tabTitle1.setTextColor(Color.rgb(0xbc, 0xbc, 0xbc));
			tabTitle2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.allfeature_title_on));
			tabTitle2.setTextColor(Color.BLACK);
		}
	}
}
