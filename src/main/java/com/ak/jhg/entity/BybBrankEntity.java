/*
 * Plain pair of a string id and a string name; both stay null until their setters run.
 */
package com.ak.jhg.entity;

public class BybBrankEntity {
    private String brankId;
    private String brankName;

    public String getBrankId() {
        return brankId;
    }

    public void setBrankId(String brankId) {
        this.brankId = brankId;
    }

    public String getBrankName() {
        return brankName;
    }

    public void setBrankName(String brankName) {
        this.brankName = brankName;
    }
}
