package com.bx.UeLauncher.Weather.json.CityJsonUtils;

/**
 * One forecast day. wcSun is the daytime condition text, e.g. "多云".
 */
public class WeaterObjModel {
    private String wcSun;

    public String getWcSun() {
        return wcSun;
    }

    public void setWcSun(String wcSun) {
        this.wcSun = wcSun;
    }
}
