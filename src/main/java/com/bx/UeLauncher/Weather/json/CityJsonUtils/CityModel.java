package com.bx.UeLauncher.Weather.json.CityJsonUtils;

/**
 * One saved city: the name shown and the weather-station id sent to the weather service.
 */
public class CityModel {
    private String cityName;
    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
