package com.ak.jhg.entity;

import java.util.List;

/**
 * Tracking of one parcel: the carrier name and its steps.
 */
public class ExpressData {
    private String expName;
    private List<Detail> list;

    public String getExpName() {
        return expName;
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public List<Detail> getList() {
        return list;
    }

    public void setList(List<Detail> list) {
        this.list = list;
    }

    /**
     * One tracking step: time as "yyyy-MM-dd HH:mm:ss" and the status text.
     */
    public static class Detail {
        private String time;
        private String status;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
