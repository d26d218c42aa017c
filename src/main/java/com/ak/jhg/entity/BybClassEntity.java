package com.ak.jhg.entity;

/**
 * Holds a class id and name, as parsed from the price-comparison filter list.
 */
public class BybClassEntity {
    private String clazzId;
    private String clazzName;

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }
}
