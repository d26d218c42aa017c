package com.ak.jhg.entity;

import java.util.List;

/**
 * One page of results of type T, with the total count.
 */
public class ListResult<T> {
    private List<T> results;
    private Integer total;

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
