package com.ak.jhg.entity;

import java.util.List;

/**
 * Root of the area data (assets/data.json and the area endpoint): the provinces.
 */
public class Provinces {
    private List<Province> provinces;

    public List<Province> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }
}
