/*
 * Wraps the page of new fans under pageData to match the nesting of the answer; pageData is null
 * when absent.
 */
package com.ak.jhg.entity;

/**
 * One page of new fans.
 */
public class NewFunsPo {
    private ListResult<NewFunsUserInfo> pageData;

    public ListResult<NewFunsUserInfo> getPageData() {
        return pageData;
    }

    public void setPageData(ListResult<NewFunsUserInfo> pageData) {
        this.pageData = pageData;
    }
}
