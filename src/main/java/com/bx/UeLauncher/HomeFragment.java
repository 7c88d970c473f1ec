/*
 * Builds the launcher's home menu: inflates a scrolling layout of tiles, themes and labels them,
 * and turns taps into activity launches or Wi-Fi, mobile-data and SOS actions. bindMenuViews has
 * two passes. The full pass (views, backgrounds, listeners, toggle states) runs from
 * onActivityCreated and attachContext. The label-only pass runs from onConfigurationChanged and
 * reuses the tile fields the full pass stored. Tile clicks, the long-click callback and
 * showSosDialog all end in onMenuItemClick, which switches on the view id. updateDateInfo
 * refreshes the date text, the badge tiles and the update badge. onPosition tells the launcher
 * activity whether the menu is scrolled to its top.
 */
package com.bx.UeLauncher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.BadgeView;
import com.bx.UeLauncher.CustomControl.BadgeViewItemIcon;
import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.CustomControl.InternetItemIcon;
import com.bx.UeLauncher.CustomControl.ItemIcon;
import com.bx.UeLauncher.CustomControl.ItemIconHorizontal;
import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.CustomControl.customScrollView2;
import com.bx.UeLauncher.Sos.Uephone_SOS_MainScrenn;
import com.bx.UeLauncher.Weather.WeatherMainScreen;
import com.bx.UeLauncher.datetime.DateFormatter;
import com.bx.UeLauncher.date.LunarCalendar;
import com.bx.UeLauncher.calllog.CalllogBaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.device.NetworkReceiver;
import com.bx.UeLauncher.device.PhoneUtils;
import com.bx.UeLauncher.phonebook.uephone_phonebook;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.query.PositionListener;
import com.bx.UeLauncher.settings.SettingsActivity;
import com.bx.UeLauncher.sms.uephone_smsinbox_main;
import com.bx.UeLauncher.theme.ThemeManager;
import com.bx.UeLauncher.torch.FlashlightTorch;
import com.bx.UeLauncher.update.UpdateManager;
import com.example.uephone.launcher.R;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves both as the home page fragment and as the scroll view's position listener; its long-click
 * callback routes to the same dispatcher as ordinary clicks.
 */
public final class HomeFragment extends Fragment implements AdapterView.OnItemLongClickListener, PositionListener
{
    /**
     * Context used by onMenuItemClick for intents, the package manager and system services.
     * bindMenuViews sets it to the application context on each call, so a value passed to
     * attachContext lasts only until the next bind, which attachContext runs at once when the
     * scroll view exists.
     */
    private Context context;
    /**
     * Root of the inflated menu, set in onCreateView. Every caller of bindMenuViews checks it for
     * null first, so nothing is bound before the view is created.
     */
    private customScrollView2 scrollView;
    private boolean configChanged = false;
    /**
     * Looked up again on every bind pass; updateDateInfo skips writing it while it is still null.
     */
    private TextView dateTimeText;
    /**
     * Both toggle tiles are assigned only in the full bind pass, and the label-only pass
     * dereferences them, so that pass requires an earlier full pass.
     */
    private InternetItemIcon wifiItem;
    private InternetItemIcon gprsItem;
    /**
     * Most recently built SOS dialog; each SOS tap that reaches a dialog replaces it with a new
     * instance.
     */
    CustomDialog sosDialog;
    /**
     * Badge over the desktop-settings tile, created in each full bind with empty text;
     * updateBadgeVisibility does nothing while it is null.
     */
    private BadgeView updateBadge;

    /**
     * Dial and SMS tiles carry badges and are refreshed through postRefresh from updateDateInfo;
     * they are fields because the label-only pass and updateDateInfo need them after the full
     * pass.
     */
    private BadgeViewItemIcon dialItem;

	private BadgeViewItemIcon smsItem;
    /**
     * Binds every menu tile. With refreshTheme false it applies section and tile backgrounds,
     * attaches click listeners, registers observers and sets the Wi-Fi and data toggle states.
     * With refreshTheme true it only resets the localized labels and the version and company text,
     * so a locale change shows without rebuilding listeners. All lookups run on the given root,
     * which must be the inflated menu layout.
     */
    private void bindMenuViews(View view, boolean refreshTheme)
    {
        // Decides the padding the Wi-Fi and data labels receive further down.
        boolean chineseLocale = UeLauncherApplication.getInstance().isChineseLocale();

        // Reset on every pass, the label-only one included.
        context = UeLauncherApplication.getInstance().appContext;
        // Section backgrounds are applied outside the try block below, so an exception here is not
        // caught by this method.
        if (!refreshTheme)
        {
            
            LinearLayout weatherLayout = (LinearLayout)view.findViewById(R.id.main_weather_layout);
            ThemeManager.getInstance().applyBackground(
                    "mainmenu_weather_rect_bg", weatherLayout);
            
            LinearLayout communicationRectLayout = (LinearLayout)view
                    .findViewById(R.id.mainmenu_communication_rect_layout);
            ThemeManager.getInstance().applyBackground(
                    "mainmenu_communication_rect_bg", communicationRectLayout);
            
            LinearLayout mutilRectLayout = (LinearLayout)view.findViewById(R.id.mainmenu_mutil_rect_layout);
            ThemeManager.getInstance().applyBackground("uephone_browser_btn",
                    mutilRectLayout);
            
            LinearLayout toolsRectLayout = (LinearLayout)view.findViewById(R.id.mainmenu_tools_rect_layout);
            ThemeManager.getInstance().applyBackground("mainmenu_tools_rect_bg",
                    toolsRectLayout);
            
            LinearLayout internetRectLayout = (LinearLayout)view.findViewById(R.id.mainmenu_internet_rect_layout);
            ThemeManager.getInstance().applyBackground(
                    "mainmenu_internet_rect_bg", internetRectLayout);

            LinearLayout sosRectLayout = (LinearLayout)view.findViewById(R.id.mainmenu_sos_layout);
            ThemeManager.getInstance().applyBackground("mainmenu_sos_rect_bg", sosRectLayout);
        }

        
        // One try covers all tiles: an exception at any tile skips every tile after it in this
        // pass, including the toggle states and the weather refresh, and is only printed.
        try
        {
            if (!refreshTheme)
            {
                dialItem = (BadgeViewItemIcon)view.findViewById(R.id.main_bt_dial);
                // The dial and SMS tiles register with indices 0 and 1; the Wi-Fi and data tiles
                // use the same two indices on their own class.
                dialItem.registerObserver(0);
                dialItem.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_call", dialItem);
            }

            // Labels are set on both passes so resource strings follow the current locale; on the
            // label-only pass this relies on dialItem from an earlier full pass.
            dialItem.setLabel(getResources().getString(R.string.str_mainmenu_dial));

            if (!refreshTheme)
            {
            	 smsItem = (BadgeViewItemIcon)view.findViewById(R.id.main_bt_sms);
            	 smsItem.registerObserver(1);
                smsItem.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_sms", smsItem);
            }
            smsItem.setLabel(getResources().getString(R.string.str_mainmenu_sms));

            // Tiles not kept in fields are found again each pass because their label is set every
            // time, while listener and background are attached only in the full pass.
            ItemIcon contactBookBtn = (ItemIcon)view.findViewById(R.id.main_bt_phb);
            if (!refreshTheme)
            {
                contactBookBtn.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_phb", contactBookBtn);
            }
            contactBookBtn.setLabel(getResources().getString(R.string.str_mainmenu_phb));

            ItemIcon chatBtn = (ItemIcon)view.findViewById(R.id.main_bt_chat);
            if (!refreshTheme)
            {
                chatBtn.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_chat", chatBtn);
            }
            chatBtn.setLabel(getResources().getString(R.string.str_mainmenu_weichat));

            ItemIcon cameraItem = (ItemIcon)view.findViewById(R.id.mainmenu_camera);
            if (!refreshTheme)
            {
                ThemeManager.getInstance().applyBackground("main_camera", cameraItem);
                cameraItem.setOnClickListener(new ViewClickListener());
            }
            cameraItem.setLabel(getResources().getString(R.string.str_mainmenu_camera));

            ItemIcon galleryItem = (ItemIcon)view.findViewById(R.id.mainmenu_imageview);
            if (!refreshTheme)
            {
                galleryItem.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_gallery", galleryItem);
            }
            galleryItem.setLabel(getResources().getString(R.string.str_mainmenu_imgview));

            ItemIconHorizontal browserItem = (ItemIconHorizontal)view.findViewById(R.id.mainmenu_browser);
            if (!refreshTheme)
            {
                ThemeManager.getInstance().applyBackground("main_internet", browserItem);
                browserItem.setOnClickListener(new ViewClickListener());
            }
            browserItem.setLabel(getResources().getString(R.string.str_mainmenu_browser));
            
            ItemIconHorizontal sosItem = (ItemIconHorizontal)view.findViewById(R.id.mainmenu_sos);
            if (!refreshTheme)
            {
                ThemeManager.getInstance().applyBackground("main_sos", sosItem);
                sosItem.setOnClickListener(new ViewClickListener());
            }
            sosItem.setLabel(getResources().getString(R.string.string_sos));

            ItemIcon audioItem = (ItemIcon)view.findViewById(R.id.mainmenu_audio);
            if (!refreshTheme)
            {
                audioItem.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_audio", audioItem);
            }
            audioItem.setLabel(getResources().getString(R.string.str_mainmenu_audio));

            ItemIcon videoItem = (ItemIcon)view.findViewById(R.id.mainmenu_video);
            if (!refreshTheme)
            {
                videoItem.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_video", videoItem);
            }
            videoItem.setLabel(getResources().getString(R.string.str_mainmenu_video));

            ItemIcon alarmItem = (ItemIcon)view.findViewById(R.id.mainmenu_alarm);
            if (!refreshTheme)
            {
                ThemeManager.getInstance().applyBackground("main_alarm", alarmItem);
                alarmItem.setOnClickListener(new ViewClickListener());
            }
            alarmItem.setLabel(getResources().getString(R.string.str_mainmenu_alarm));

            // No listener is attached here; updateDateInfo fills this text.
            dateTimeText = (TextView)view.findViewById(R.id.main_bt_datetime);
            
            ItemIcon calenderItem = (ItemIcon)view.findViewById(R.id.mainmenu_calender);
            if (!refreshTheme)
            {
                calenderItem.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_calender", calenderItem);
            }
            calenderItem.setLabel(getResources().getString(R.string.str_mainmenu_calender));

            ItemIcon calcItem = (ItemIcon)view.findViewById(R.id.mainmenu_calc);
            if (!refreshTheme)
            {
                calcItem.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_calc", calcItem);
            }
            calcItem.setLabel(getResources().getString(R.string.str_mainmenu_calc));

            ItemIcon torchItem = (ItemIcon)view.findViewById(R.id.mainmenu_torch);
            if (!refreshTheme)
            {
                torchItem.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_torch", torchItem);
            }
            torchItem.setLabel(getResources().getString(R.string.str_mainmenu_torch));

            
            ItemIcon settingItem = (ItemIcon)view.findViewById(R.id.mainmenu_setting);
            if (!refreshTheme)
            {
                settingItem.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_syssetting", settingItem);
            }
            settingItem.setLabel(getResources().getString(R.string.str_mainmenu_setting));

            ItemIcon desktopSettingItem = (ItemIcon)view.findViewById(R.id.mainmenu_desktopsetting);
            if (!refreshTheme)
            {
                // Badge text starts empty; updateBadgeVisibility later sets the notification text
                // and shows or hides it.
                updateBadge = new BadgeView(context, desktopSettingItem);
                updateBadge.setText("");
                
                desktopSettingItem.setOnClickListener(new ViewClickListener());
                ThemeManager.getInstance().applyBackground("main_dessetting",
                        desktopSettingItem);
            }
            desktopSettingItem.setLabel(getResources().getString(
                    R.string.str_optionmenu_mainmenu_desktopset));

            
            if (!refreshTheme)
            {
                wifiItem = (InternetItemIcon)view.findViewById(R.id.mainmenu_walan);
                wifiItem.setOnClickListener(new ViewClickListener());
                wifiItem.registerObserver(0);
                // Long-press on the Wi-Fi tile goes to a separate listener that receives this
                // fragment.
                wifiItem.setOnLongClickListener(new SosDialogLongClickListener(this));
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                // Initial Wi-Fi tile state. Airplane mode makes the tile inactive and off;
                // otherwise it is active and on exactly when WifiManager reports Wi-Fi enabled, so
                // Wi-Fi enabled but not joined to any network still shows on.
                if (isAirplaneModeOn())
                {
                    wifiItem.setActive(false);
                    wifiItem.setOn(false);
                }
                else
                {
                    wifiItem.setActive(true);
                    if (wifiManager.isWifiEnabled())
                    {
                        wifiItem.setOn(true);
                    }
                    else
                    {
                        wifiItem.setOn(false);
                    }
                }
            }
            
            // Outside Chinese locales the label gets one space before and two after; the text
            // itself is the same resource in both branches.
            if (chineseLocale)
            {
                wifiItem.setLabel(getResources().getString(R.string.string_freewifi));
            }
            else
            {
                wifiItem.setLabel(" " + getResources().getString(R.string.string_freewifi) + "  ");
            }

            // The version line is the resource prefix, then " v", then the application's version
            // name; a version name of 2.1 ends the text with " v2.1".
            TextView versionText = (TextView)view.findViewById(R.id.uephone_version);
            versionText.setText(new StringBuilder()
                    .append(getResources().getString(R.string.mainmenu_version_string))
                    .append(" v")
                    .append(UeLauncherApplication.getInstance().getVersionName()).toString());
            TextView companyText = (TextView)view.findViewById(R.id.mainmenu_company_string);
            companyText.setText(getResources().getString(R.string.mainmenu_company_string));

            if (!refreshTheme)
            {
                gprsItem = (InternetItemIcon)view.findViewById(R.id.mainmenu_gprs);
                gprsItem.registerObserver(1);

                // The data tile is inactive and off in airplane mode or when Wi-Fi is connected or
                // connecting (isNetworkConnected(false)). Otherwise it is active, and on when the
                // mobile network is connected or connecting. Example: Wi-Fi connected while mobile
                // data is up still gives an inactive, off tile.
                if (isAirplaneModeOn() || isNetworkConnected(false))
                {
                    gprsItem.setActive(false);
                    gprsItem.setOn(false);
                }
                else
                {
                    gprsItem.setActive(true);
                    if (isNetworkConnected(true))
                    {
                        gprsItem.setOn(true);
                    }
                    else
                    {
                        gprsItem.setOn(false);
                    }

                }
                // The data tile gets a click listener only; unlike Wi-Fi it has no long-press
                // handler.
                gprsItem.setOnClickListener(new ViewClickListener());

            }

            
            if (chineseLocale)
            {
                gprsItem.setLabel(getResources().getString(R.string.string_gprs));
            }
            else
            {
                // Outside Chinese locales the data label is padded with three spaces on each side.
                gprsItem.setLabel("   " + getResources().getString(R.string.string_gprs) + "   ");
            }
            
            ItemIcon weatherItem = (ItemIcon)view.findViewById(R.id.main_bt_weither);
            
            if (!refreshTheme)
            {
                ThemeManager.getInstance().applyBackground("weather",
                        weatherItem);
                
                weatherItem.setOnClickListener(new ViewClickListener());

                // Weather content is refreshed once per full pass; the label-only pass leaves it
                // as is.
                weatherItem.refresh();
            }
            weatherItem.setLabel(getResources().getString(R.string.string_weather));
            
        }
        catch (Exception e)
        {
            // Errors from any tile are printed and swallowed; callers get no signal that binding
            // stopped early.
            System.out.println("FirstSourcesFragment: btn init error");
            e.printStackTrace();
        }
    }

    /**
     * Reports whether one network type is connected or still connecting: data true checks the
     * mobile network, false checks Wi-Fi. A device with no mobile network entry gets a null state,
     * which matches neither state and yields false. Needs an attached activity, since it calls
     * getActivity().
     */
    final boolean isNetworkConnected(boolean data)
    {
        ConnectivityManager mgr = (ConnectivityManager)getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = (mobileInfo == null) ? null : mobileInfo.getState();
        NetworkInfo.State wifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        if (data)
        {
            if ((mobile == NetworkInfo.State.CONNECTED) || (mobile == NetworkInfo.State.CONNECTING))
            {
                return true;
            }
        }
        else
        {
            if ((wifi == NetworkInfo.State.CONNECTED) || (wifi == NetworkInfo.State.CONNECTING))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes the badge tiles, rewrites the date text and re-evaluates the update badge. The
     * text is the formatter's current date followed by the weekday in parentheses; in a Chinese
     * locale a second line adds the lunar year and lunar date. Each target is null-checked, so
     * this can run before the first bind.
     */
    final void updateDateInfo()
    {
    	if (smsItem != null)
		{
    		smsItem.postRefresh();
		} 
    	
    	if (dialItem != null)
		{
    		dialItem.postRefresh();
		} 
		
        // Built from the static application context rather than this fragment's context field.
        DateFormatter dateFormatter = new DateFormatter(UeLauncherApplication.appContext);
        StringBuilder dateText = new StringBuilder();
        dateText.append(dateFormatter.formatCurrentDate() + " ("
                + dateFormatter.formatWeekday(true) + ")");

        if (dateFormatter.isChineseLocale())
        {
            dateText.append("\n");
            // The lunar date is computed from the current system time on every call.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            LunarCalendar lunar = new LunarCalendar(calendar);
            // The lunar year number, then a fixed suffix and two spaces, then the lunar calendar's
            // own string form on the same line.
            dateText.append((new StringBuilder(String.valueOf(lunar.getYear()))).append("\u5e74  ").toString());
            dateText.append(lunar.toString());
        }

        if (dateTimeText != null)
        {
            dateTimeText.setText(dateText.toString());
        }

        // Runs last so the update badge follows UpdateManager.needUpdate each time the date text
        // refreshes.
        updateBadgeVisibility();
    }

    /**
     * Runs the SOS tile's flow on the UI thread, so worker threads may call it.
     */
    final void showSosDialog()
    {
        getActivity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The SOS tile view is passed as the click source so onMenuItemClick takes its SOS
                // case; getActivity() and getView() must both be non-null when this runs.
                onMenuItemClick(getView().findViewById(R.id.mainmenu_sos));
            }
        });
    }

    /**
     * Opens the SOS screen with the shared fade transition; onMenuItemClick uses it when the SOS
     * screen already holds a phone number.
     */
    final void startSosActivity()
    {
    	Intent intent = new Intent(getActivity(), Uephone_SOS_MainScrenn.class);
		startActivity(intent);

		AppUtils.fadeTransition(getActivity());
    }
    
    /**
     * Reads the airplane-mode flag from Settings.System with 0 as the default, so a missing
     * setting counts as off and any non-zero value as on.
     */
    private boolean isAirplaneModeOn()
    {
        return Settings.System.getInt(getActivity().getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Shows the update badge with its notification text when the static UpdateManager.needUpdate
     * flag is set, and hides it with GONE otherwise. Before the first full bind the badge is null
     * and the call does nothing.
     */
    public final void updateBadgeVisibility()
    {
        if (updateBadge != null)
        {
            if (UpdateManager.needUpdate == true)
            {
                updateBadge.setText(R.string.str_setting_software_update_nofication_text);
                updateBadge.setVisibility(View.VISIBLE);
                updateBadge.show();
            }
            else
            {
                updateBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first full bind happens here because the view exists and the activity is attached, which
     * isNetworkConnected and isAirplaneModeOn need. The fragment then registers for scroll
     * positions, which arrive in onPosition.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        if (scrollView != null)
        {
            bindMenuViews(scrollView, false);
            
            scrollView.setPositionListener(this);

        }
    }

    /**
     * Rebinds labels only, since listeners and toggle states from the full pass stay on the same
     * views, then refreshes the date text at once. super runs last, after the flag is set.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        System.out.println("-----------sadfsadfasdfsafd----------------");
        if (scrollView != null)
        {
            bindMenuViews(scrollView, true);
            updateDateInfo();
            
        }
        // Marks the next onResume as following a configuration change, so that resume skips the
        // delayed UpdateDateInfoTask once.
        configChanged = true;

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Inflates the menu through getLayoutInflater(savedInstanceState) with no parent, so the
     * root's layout parameters are not resolved against the container. The scroll view found here
     * is the root every later bind works on, and its touches go to a listener that receives this
     * fragment.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = getLayoutInflater(savedInstanceState).inflate(
                R.layout.firstfragment_layout1, null);

        scrollView = (customScrollView2)view.findViewById(R.id.mainmenu_common_scroolview);

        scrollView.setOnTouchListener(new PassThroughTouchListener(this));
        return view;

    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Stores a caller-supplied context and, when the view exists, reruns the full bind, which then
     * sets context to the application context. Each such call attaches new listeners and registers
     * the tile observers again.
     */
    public final void attachContext(Context curContext)
    {
        context = curContext;
        if (scrollView != null)
        {
            bindMenuViews(scrollView, false);
        }
    }

    /**
     * Single dispatcher for all tiles, keyed on the clicked view's id. Internal screens open by
     * explicit class, mostly with CLEAR_TOP. External apps are found by probing a package list in
     * order: the first package whose launch intent is available wins, and an unavailable one
     * resets intent to null, so a null intent after the loop means none was found. Fallbacks
     * differ per tile: a generic image view, a music-player action, the built-in torch screen, or
     * a not-installed toast. Each start is followed by AppUtils.fadeTransition.
     */
    public final void onMenuItemClick(View v)
    {
        final String PREF = "Phone_Shortcut";
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        PackageManager pm = context.getPackageManager();
        // Shared by the probing cases below; each resets it to null before its own search.
        Intent intent = null;

        switch (v.getId())
        {

            case R.id.main_bt_weither:
            	Intent intent_weather = new Intent(context, WeatherMainScreen.class);
            	startActivity(intent_weather);

				AppUtils.fadeTransition(context);
                break;
            case R.id.main_bt_dial:
            {
				// The call-log screen gets a from_main extra set to true, the MAIN action and
				// CLEAR_TOP.
				Intent dial_intent = new Intent(context, CalllogBaseActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("from_main", true);
				dial_intent.putExtras(bundle);
				dial_intent.setAction(Intent.ACTION_MAIN);
				dial_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(dial_intent);

				AppUtils.fadeTransition(context);
            }
                break;
            case R.id.main_bt_sms:
            {
                Intent smsintent = new Intent(context, uephone_smsinbox_main.class);
                smsintent.setAction(Intent.ACTION_MAIN);
                smsintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(smsintent);

				AppUtils.fadeTransition(context);
            }
                break;
            case R.id.main_bt_phb:
                Intent intent_phb = new Intent(context, uephone_phonebook.class);
                intent_phb.setAction(Intent.ACTION_MAIN);
                intent_phb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent_phb);

				AppUtils.fadeTransition(context);
                break;

            case R.id.main_bt_chat:
                // A single fixed package is tried; without a launch intent for it the user gets a
                // not-installed toast.
                intent = pm.getLaunchIntentForPackage("com.tencent.mm");
                if (intent != null)
                {
                    startActivity(intent);

					AppUtils.fadeTransition(context);

                }
                else
                {
                    ToastHelper.showToast(getResources().getString(
                            R.string.str_setting_weichat_notinstall), true);
                }
                break;

            case R.id.mainmenu_camera:
            {
                // The camera is reached through the still-image camera action, so the system picks
                // the handler.
                intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                startActivity(intent);

				AppUtils.fadeTransition(context);

            }
                break;

            case R.id.mainmenu_imageview:
            {
                intent = null;
                // Gallery candidates in priority order. For two of them the launch intent may be
                // retargeted to a gallery activity found among the package's declared activities.
                // Any candidate is kept only if Utils reports its intent available. Example: if
                // only the sixth and seventh packages are installed and the sixth is available, it
                // wins and the seventh is never queried.
                String[] albumPackageNames = {
                        "com.motrola.blurgalery", "com.aliyun.image", "com.htc.album",
                        "com.cooliris.media", "com.lewa.gallery3d", "com.sec.android.gallery3d",
                        "com.android.gallery3d", };

                for (String packageName : albumPackageNames)
                {
                    intent = pm.getLaunchIntentForPackage(packageName);
                    if (intent != null)
                    {
                        if (packageName.equals("com.cooliris.media")
                                || packageName.equals("com.android.gallery3d"))
                        {
                            try
                            {
                                PackageInfo pi = pm.getPackageInfo(packageName,
                                        PackageManager.GET_ACTIVITIES
                                                | PackageManager.GET_UNINSTALLED_PACKAGES);
                                // A break inside this loop ends only the activity scan; the
                                // availability check after the try still decides whether the
                                // package is used.
                                for (ActivityInfo activityInfo : pi.activities)
                                {
                                    if (activityInfo.name.equals("com.cooliris.media.Gallery"))
                                    {
                                        intent.setClassName("com.cooliris.media",
                                                "com.cooliris.media.Gallery");
                                        if (Utils.getInstance().isIntentAvailable(getActivity(),
                                                intent))
                                        {
                                            break;
                                        }
                                    }
                                    else if (activityInfo.name
                                            .equals("com.android.gallery3d.app.Gallery"))
                                    {
                                        intent.setClassName("com.android.gallery3d",
                                                "com.android.gallery3d.app.Gallery");
                                        if (Utils.getInstance().isIntentAvailable(getActivity(),
                                                intent))
                                        {
                                            break;
                                        }
                                    }
                                    else if (activityInfo.name.equals("com.motrola.blurgalery"))
                                    {
                                        intent.setClassName("com.motrola.blurgalery",
                                                "com.motrola.cgalery.Dashboard");
                                        if (Utils.getInstance().isIntentAvailable(getActivity(),
                                                intent))
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                            catch (PackageManager.NameNotFoundException e)
                            {
                                // On a lookup failure the launch intent is kept as returned and
                                // still checked below.
                                e.printStackTrace();
                            }
                        }

                        if (Utils.getInstance().isIntentAvailable(getActivity(), intent))
                        {
                            break;
                        }
                        // Cleared so that an unavailable package is not left as the result when
                        // the loop runs out.
                        intent = null;
                    }
                }

                if (intent == null)
                {
                    // No usable gallery: fall back to viewing the internal images collection.
                    intent = new Intent(Intent.ACTION_VIEW,
                            MediaStore.Images.Media.INTERNAL_CONTENT_URI);

                }

                // Sets the image MIME type while keeping the intent's current data; a launch
                // intent carries no data, so for one this adds only the type.
                intent.setDataAndType(intent.getData(), "image/*");

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The start is guarded so that, when no activity matches, a stack trace is printed
                // instead of the exception escaping.
                try
                {
                    startActivity(intent);

					AppUtils.fadeTransition(context);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

                break;

            case R.id.mainmenu_audio:
            {
                intent = null;
                // Music candidates are probed the same way; with none available the generic
                // music-player action is used rather than a toast.
                String[] musicPackageNames = { "cn.nubia.music.preset", "com.duomi.yunos",
                        "com.lewa.player", "com.htc.music", "com.sec.android.app.music", };

                for (String packageName : musicPackageNames)
                {
                    intent = pm.getLaunchIntentForPackage(packageName);
                    if (intent != null)
                    {
                        if (Utils.getInstance().isIntentAvailable(getActivity(), intent))
                        {
                            break;
                        }
                        intent = null;
                    }
                }

                if (intent == null)
                {
                    intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);

                }

                try
                {
                    startActivity(intent);

					AppUtils.fadeTransition(context);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
                break;

            case R.id.mainmenu_video:
            {
                intent = null;
                // Video candidates: four of them can be retargeted to a dedicated video activity
                // found among the package's declared activities, as in the gallery case. With no
                // available candidate there is no generic fallback and the user gets a
                // not-installed toast.
                String[] videoShortCuts = { "com.android.video", "com.cooliris.media",
                        "com.clov4r.android.nil",
                        "com.mediatek.videoplayer", "com.aliyun.video", "com.htc.album",
                        "com.miui.video" // 小米
                        , "com.htc.wifidisplay", "com.tiantian.android.player.video",
                        "com.sec.android.app.videoplayer", "com.android.music",
                        "com.samsung.everglades.video", "com.android.gallery3d", // 谷歌

                };

                for (String packageName : videoShortCuts)
                {
                    intent = pm.getLaunchIntentForPackage(packageName);
                    if (intent != null)
                    {
                        if (packageName.equals("com.cooliris.media")
                                || packageName.equals("com.android.gallery3d")
                                || packageName.equals("com.android.music")
                                || packageName.equals("com.htc.album"))
                        {
                            try
                            {
                                PackageInfo pi = pm.getPackageInfo(packageName,
                                        PackageManager.GET_ACTIVITIES
                                                | PackageManager.GET_UNINSTALLED_PACKAGES);
                                for (ActivityInfo activityInfo : pi.activities)
                                {
                                    if (activityInfo.name
                                            .equals("com.android.gallery3d.app.VideoBrowserActivity"))
                                    {
                                        intent.setClassName("com.android.gallery3d",
                                                "com.android.gallery3d.app.VideoBrowserActivity");
                                        if (Utils.getInstance().isIntentAvailable(getActivity(),
                                                intent))
                                        {
                                            break;
                                        }
                                    }
                                    else if (activityInfo.name
                                            .equals("com.android.gallery3d.app.VideoActivity"))
                                    {
                                        intent.setClassName("com.android.gallery3d",
                                                "com.android.gallery3d.app.VideoActivity");
                                        if (Utils.getInstance().isIntentAvailable(getActivity(),
                                                intent))
                                        {
                                            break;
                                        }
                                    }
                                    else if (activityInfo.name
                                            .equals("com.android.music.VideoBrowserActivity"))
                                    {
                                        intent.setClassName("com.android.music",
                                                "com.android.music.VideoBrowserActivity");
                                        if (Utils.getInstance().isIntentAvailable(getActivity(),
                                                intent))
                                        {
                                            break;
                                        }
                                    }
                                    else if (activityInfo.name
                                            .equals("com.htc.album.AllVideos"))
                                    {
                                        intent.setClassName("com.htc.album",
                                                "com.htc.album.AllVideos");
                                        if (Utils.getInstance().isIntentAvailable(getActivity(),
                                                intent))
                                        {
                                            break;
                                        }
                                    }
                                    else if (activityInfo.name
                                            .equals("com.cooliris.media.VideoActivity"))
                                    {
                                        intent.setClassName("com.cooliris.media",
                                                "com.cooliris.media.VideoActivity");
                                        if (Utils.getInstance().isIntentAvailable(getActivity(),
                                                intent))
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                            catch (PackageManager.NameNotFoundException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        if (Utils.getInstance().isIntentAvailable(getActivity(), intent))
                        {
                            break;
                        }
                        intent = null;
                    }
                }

                if (intent != null)
                {
                    startActivity(intent);

					AppUtils.fadeTransition(context);

                }
                else
                {
                    ToastHelper.showToast(getResources().getText(R.string.app_not_install)
                            .toString(), true);
                }

            }
                break;

            case R.id.mainmenu_browser:
                // Opens a fixed web address with ACTION_VIEW, so the system chooses the browser
                // that handles it.
                Intent intent_brower = new Intent();
                intent_brower.setAction(Intent.ACTION_VIEW);
                intent_brower.setData(Uri.parse("http://portal.example/home/"));
                startActivity(intent_brower);

				AppUtils.fadeTransition(context);
                break;

            case R.id.mainmenu_alarm:
            {
                intent = null;
                // Clock candidates. On a match the action is forced to MAIN and CLEAR_TOP is added
                // before starting; with no match a not-installed toast is shown.
                String[] alarmPackageNames = { "cn.nubia.deskclock.preset",
                        "com.motrola.blur.alarmclock", "com.android.deskclock",
                        "com.htc.android.worldclock", "com.android.timemanager",
                        "com.sec.android.app.clockpackage", "com.android.alarmclock", };

                for (String packageName : alarmPackageNames)
                {
                    intent = pm.getLaunchIntentForPackage(packageName);
                    if (intent != null)
                    {
                        if (Utils.getInstance().isIntentAvailable(getActivity(), intent))
                        {
                            break;
                        }
                        intent = null;
                    }
                }
                if (intent != null)
                {
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);

					AppUtils.fadeTransition(context);

                }
                else
                {
                    ToastHelper.showToast(getResources().getText(R.string.app_not_install)
                            .toString(), true);
                }
            }
                break;

            case R.id.mainmenu_calc:
            {
                intent = null;
                // Calculator candidates; a match is started exactly as returned, with no action or
                // flag changes.
                String[] calcPackageNames = { "cn.nubia.calculator2.preset",
                        "com.android.calculator2", "com.sec.android.app.popupcalculator" };
                for (String packageName : calcPackageNames)
                {
                    intent = pm.getLaunchIntentForPackage(packageName);
                    if (intent != null)
                    {
                        if (Utils.getInstance().isIntentAvailable(getActivity(), intent))
                        {
                            break;
                        }
                        intent = null;
                    }
                }
                if (intent != null)
                {
                    startActivity(intent);

					AppUtils.fadeTransition(context);

                }
                else
                {
                    ToastHelper.showToast(getResources().getText(R.string.app_not_install)
                            .toString(), true);
                }
            }
                break;

            case R.id.mainmenu_torch:
            {
                intent = null;
                // Torch candidates; with none available the built-in FlashlightTorch screen opens,
                // so this tile never shows a not-installed toast.
                String[] torchPackages = { "cn.nubia.v5light.preset", "com.devuni.fashlight",
                        "com.android.v5light", "net.cactii.flash2", "com.android.systemui",
                        "com.android.HqTorch", "com.example.flashlight", "com.huawei.flashlight",
                        "com.htc.flashlight", "com.lewa.flashlight" };
                for (String packageName : torchPackages)
                {
                    intent = pm.getLaunchIntentForPackage(packageName);
                    if (intent != null)
                    {
                        if (Utils.getInstance().isIntentAvailable(getActivity(), intent))
                        {
                            break;
                        }
                        intent = null;
                    }
                }

                if (intent == null)
                {
                    intent = new Intent(getActivity(), FlashlightTorch.class);
                }
                startActivity(intent);

				AppUtils.fadeTransition(context);

            }
                break;

            case R.id.mainmenu_calender:
            {
                intent = null;
                // Calendar candidates, handled like the clock tile: MAIN action plus CLEAR_TOP on
                // a match, a toast otherwise.
                String[] calenderPackageNames = { "cn.nubia.calendar.preset", "cn.etouch.ecalendar",
                        "com.android.calendar", "com.lenovo.calendar", "com.android.calendar2",
                        "com.htc.calendar", "cn.etouch.ecalendar.chenovo",
                        "com.yulong.android.calendar", "com.sec.android.app.clockpackage", };

                for (String packageName : calenderPackageNames)
                {
                    intent = pm.getLaunchIntentForPackage(packageName);
                    if (intent != null)
                    {
                        if (Utils.getInstance().isIntentAvailable(getActivity(), intent))
                        {
                            break;
                        }

                        intent = null;
                    }
                }

                if (intent != null)
                {
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);

					AppUtils.fadeTransition(context);

                }
                else
                {
                    ToastHelper.showToast(getResources().getText(R.string.app_not_install)
                            .toString(), true);
                }
            }
                break;

            case R.id.mainmenu_setting:
                Intent intent_setting = new Intent();
                intent_setting.setAction(Settings.ACTION_SETTINGS);
                // System settings open through startActivityForResult with request code 0.
                startActivityForResult(intent_setting, 0);

				AppUtils.fadeTransition(context);

                break;

            case R.id.mainmenu_desktopsetting:
            {
                // The launcher's own settings screen opens by explicit class with the MAIN action
                // and CLEAR_TOP.
                intent = new Intent(context, SettingsActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

				AppUtils.fadeTransition(context);
            }
                break;

            case R.id.mainmenu_walan:
            {
	                WifiManager wifiManager = (WifiManager)context
	                        .getSystemService(Context.WIFI_SERVICE);
	                // Flips the current Wi-Fi state. DelayedSosDialogThread is started only when
	                // turning Wi-Fi on.
	                if (wifiManager.isWifiEnabled())
	                {
	                    wifiManager.setWifiEnabled(false);
	                }
	                else
	                {
	                    wifiManager.setWifiEnabled(true);
	                    new DelayedSosDialogThread(this).start();
	                }
            }
                break;
            
            case R.id.mainmenu_gprs:
            {
                // The data state is read from TelephonyManager and the target is its inverse. The
                // tile shows on only when turning on and ConnectivityManager already reports
                // mobile connected or connecting. Example: tapping while data is off sets turnOn
                // true, but if the mobile network is not yet connecting the tile is drawn off at
                // this point.
                TelephonyManager telephonyManager = (TelephonyManager)context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                boolean enabled = telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED;

                boolean turnOn = !enabled;
                if (gprsItem != null)
                {
                    if (turnOn && isNetworkConnected(true))
                    {
                        gprsItem.setOn(true);
                    }
                    else
                    {
                        gprsItem.setOn(false);
                    }
                }

                try
                {
                    // The switch goes through NetworkReceiver; each declared exception is only
                    // printed, leaving the tile state set above in place.
                    NetworkReceiver.setMobileDataEnabled(context, !enabled);
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (NoSuchFieldException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                catch (NoSuchMethodException e)
                {
                    e.printStackTrace();
                }
                catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }

            }
                break;
            case R.id.mainmenu_sos:
            {
                // The SOS contact id is read from the Phone_Shortcut preferences under contactid4
                // and is null when never stored.
                String sosContactId = getActivity().getSharedPreferences("Phone_Shortcut", Context.MODE_PRIVATE).getString("contactid4", null);
				// When the SOS screen already holds a static phone number it opens directly, with
				// no dialog.
				if (Uephone_SOS_MainScrenn.phoneNumber != null) {
					startSosActivity();
				} else {
					// While the phone is busy no dialog is built; the user gets a toast instead.
					if (!PhoneUtils.isPhoneBusy(getActivity())) {
						String number = Utils.getInstance()
								.getPhoneNumberWithContactsID(getActivity(),
										sosContactId);
						// A number resolved from the contact id leads to a countdown confirmation;
						// an empty or null number leads to a second dialog with a different prompt
						// and no countdown.
						if (!TextUtils.isEmpty(number)) {
							sosDialog = new CustomDialog (getActivity());
		                    
		                    View view = View.inflate(getActivity(),  R.layout.uephone_confrim_dialog_layout, null);
		                    styleDialog(sosDialog, view);
		                    
		                    // 设置提示内容
		                    TextView confirmText = (TextView)view.findViewById(R.id.uephone_confrim_dailog_confrimtext);
		                    confirmText.setText(getResources().getString(R.string.str_setting_sos_start_quickly));
		                    
		                    Button okButton = (Button)view.findViewById(R.id.uephone_confrim_dialog_ok);
		                    okButton.setText(getResources().getText(R.string.ok));
		                    okButton.setTextColor(Color.RED);
		                    // The OK button starts unclickable; ButtonCountdownTimer receives it
		                    // with 5000 ms total and a 1000 ms interval, which gives about five
		                    // ticks one second apart.
		                    okButton.setClickable(false);
		                    CountDownTimer countDownTimer = new ButtonCountdownTimer(this,
		                            5000L, 1000L, okButton);
		                    
		                    // The back key and the cancel button both receive the same timer, so
		                    // either path can act on the running countdown.
		                    sosDialog.setOnKeyListener(new BackKeyCancelListener(this, countDownTimer));
		                    
		                    Button cancelButton = (Button)view.findViewById(R.id.uephone_confrim_dialog_cancel);
		                    cancelButton.setText(getResources().getText(R.string.abort));
		                    cancelButton.setTextColor(Color.rgb(150, 150, 150));
		                    cancelButton.setOnClickListener(new DismissCancelListener(this, countDownTimer));
		                    
		                    // The dialog is shown before the timer starts, so the first tick
		                    // reaches a visible button.
		                    sosDialog.show();
		                    countDownTimer.start();
						}
						else
						{
							sosDialog = new CustomDialog (getActivity());
		                    
		                    View view = View.inflate(getActivity(),  R.layout.uephone_confrim_dialog_layout, null);
		                    styleDialog(sosDialog, view);
		                    
		                    // 设置提示内容
		                    TextView confirmText = (TextView)view.findViewById(R.id.uephone_confrim_dailog_confrimtext);
		                    confirmText.setText(getResources().getString(R.string.str_setting_sos_warnning_notsetnumber));
		                    
		                    Button okButton = (Button)view.findViewById(R.id.uephone_confrim_dialog_ok);
		                    okButton.setText(getResources().getText(R.string.ok));
		                    okButton.setTextColor(Color.rgb(16, 144, 242));
		                    // In this branch OK gets a listener that receives this fragment, and
		                    // cancel gets a separate listener.
		                    okButton.setOnClickListener(new SosSettingClickListener(this));
		            
		                    Button cancelButton = (Button)view.findViewById(R.id.uephone_confrim_dialog_cancel);
		                    cancelButton.setText(getResources().getText(R.string.abort));
		                    cancelButton.setTextColor(Color.RED);
		                    cancelButton.setOnClickListener(new DismissClickListener(this));
		                    
		                    sosDialog.show();
						}
					}
					else {
						ToastHelper
								.showToast(
										getResources()
												.getString(
														R.string.str_setting_sos_wannring_iscalling),
										true);
					}
				}
            }
                break;

        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        try
        {
            // UpdateDateInfoTask is posted 100 ms after resume, except on the resume right after a
            // configuration change. The flag is cleared afterwards whether or not the post
            // succeeded.
            if (!configChanged)
            {
                
                UeLauncherApplication.getInstance().postDelayed(new UpdateDateInfoTask(this), 100L);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        configChanged = false;
    }

   
    /**
     * Forwards a tile click to onMenuItemClick; as an inner class it reaches the fragment's state,
     * and the full bind creates one instance per tile.
     */
    private class ViewClickListener implements android.view.View.OnClickListener
    {
        public void onClick(View v)
        {
            onMenuItemClick(v);
        }
    }

    /**
     * Treats a long press on an item as a click on that item's view and returns true to consume
     * the event.
     */
    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        onMenuItemClick(view);
        return true;

    }

    
    /**
     * Gives both SOS dialogs the same bottom-sheet look: no title, full width, content height,
     * popup background, bottom gravity and the option-menu animation. requestWindowFeature comes
     * before setContentView because Android rejects feature requests once content is set. Touches
     * outside the dialog do not cancel it.
     */
    private void styleDialog(Dialog dialog, View view) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window dialogWin = dialog.getWindow();
		dialog.setCanceledOnTouchOutside(false);
		dialogWin.getAttributes();
		
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.popup_bg));
		dialogWin.setGravity(Gravity.BOTTOM);
		dialogWin.setWindowAnimations(R.style.optionmenuanimation);
	}

	/**
	 * Receives the scroll view's vertical position and tells the launcher activity whether the
	 * menu is at its top: y of 0 or less sends true, so y = 0 after scrolling back up sends true
	 * while y = 40 sends false. Nothing is sent while the launcher instance is null.
	 */
	@Override
	public void onPosition(int y) {
		System.out.println("================= y:"+y);
		if(y<=0){
			UefoneLauncherActivity activity=UefoneLauncherActivity.getInstance();
			if (activity != null)
			{
				activity.sendTopState(true);
			}
			
		}else{
			UefoneLauncherActivity activity=UefoneLauncherActivity.getInstance();
			if (activity != null)
			{
				activity.sendTopState(false);
			}
		}
		
	}

    
    }
