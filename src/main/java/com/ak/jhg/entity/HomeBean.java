/*
 * Parsed home-page content. Each of the four parts is independent and any of them may be null when
 * missing, so every part has to be checked on its own.
 */
package com.ak.jhg.entity;

import java.util.List;

/**
 * Content of the home page: banners, entries and the two activity pictures.
 */
public class HomeBean {
    /**
     * The element types of the two lists tell Gson to build BannerEntity and Entry objects.
     */
    private List<BannerEntity> banner;
    private List<Entry> entry;
    private NewUserAct newUserAct;
    private ZeroAct zeroAct;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public List<Entry> getEntry() {
        return entry;
    }

    public void setEntry(List<Entry> entry) {
        this.entry = entry;
    }

    public NewUserAct getNewUserAct() {
        return newUserAct;
    }

    public void setNewUserAct(NewUserAct newUserAct) {
        this.newUserAct = newUserAct;
    }

    public ZeroAct getZeroAct() {
        return zeroAct;
    }

    public void setZeroAct(ZeroAct zeroAct) {
        this.zeroAct = zeroAct;
    }
}
