/*
 * Serializable because FunsResult, which is Serializable, holds one; each of the three names stays
 * null when the answer leaves it out.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * The area a user lives in, by name (UserInfo.areaInfo, FunsResult.areaInfo).
 */
public class AreaInfo implements Serializable {
    private String provinceName;
    private String cityName;
    private String districtName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
