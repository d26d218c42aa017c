package com.ak.jhg.entity;

/**
 * One page of the user's order income.
 */
public class UserDataFromOrderPo {
    private ListResult<UserProfitFromOrder> pageData;

    public ListResult<UserProfitFromOrder> getPageData() {
        return pageData;
    }

    public void setPageData(ListResult<UserProfitFromOrder> pageData) {
        this.pageData = pageData;
    }
}
