/*
 * Plain bean for one org entry with a code, a display name and a numeric status; it does not
 * implement Serializable.
 */
package com.ak.jhg.entity;

public class BtOrgInfo {

    private String orgCode;
    private String orgDisplayName;
    private Integer status;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgDisplayName() {
        return orgDisplayName;
    }

    public void setOrgDisplayName(String orgDisplayName) {
        this.orgDisplayName = orgDisplayName;
    }

    /**
     * Boxed status that stays null until set, so check it before unboxing.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
