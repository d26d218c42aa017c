package com.ak.jhg.entity;

/**
 * Holds a site id and name, as parsed from the price-comparison filter list.
 */
public class BybSiteEntity {
    private String siteId;
    private String siteName;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
