/*
 * One page of CommissionOrder results. Unlike ListResult, it also carries pageNo and pageSize next
 * to total. All three are Integers and stay null when the answer leaves them out.
 */
package com.ak.jhg.entity;

import java.util.List;

/**
 * One page of commission orders.
 */
public class OrderResult {
    private Integer pageNo;
    private Integer pageSize;
    private Integer total;
    private List<CommissionOrder> results;

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<CommissionOrder> getResults() {
        return results;
    }

    public void setResults(List<CommissionOrder> results) {
        this.results = results;
    }
}
