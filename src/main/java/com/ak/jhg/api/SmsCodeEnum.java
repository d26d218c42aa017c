package com.ak.jhg.api;

/**
 * Scenes of an SMS verification code; the type is sent as "type" to sms/sendVerificationCode.
 */
public enum SmsCodeEnum {

    LOGIN_OR_REGISTER(1),
    SNS_BINDING(2);

    private final Integer type;

    SmsCodeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
