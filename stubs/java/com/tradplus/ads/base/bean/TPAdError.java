// Stand-in for TradPlus ads (com.tradplus.ads): why an ad did not load.
package com.tradplus.ads.base.bean;

public class TPAdError {
    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "TPAdError{" + errorCode + ", " + errorMsg + "}";
    }
}
