package com.midato.flipclock.wxapi;

/**
 * A WeChat answer passed on through EventBus: its type (3 for a payment) and error code (0 for
 * success).
 */
public class WeiXin {
    private int type;
    private int errCode;

    public WeiXin(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public WeiXin() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
