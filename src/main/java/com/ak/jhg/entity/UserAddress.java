/*
 * Plain data holder for one receiving address: who receives it, where, and whether it is the
 * default, with values kept as received.
 */
package com.ak.jhg.entity;

/**
 * A receiving address of the user. defaultAddr 0 is not the default, any other value is.
 * addrDistrict is the area text and addrDistrictCode its district code.
 */
public class UserAddress {
    private String addressId;
    private String name;
    private String phone;
    private String addrDistrict;
    /**
     * Goes together with addrDistrict: the text names the area in words and this code names the
     * same district, so updating one without the other leaves them out of step.
     */
    private String addrDistrictCode;
    private String addrDetail;
    private String flag;
    /**
     * Boxed: absent reads as null, which is neither 0 nor another value, so test for null before
     * comparing to 0; for example 1 and 2 both mean default.
     */
    private Integer defaultAddr;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddrDistrict() {
        return addrDistrict;
    }

    public void setAddrDistrict(String addrDistrict) {
        this.addrDistrict = addrDistrict;
    }

    public String getAddrDistrictCode() {
        return addrDistrictCode;
    }

    public void setAddrDistrictCode(String addrDistrictCode) {
        this.addrDistrictCode = addrDistrictCode;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Integer getDefaultAddr() {
        return defaultAddr;
    }

    public void setDefaultAddr(Integer defaultAddr) {
        this.defaultAddr = defaultAddr;
    }
}
