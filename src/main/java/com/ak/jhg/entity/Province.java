/*
 * Plain data holder for one province of the area data: its name and its list of cities, set and
 * read only through getters and setters.
 */
package com.ak.jhg.entity;

import java.util.List;

/**
 * 省份, with its cities.
 */
public class Province {
    private String provinceName;
    private List<Citys> cities;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<Citys> getCities() {
        return cities;
    }

    public void setCities(List<Citys> cities) {
        this.cities = cities;
    }
}
