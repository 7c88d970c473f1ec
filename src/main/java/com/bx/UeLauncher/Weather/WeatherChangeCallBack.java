/*
 * Lets a weather page report newly loaded weather for its city and ask which page is current.
 */
package com.bx.UeLauncher.Weather;

import com.bx.UeLauncher.Weather.json.CityJsonUtils.CityModel;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.WeaterModel;

// 天气信息更新需要通知UI
public interface WeatherChangeCallBack {

	public void WeatherInfoChangeNotify(WeaterModel cityWeather, CityModel city, boolean auto);

	public int getCurrentPosition();
}
