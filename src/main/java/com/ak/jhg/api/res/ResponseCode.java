/*
 * Holds the codes that OnSuccessAndFaultSub compares through getCode(): 200 leads to onSuccess and
 * 401 to onLogin, and each code carries a fixed message text.
 */
package com.ak.jhg.api.res;

/**
 * Codes of the answer envelope {"code", "message", "data"}.
 */
public class ResponseCode {

    public enum Common {
        SUCCESS(200, "成功"),
        FAILURE_NEED_LOGIN(401, "请先登录");

        private final int code;
        private final String message;

        Common(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
