/*
 * Serializable holder for a search result: a list of GoodsEntity items, two counts, and ClassList,
 * BrankList and SiteList, which are single strings rather than collections.
 */
package com.ak.jhg.entity;

import java.io.Serializable;
import java.util.List;

public class BybEntity implements Serializable {

    /**
     * The fields keep capitalized names. The setters assign them without this because the
     * lowercase parameters do not shadow the fields; renaming a parameter to match a field would
     * turn the assignment into a self-assignment.
     */
    private List<GoodsEntity> SearchResultList;
    private Integer SearchItemsCount;
    private Integer SearchCount;
    private String ClassList;
    private String BrankList;
    private String SiteList;

    /**
     * Returns the stored list itself, so changes a caller makes to it show through this object.
     */
    public List<GoodsEntity> getSearchResultList() {
        return SearchResultList;
    }

    public void setSearchResultList(List<GoodsEntity> searchResultList) {
        SearchResultList = searchResultList;
    }

    public Integer getSearchItemsCount() {
        return SearchItemsCount;
    }

    public void setSearchItemsCount(Integer searchItemsCount) {
        SearchItemsCount = searchItemsCount;
    }

    public Integer getSearchCount() {
        return SearchCount;
    }

    public void setSearchCount(Integer searchCount) {
        SearchCount = searchCount;
    }

    public String getClassList() {
        return ClassList;
    }

    public void setClassList(String classList) {
        ClassList = classList;
    }

    public String getBrankList() {
        return BrankList;
    }

    public void setBrankList(String brankList) {
        BrankList = brankList;
    }

    public String getSiteList() {
        return SiteList;
    }

    public void setSiteList(String siteList) {
        SiteList = siteList;
    }
}
