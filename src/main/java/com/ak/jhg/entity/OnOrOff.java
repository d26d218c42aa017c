package com.ak.jhg.entity;

/**
 * State of one message switch; type 0-3 names the switch.
 */
public class OnOrOff {
    private Integer type;
    private boolean switchOn;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }
}
