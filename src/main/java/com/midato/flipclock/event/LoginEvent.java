/*
 * BaseEvent for login and account results. A TYPE enum covers over twenty outcomes, and fields
 * hold a time value, head URL, message, outside link, cdkey, Update, redirect URL and register
 * status. Which fields matter depends on the TYPE the sender sets.
 */
package com.midato.flipclock.event;

import com.midato.flipclock.net.bean.Update;

public class LoginEvent extends BaseEvent {

    private TYPE type;
    private long datatime;
    private String head_url;
    /**
     * Declares its own msg, which hides the private msg in BaseEvent. The overriding getMsg and
     * setMsg below use this field, so BaseEvent's copy is not reached through this class.
     */
    private String msg;
    private String out_linke;
    private String cdkey;
    private Update update;
    private String redirect_url;
    private boolean register_status;

    public boolean isRegister_status() {return register_status;}

    public void setRegister_status(boolean register_status) {this.register_status = register_status;}

    public String getCdkey() {return cdkey;}

    public void setCdkey(String cdkey) {this.cdkey = cdkey;}

    public String getOut_linke() {return out_linke;}

    public void setOut_linke(String out_linke) {this.out_linke = out_linke;}

    public long getDatatime() {return datatime;}

    public void setDatatime(long datatime) {this.datatime = datatime;}

    public String getHead_url() {return head_url;}

    public void setHead_url(String head_url) {this.head_url = head_url;}

    @Override
    public String getMsg() {return msg;}

    @Override
    public void setMsg(String msg) {this.msg = msg;}

    public Update getUpdate() {return update;}

    public void setUpdate(Update update) {this.update = update;}

    /**
     * Explicit no-argument constructor; every field starts as null, 0 or false.
     */
    public LoginEvent() {}

    public TYPE getType() {return type;}

    public void setType(TYPE type) {this.type = type;}

    public String getRedirect_url() {return redirect_url;}

    public void setRedirect_url(String redirect_url) {this.redirect_url = redirect_url;}

    public enum TYPE {
        REGIST_PUSH_SUCCESS, REGIST_PUSH_FAIL, LOGIN_OFF, LOGIN_OUT_SUCCESS, LOGIN_OUT_FAIL, LOGIN_SUCCESS, LOGIN_FAIL, SEND_SMS_SUCCESS, SEND_SMS_FAIL, GET_INFORMATION_CHANGE_SUCCESS, GET_INFORMATION_CHANGE_FAIL, UPDATE, FORCE_LOGOUT, REFRESH_TOKEN_SUCCESS, REFRESH_TOKEN_FAIL, SEND_SMS_FAIL_transfinite, ONE_CLICK_LOG_SUCCESS, ONE_CLICK_LOG_FAIL,CDKEY_IN, PC_LOGIN_SUCCESS, PC_LOGIN_CANCEL_SUCCESS
    }

}
