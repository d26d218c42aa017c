package com.ak.jhg.entity;

/**
 * The EventBus messages. WXEntryActivity posts the WeChat auth code in the Wx* message that
 * the stored "wxMethodType" names; the screen that started the auth receives it.
 */
public class EventBusMessageEntity {

    /**
     * WeChat code for a login from LoginActivity.
     */
    public static class WxLoginEntity {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * WeChat code for a login from ProfitFragment.
     */
    public static class WxLoginEntityFragProfit {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * WeChat code for a login from MineFragment.
     */
    public static class WxLoginEntityFragMine {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * WeChat code for binding from ThirdBindActivity.
     */
    public static class WxBindEntity {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * WeChat code for binding from MineFragment and BindWxActivity.
     */
    public static class WxBindMineEntity {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * The period the income screens show, posted by SyDetailActivity and kept under
     * "NewFunsSearchParam". duration: 0 全部, 1 今日, 2 昨日, 3 本周, 4 本月; times in Unix seconds,
     * 0 when the duration alone decides. A new one holds the 今日 default.
     */
    public static class NewFunsSearchParam {
        private Integer duration = 1;
        private Long startTime = 0L;
        private Long endTime = 0L;

        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }
    }
}
