/*
 * Plain holder for one set of current weather values, filled and read only through its paired
 * getters and setters, which copy values in and out without conversion.
 */
package com.bx.UeLauncher.Weather.json.CityJsonUtils;

public class CurrentWeaterModel {
    /**
     * The only numeric field; it reads 0 until set, while every String field reads null until its
     * setter is called.
     */
    private long dataUptime;
    /**
     * Kept apart from dataUptime, and no setter updates one from the other, so a caller that needs
     * both in step must set both.
     */
    private String dataUptimeExt;
    private String humidity;
    private String temperature;
    private String weatherInfo;
    private String img;
    private String date;
    private String info;
    private String direct;
    private String power;
    private String chuanyi;
    private String yundong;

    /**
     * Getters return exactly what was last stored. An unset field gives null (or 0 for
     * dataUptime), so display code must handle missing values.
     */
    public String getChuanyi() {
        return chuanyi;
    }

    public long getDataUptime() {
        return dataUptime;
    }

    public String getDataUptimeExt() {
        return dataUptimeExt;
    }

    public String getDate() {
        return date;
    }

    public String getDirect() {
        return direct;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getImg() {
        return img;
    }

    public String getInfo() {
        return info;
    }

    public String getPower() {
        return power;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeatherInfo() {
        return weatherInfo;
    }

    public String getYundong() {
        return yundong;
    }


    /**
     * Setters store the argument unchanged: no trimming, parsing or null check. Passing null
     * clears the field.
     */
    public void setChuanyi(String chuanyi) {
        this.chuanyi = chuanyi;
    }

    public void setDataUptime(long dataUptime) {
        this.dataUptime = dataUptime;
    }

    public void setDataUptimeExt(String dataUptimeExt) {
        this.dataUptimeExt = dataUptimeExt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeatherInfo(String weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public void setYundong(String yundong) {
        this.yundong = yundong;
    }
}
