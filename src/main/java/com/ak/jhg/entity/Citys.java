/*
 * One city and its districts; the list keeps the order of the answer and is null when the answer
 * has no districts.
 */
package com.ak.jhg.entity;

import java.util.List;

/**
 * 城市, with its districts.
 */
public class Citys {
    private String cityName;
    private List<Districts> districts;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<Districts> getDistricts() {
        return districts;
    }

    public void setDistricts(List<Districts> districts) {
        this.districts = districts;
    }
}
