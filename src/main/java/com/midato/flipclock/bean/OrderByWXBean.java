/*
 * Holds the fields of a WeChat pay order, filled through its setters, and turns them into the
 * SDK's PayReq with toPayReq, which copies each field one to one into the matching request field.
 */
package com.midato.flipclock.bean;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * The WeChat pay order the pay request is built from.
 */
public class OrderByWXBean {
    String appid;
    String partnerid;
    String prepay_id;
    /**
     * Named package_value because package is a Java keyword; toPayReq maps it to packageValue.
     */
    String package_value;
    String noncestr;
    /**
     * Kept as text and handed to the request as given, with no conversion.
     */
    String timestamp;
    String sign;

    public OrderByWXBean() {
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getPackage_value() {
        return package_value;
    }

    public void setPackage_value(String package_value) {
        this.package_value = package_value;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /** The pay request for the WeChat SDK: the fields copied unchanged, since the sign covers them. */
    public PayReq toPayReq() {
        // A new request is built on each call, so later changes to this bean do not alter a
        // request already built; a field left null is copied as null.
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepay_id;
        req.packageValue = package_value;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        return req;
    }
}
