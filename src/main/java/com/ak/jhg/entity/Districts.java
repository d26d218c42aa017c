package com.ak.jhg.entity;

/**
 * 区县; code is its 6-digit administrative code, the value sent when an area is chosen.
 */
public class Districts {
    private String districtName;
    private String code;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
