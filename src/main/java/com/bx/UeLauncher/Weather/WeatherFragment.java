/*
 * Shows the current weather for the city at mPosition in the cached city list, loading it off the
 * main thread. InitData shows a progress dialog if this page is on screen, picks the city, and
 * queues mLoadTask on a BackgroundWorker. LoadWeather fetches from WeatherRepository and messages
 * mHandler, which reports to the callback, fills the views and dismisses the dialog. mWorker is
 * shared by both threads and is only swapped under the fragment's lock.
 */
package com.bx.UeLauncher.Weather;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.CityModel;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.CurrentWeaterModel;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.WeaterModel;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.WeaterObjModel;
import com.bx.UeLauncher.citycache.CityListCache;
import com.bx.UeLauncher.citycache.WeatherRepository;
import com.bx.UeLauncher.datetime.DateFormatter;
import com.bx.UeLauncher.device.BackgroundWorker;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.List;

// 根据城市ID获取天气信息
public class WeatherFragment extends Fragment {

	private WeatherChangeCallBack mCallback;
	private TextView mWendu;
	private TextView mWeatherType;
	private TextView mWeatherDetail;
	private TextView mNoneNetWork;
	/**
	 * Stays null if mPosition is past the end of the cached list; LoadWeather then does nothing.
	 */
	private CityModel mCity;
	private int mPosition;
	private WeaterModel mCityWeather;
	private ProgressDialog progress;
	BackgroundWorker mWorker;

	/**
	 * Runs on the worker thread. It drops the worker before it loads, so an InitLoadThread during
	 * the load starts a new one, then loads once and stops its worker.
	 */
	private Runnable mLoadTask = new Runnable() {
		@Override
		public void run() {
			BackgroundWorker worker;
			synchronized (WeatherFragment.this) {
				worker = mWorker;
				mWorker = null;
			}
			LoadWeather();
			worker.stop();
		}
	};

	private void InitData() {
		showProgressBar();
		getCity();
		InitLoadThread();
	}

	/**
	 * Synchronized on the fragment, the same lock mLoadTask uses to take mWorker, so starting a
	 * worker here and taking it there cannot interleave.
	 */
	final synchronized void InitLoadThread() {
		if (mWorker == null) {
			mWorker = new BackgroundWorker();
			mWorker.start();
		}

		Handler handler = null;
		try {
			handler = mWorker.getHandler();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// the worker's handler may not be ready yet, so retry shortly
		if (handler == null) {
			// The retry goes through mHandler, so it repeats every 5 ms on that handler's thread
			// until getHandler returns non-null.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					InitLoadThread();
				}
			}, 5);
		} else {
			try {
				// Removing before posting leaves at most one pending load in this worker's queue,
				// so repeated calls coalesce.
				handler.removeCallbacks(mLoadTask);
				mWorker.getHandler().post(mLoadTask);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void InitView(View parentView) {
		if (parentView != null) {
			mWendu = (TextView) parentView.findViewById(R.id.weatherwendu);
			mWeatherType = (TextView) parentView.findViewById(R.id.weathertype);
			mWeatherDetail = (TextView) parentView.findViewById(R.id.weatherdetail);
			mNoneNetWork = (TextView) parentView.findViewById(R.id.nonenetwork);
			mNoneNetWork.setVisibility(View.GONE);
		}
	}

	final void LoadWeather() {
		try {
			if (mCity != null) {

				// Runs on the worker thread; mCityWeather is written here and read on mHandler's
				// thread once the message arrives.
				mCityWeather = WeatherRepository.getInstance().loadWeather(UeLauncherApplication.getInstance().appContext,
						mCity.getCityId());
				mHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void dismissProgressBar() {
		if (progress != null) {
			progress.dismiss();
		}
	}

	/**
	 * Created without a looper argument, so it runs on the looper of the thread that constructs
	 * the fragment. Every message, whatever its what, triggers the same three steps.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			UpdateWeatherWithCallback(true);
			updateView();
			dismissProgressBar();
		}
	};

	private void getCity() {

		List<CityModel> cityList = new ArrayList<CityModel>();
		try {
			cityList = CityListCache.readCityList(UeLauncherApplication.getInstance().appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Positions at or past count leave mCity as it was; for example, with 3 cities, position 3
		// selects nothing.
		int count = cityList.size();
		if (!cityList.isEmpty() && mPosition < count) {
			mCity = cityList.get(mPosition);
			// Notifies before the load with whatever mCityWeather already holds, which is null on
			// the first pass.
			UpdateWeatherWithCallback(false);
		}
		Log.v("WeatherFragment", "getCity count:" + count + "mPosition:" + mPosition + " mCity.name:" + "");
	}

	/**
	 * Maps a weather code string to an icon. Codes 0, 18, 1 and 13, and any unlisted code, pick a
	 * day or night image using DateFormatter.isDaytime. For example, "7" matches the 3/7/21 branch
	 * and gives w4, while "99" falls through to the last branch and gives w2_s by day.
	 */
	private Drawable getWeatherIcon(String code) {
		int def_Img = R.drawable.w2_s;
		boolean isDaytime = DateFormatter.isDaytime();

		if (code.equals("0") || code.equals("18")) {
			def_Img = (isDaytime ? R.drawable.w1_s : R.drawable.w1_m);
		} else if (code.equals("1") || code.equals("13")) {
			def_Img = (isDaytime ? R.drawable.w2_s : R.drawable.w2_m);
		} else if (code.equals("2")) {
			def_Img = R.drawable.w3;
		} else if (code.equals("3") || code.equals("7") || code.equals("21")) {
			def_Img = R.drawable.w4;
		} else if (code.equals("4")) {
			def_Img = R.drawable.w9;
		} else if (code.equals("8") || code.equals("9") || code.equals("22") || code.equals("23")) {
			def_Img = R.drawable.w5_6;
		} else if (code.equals("10") || code.equals("11") || code.equals("24")) {
			def_Img = R.drawable.w7;
		} else if (code.equals("12") || code.equals("25")) {
			def_Img = R.drawable.w8;
		} else if (code.equals("5") || code.equals("6") || code.equals("19")) {
			def_Img = R.drawable.w10;
		} else if (code.equals("14")) {
			def_Img = R.drawable.w11_12;
		} else if (code.equals("15") || code.equals("26")) {
			def_Img = R.drawable.w13_14;
		} else if (code.equals("16") || code.equals("27")) {
			def_Img = R.drawable.w15;
		} else if (code.equals("17") || code.equals("28")) {
			def_Img = R.drawable.w16;
		} else if (code.equals("20") || code.equals("29") || code.equals("30") || code.equals("31")) {
			def_Img = R.drawable.w17;
		} else if (code.equals("19") || code.equals("53")) {
			def_Img = R.drawable.w30;
		} else {
			def_Img = (isDaytime ? R.drawable.w2_s : R.drawable.w2_m);
		}

		Drawable image = UeLauncherApplication.getInstance().appContext.getResources().getDrawable(def_Img);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// intrinsic size here; without them the icon has no size.
		image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

		return image;
	}

	private void showProgressBar() {
		// Only the page the callback reports as current shows a dialog; other pages close any
		// dialog they opened.
		if (mCallback == null || mCallback.getCurrentPosition() != mPosition) {
			if (progress != null) {
				progress.dismiss();
			}
			return;
		}

		if (progress == null || (progress != null && !progress.isShowing())) {
			progress = ProgressDialog.show(getActivity(), null, null);
			progress.getWindow().setBackgroundDrawableResource(R.drawable.popup_bg);
			progress.show();
		}

	}

	final void updateView() {
		if (mCityWeather != null) {
			CurrentWeaterModel cw = mCityWeather.getCurrentWeater();
			// Missing current weather only reveals the no-network text, leaving earlier values in
			// the other views.
			if (cw == null) {
				if (mNoneNetWork != null) {
					mNoneNetWork.setVisibility(View.VISIBLE);
				}

			} else {
				// Views are null-checked because a load can finish before InitView assigns them,
				// for example when started through UpdateWeatherWithCallback before the view
				// exists.
				if (mWendu != null) {
					mWendu.setText("  " + cw.getTemperature() + "°");
				}
				if (mNoneNetWork != null) {
					mNoneNetWork.setVisibility(View.GONE);
				}

				WeaterObjModel wom = (WeaterObjModel) mCityWeather.getWeather().get(0);
				if (mWeatherType != null) {
					mWeatherType.setText(wom.getWcSun());
					mWeatherType.setCompoundDrawables(getWeatherIcon(cw.getImg()), null, null, null);
				}
				DateFormatter dateFormat = new DateFormatter(UeLauncherApplication.getInstance().appContext);
				String details = String.format("穿衣指数  %s\n运动指数  %s\n%s  %s",
						cw.getChuanyi(), cw.getYundong(), cw.getDate(), dateFormat.formatWeekday(false));

				if (mWeatherDetail != null) {
					mWeatherDetail.setText(details);
				}
			}
		}
	}

	/**
	 * Keeps an existing callback, adopts this one only when none is set, then restarts the whole
	 * load cycle.
	 */
	public void UpdateWeatherWithCallback(WeatherChangeCallBack callback, boolean forceRefresh) {
		if (mCallback == null)
			mCallback = callback;

		Log.v("WeatherFragment", "UpdateWeatherWithCallback2 mCallback:" + mCallback + " mposition:" + mPosition);
		InitData();
	}

	public void UpdateWeatherWithCallback(boolean auto) {
		Log.v("WeatherFragment", "UpdateWeatherWithCallback mCallback:" + mCallback + " mposition:" + mPosition);
		if (mCallback == null || mCallback.getCurrentPosition() != mPosition)
			return;
		mCallback.WeatherInfoChangeNotify(mCityWeather, mCity, auto);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater lyInflater = getLayoutInflater(savedInstanceState);
		View parentView = lyInflater.inflate(R.layout.uephone_weather_fragmentlayout, null);

		// InitData comes before InitView; the result reaches the views only through mHandler,
		// which on the same thread cannot run until this method returns.
		InitData();
		InitView(parentView);
		return parentView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void setCallback(WeatherChangeCallBack callback) {
		mCallback = callback;
	}

	public void setPosition(int position) {
		mPosition = position;
	}
}
