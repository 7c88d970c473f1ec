/*
 * Holds one weather result: a CurrentWeaterModel for current conditions, forecast and area lists,
 * a pm25 reading, a time, and an offline flag. It only stores values and does no parsing.
 */
package com.bx.UeLauncher.Weather.json.CityJsonUtils;

import java.util.List;

public class WeaterModel {
    private CurrentWeaterModel currentWeater;
    private boolean isOffline;
    /**
     * Raw List with no declared element type, so readers must cast each element; the same applies
     * to area.
     */
    private List weather;
    private List area;
    /**
     * Defaults to 0 until set, as time does, and isOffline defaults to false.
     */
    private int pm25;
    private long time;

    public List getArea() {
        return area;
    }

    public CurrentWeaterModel getCurrentWeater() {
        return currentWeater;
    }

    public int getPm25() {
        return pm25;
    }

    public long getTime() {
        return time;
    }

    public List getWeather() {
        return weather;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setArea(List area) {
        this.area = area;
    }

    public void setCurrentWeater(CurrentWeaterModel currentWeater) {
        this.currentWeater = currentWeater;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeather(List weather) {
        this.weather = weather;
    }

}
