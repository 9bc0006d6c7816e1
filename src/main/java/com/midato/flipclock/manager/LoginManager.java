/*
 * Handles account request and reply pairs plus two server-pushed notifications. Each request
 * method builds a protobuf message, sends it through the inherited sendPackage with a command id
 * and returns sendPackage's int result; reply handlers parse the bytes and report outcomes as
 * LoginEvent on the default EventBus, copying the sequence argument into the event where they take
 * one. Successful logins write token, expiry, user id and password flag into SharedPreferenceUtil,
 * store the user through UserManager and reset friend-sync and init state in CommonDBHelper; later
 * requests read that stored token through getToken, and logout clears it. Parse failures are
 * printed and post nothing.
 */
package com.midato.flipclock.manager;

import android.os.Build;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.dbhelper.CommonDBHelper;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.net.bean.Update;
import com.midato.flipclock.ui.activity.BaseActivity;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.galmevik.proto.BaseRequest;
import com.galmevik.proto.BuildInfo;
import com.galmevik.proto.CdkeyPayFinishNotification;
import com.galmevik.proto.ChannelType;
import com.galmevik.proto.CheckVersionRequest;
import com.galmevik.proto.CheckVersionResponse;
import com.galmevik.proto.ConfirmInformationChangeRequest;
import com.galmevik.proto.ConfirmInformationChangeResponse;
import com.galmevik.proto.DeviceType;
import com.galmevik.proto.ForceLogout;
import com.galmevik.proto.LoginRequest;
import com.galmevik.proto.LoginResponse;
import com.galmevik.proto.LogoutRequest;
import com.galmevik.proto.LogoutResponse;
import com.galmevik.proto.PasswordLoginRequest;
import com.galmevik.proto.PasswordLoginResponse;
import com.galmevik.proto.RefreshTokenRequest;
import com.galmevik.proto.RefreshTokenResponse;
import com.galmevik.proto.RegisterPusherTokenRequest;
import com.galmevik.proto.RegisterPusherTokenResponse;
import com.galmevik.proto.SendSmsRequest;
import com.galmevik.proto.SendSmsResponse;
import com.galmevik.proto.UserInfo;
import com.galmevik.proto.WebLoginAckRequest;
import com.galmevik.proto.WebLoginAckResponse;
import com.galmevik.proto.WebLoginCancelRequest;
import com.galmevik.proto.WebLoginCancelResponse;
import com.galmevik.utils.CommandUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class LoginManager extends BaseManager{

    private LoginManager(){
    }

    private static LoginManager instance;

    /**
     * Lazily creates the one shared instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public synchronized static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /********************************登录注册***********************************/

    /**
     * 手机号登录
     * @param number    手机号
     * @param code  验证码
     * @param inviteCode    邀请码
     */
    public int codeLogin(long number,long code,String inviteCode){
        // Country code is fixed at 86 here, unlike sendSms which takes it as a parameter. Protobuf
        // string setters reject null, so callers with no invite code must pass an empty string
        // rather than null.
        return sendPackage(LoginRequest.newBuilder()
                .setPhoneNumber(number)
                .setCountryCode(86)
                .setAppid(getAppId())
                .setCode(code)
                .setInviteCode(inviteCode).build(),CommandUtil.CodeLogin);
    }

    /**
     * On a 200 result the session is written to preferences and the database before the event is
     * posted, so a listener reacting to LOGIN_SUCCESS or LOGIN_OFF can already read the new token
     * and user id.
     */
    public void responseCodeLogin(byte[] byte_arr,int sequence){
        try {
            LoginResponse r = LoginResponse.parseFrom(byte_arr);
            LoginEvent event = new LoginEvent();
            event.setSequece(sequence);
            if(r.getResponse().getResult() == 200){
                event.setRegister_status(r.getRegisterStatus());
                SharedPreferenceUtil.setToken(BaseApplication.getInstance(), r.getToken());
                SharedPreferenceUtil.setTokenTime(r.getExpires());
                UserInfo user = r.getUserInfo();
                SharedPreferenceUtil.setUserId(user.getUserId());
                SharedPreferenceUtil.sethas_password(user.getHasPassword());
                // Copies the reply's register status into a static field on BaseActivity, readable
                // from anywhere; the password path writes false here instead.
                BaseActivity.register_status = r.getRegisterStatus();
                UserManager.sava_dao_userinfo(user,"",5,0,3,false);
                // A positive delete time is stored and switches the event to LOGIN_OFF; zero or
                // negative gives LOGIN_SUCCESS, and the session is saved in both cases.
                if(r.getDeleteTime()>0){
                    SharedPreferenceUtil.setDeleteTime(BaseApplication.getInstance(), r.getDeleteTime());
                    event.setType(LoginEvent.TYPE.LOGIN_OFF);
                }else {
                    event.setType(LoginEvent.TYPE.LOGIN_SUCCESS);
                }
                // Friend data is flagged for a full reload from cursor 0 when the server time is 0
                // or newer than the stored one: stored 100, server 150 reloads; stored 150, server
                // 150 does not; server 0 always reloads. The server time is then stored either
                // way, so the next login compares against it.
                if(r.getFriendUpdateTime()==0||CommonDBHelper.getFriendUpdateTime()<r.getFriendUpdateTime()) {
                    CommonDBHelper.setNeedUpdateFriend(true);
                    CommonDBHelper.setFriendCursor(0);
                }else{
                    CommonDBHelper.setNeedUpdateFriend(false);
                }
                CommonDBHelper.setFriendUpdateTime(r.getFriendUpdateTime());
                // The init-done flag is reset on every successful login, regardless of the friend
                // decision above.
                CommonDBHelper.setInitDataDone(false);

            }else {
                // On failure the user info in the reply still supplies the blocked time and
                // avatar, and the result code goes into the event alongside LOGIN_FAIL.
                event.setDatatime(r.getUserInfo().getBlockedTime());
                event.setHead_url(r.getUserInfo().getAvatar());
                event.setType(LoginEvent.TYPE.LOGIN_FAIL);
                event.setCode(r.getResponse().getResult());
            }
            // Posted for both success and failure; only a parse failure posts nothing.
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param number    手机号
     * @param pwd   密码
     */
    public int pwdLogin(long number, String pwd){
        // Same country code and app id as the code login, but carries the password instead of a
        // verification code and has no invite code.
        return sendPackage(PasswordLoginRequest.newBuilder().setNumber(number).setAppid(getAppId())
                .setCountryCode(86)
                .setPassword(pwd).build(),CommandUtil.login_pwd);
    }

    /**
     * Mirrors responseCodeLogin step for step, except the reply's register status is not copied
     * into the event and the static BaseActivity flag is forced to false.
     */
    public void responsePwdLogin(byte[] byte_arr,int sequence){
        try {
            PasswordLoginResponse r = PasswordLoginResponse.parseFrom(byte_arr);
            LoginEvent event = new LoginEvent();
            event.setSequece(sequence);
            if(r.getResponse().getResult() == 200){
                SharedPreferenceUtil.setToken(BaseApplication.getInstance(), r.getToken());
                SharedPreferenceUtil.setTokenTime(r.getExpires());
                UserInfo user = r.getUserInfo();
                SharedPreferenceUtil.setUserId(user.getUserId());
                SharedPreferenceUtil.sethas_password(user.getHasPassword());
                BaseActivity.register_status = false;
                UserManager.sava_dao_userinfo(user,"",5,0,3,false);
                if(r.getDeleteTime()>0){
                    SharedPreferenceUtil.setDeleteTime(BaseApplication.getInstance(), r.getDeleteTime());
                    event.setType(LoginEvent.TYPE.LOGIN_OFF);
                }else {
                    event.setType(LoginEvent.TYPE.LOGIN_SUCCESS);
                }
                if(r.getFriendUpdateTime()==0||CommonDBHelper.getFriendUpdateTime()<r.getFriendUpdateTime()) {
                    CommonDBHelper.setNeedUpdateFriend(true);
                    CommonDBHelper.setFriendCursor(0);
                }else{
                    CommonDBHelper.setNeedUpdateFriend(false);
                }
                CommonDBHelper.setFriendUpdateTime(r.getFriendUpdateTime());
                CommonDBHelper.setInitDataDone(false);

            }else {
                event.setDatatime(r.getUserInfo().getBlockedTime());
                event.setHead_url(r.getUserInfo().getAvatar());
                Log.e("登录返回", ""+r.getResponse().getResult());
                event.setType(LoginEvent.TYPE.LOGIN_FAIL);
                event.setCode(r.getResponse().getResult());
            }
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新令牌
     */
    public int refreshToken(ByteString raw){
        // The raw token passed in becomes the request's auth, so the caller chooses which token to
        // refresh instead of this method reading the stored one.
        BaseRequest baseRequest = BaseRequest.newBuilder().setTokenRaw(raw).build();
        return sendPackage(RefreshTokenRequest.newBuilder().setAuth(baseRequest).build(),CommandUtil.RefreshToken);
    }
    /**
     * Only a 200 result stores the token and expiry from the reply and posts REFRESH_TOKEN_SUCCESS.
     */
    public void responseRefreshToken(byte[] byte_arr,int sequence){
        try {
            RefreshTokenResponse r = RefreshTokenResponse.parseFrom(byte_arr);
            if(r.getResponse().getResult() == 200){
                SharedPreferenceUtil.setToken(BaseApplication.getInstance(), r.getToken());
                SharedPreferenceUtil.setTokenTime(r.getExpires());
                LoginEvent event = new LoginEvent();
                event.setSequece(sequence);
                event.setType(LoginEvent.TYPE.REFRESH_TOKEN_SUCCESS);
                EventBus.getDefault().post(event);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Country code and tp pass through unchanged, and unlike most requests here no auth token is
     * attached, so it can be sent before login.
     */
    public int sendSms(long number, long country, long tp){
        return sendPackage(SendSmsRequest.newBuilder().setPhoneNumber(number).setCountryCode(country).setTp(tp).setAppid(getAppId()).build(), CommandUtil.SendSms);
    }

    public void responseSendSms(byte[] byte_arr,int sequence){
        try {
            SendSmsResponse r = SendSmsResponse.parseFrom(byte_arr);
            LoginEvent event = new LoginEvent();
            event.setSequece(sequence);
            // Failures always carry the result code; only result 302 additionally copies the
            // reply's redirect URL into the event before SEND_SMS_FAIL is posted.
            if(r.getResponse().getResult()==200) {
                event.setType(LoginEvent.TYPE.SEND_SMS_SUCCESS);
            }else{
                event.setCode(r.getResponse().getResult());
                if(r.getResponse().getResult()==302){
                    event.setRedirect_url(r.getRedirectUrl());
                }
                event.setType(LoginEvent.TYPE.SEND_SMS_FAIL);
            }
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //退出登录
    public int logout(){
        // Sends the current stored token; local login state is cleared only later, in
        // responseLogout, and only if the server answers 200.
        return sendPackage(LogoutRequest.newBuilder().setAuth(getToken()).build(),CommandUtil.Logout);
    }

    public void responseLogout(byte[] byte_arr,int sequence){
        try {
            LogoutResponse r = LogoutResponse.parseFrom(byte_arr);
            // On a non-200 result the stored login stays and nothing is posted. On 200 the
            // preferences are cleared first, then the analytics profile is signed off, then
            // LOGIN_OUT_SUCCESS is posted, so listeners already see the logged-out state.
            if(r.getResponse().getResult() == 200){
                SharedPreferenceUtil.clearLogin();
                MobclickAgent.onProfileSignOff();
                LoginEvent event = new LoginEvent();
                event.setSequece(sequence);
                event.setType(LoginEvent.TYPE.LOGIN_OUT_SUCCESS);
                EventBus.getDefault().post(event);
            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /*************************推送注册*****************************/
    public int registPush(String token,int channalValue){
        // The device push token and channel value go into the request unchanged, together with the
        // stored auth token and app id.
        return sendPackage(RegisterPusherTokenRequest.newBuilder().setAuth(getToken()).setChannelValue(channalValue).setDeviceToken(token).setAppid(getAppId()).build(),CommandUtil.RegisterPusherToken);
    }

    public void responseRegistPush(byte[] byte_arr,int sequence){
        try {
            RegisterPusherTokenResponse r = RegisterPusherTokenResponse.parseFrom(byte_arr);
            LoginEvent event = new LoginEvent();
            event.setSequece(sequence);
            // Every non-200 result collapses to REGIST_PUSH_FAIL; the result code itself is not
            // passed on.
            if(r.getResponse().getResult()==200){
                event.setType(LoginEvent.TYPE.REGIST_PUSH_SUCCESS);
            }else {
                event.setType(LoginEvent.TYPE.REGIST_PUSH_FAIL);
            }
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /*************************版本更新*****************************/
    public int checkVersion(boolean ignoreLimit){
        //版本信息

        ChannelType channelType = ChannelType.UNKNOWN;

        // Same ordered, case-sensitive manufacturer mapping as in
        // FeedbackManager.request_feedback, but the build info built below has no device name.
        if (Build.MANUFACTURER.contains("Xiaomi")) {//系统默认有的厂商方法
            channelType = ChannelType.XIAOMI;
        } else if (Build.MANUFACTURER.contains("HUAWEI")) {

            channelType = ChannelType.HUAWEI;
        } else if (Build.MANUFACTURER.contains("OPPO") ||
                Build.MANUFACTURER.contains("oppo")) {

            channelType = ChannelType.OPPO;
        } else if (Build.MANUFACTURER.contains("vivo")) {

            channelType = ChannelType.VIVO;
        }


        BuildInfo buildInfo = BuildInfo.newBuilder()
                .setDeviceType(DeviceType.ANDROID)
                .setBuildNumber(341)
                .setBuildTime(System.currentTimeMillis())
                .setVersion("3.4.1")
                .setBundle(Build.FINGERPRINT)
                .setAppid(getAppId()).setChannel(channelType).build();
        // Auth is attached only when a token is stored; without one the request carries just the
        // build info and ignoreLimit, so a version check can be sent before login.
        BaseRequest baseRequest = null;
        if(SharedPreferenceUtil.getToken(BaseApplication.getInstance())!=null) {
            baseRequest = BaseRequest.newBuilder().setTokenRaw(SharedPreferenceUtil.getToken(BaseApplication.getInstance())).build();
        }
        return sendPackage(baseRequest!=null?CheckVersionRequest.newBuilder().setAuth(baseRequest).setInfo(buildInfo).setIgnoreLimit(ignoreLimit).build():CheckVersionRequest.newBuilder().setInfo(buildInfo).setIgnoreLimit(ignoreLimit).build(), CommandUtil.CheckVersion);
    }

    public void responseCheckVersion(byte[] byte_arr,int sequence){
        try {
            // Every parsed reply becomes an UPDATE event with all version fields packed into an
            // Update, whatever its status value; deciding what to do with it is left to the
            // listener.
            CheckVersionResponse r = CheckVersionResponse.parseFrom(byte_arr);
            LoginEvent event = new LoginEvent();
            event.setSequece(sequence);
            event.setType(LoginEvent.TYPE.UPDATE);
            event.setUpdate(new Update(r.getStatus(),r.getNewVersion(),r.getUrl(),r.getFileSize(),r.getChecksum(),r.getDescription(),r.getTitle(),r.getSummary(),r.getApkDownloadSource()));
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
    /*******************确认信息改变******************/
    public int confirmInformationChange(long enc_seed_idx,long enc_public_idx){
        // The two index arguments become the request's start and end cursors, sent with the stored
        // auth token.
        ConfirmInformationChangeRequest confirmInformationChangeRequest = ConfirmInformationChangeRequest
                .newBuilder().setAuth(getToken()).setStartCursor(enc_seed_idx).setEndCursor(enc_public_idx).build();
        return sendPackage(confirmInformationChangeRequest,CommandUtil.ConfirmInformationChange);
    }

    public void responseConfirmInformationChange(byte[] byte_arr){
        try {
            ConfirmInformationChangeResponse r = ConfirmInformationChangeResponse.parseFrom(byte_arr);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /****************强制下线notify**************/
    public void responseForceLogout(byte[] byte_arr){
        try {
            // Server-pushed notice with no sequence: posts FORCE_LOGOUT with the server's message,
            // and stored login data is not cleared here.
            ForceLogout r = ForceLogout.parseFrom(byte_arr);
            r.getMsg();
            LoginEvent event = new LoginEvent();
            event.setType(LoginEvent.TYPE.FORCE_LOGOUT);
            event.setMsg(r.getMsg());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Server-pushed notice with no sequence: posts CDKEY_IN carrying the key and the goods
     * outbound link from the reply.
     */
    public void Cdkey_status_response(byte[] byte_arr){
        try {
            CdkeyPayFinishNotification r = CdkeyPayFinishNotification.parseFrom(byte_arr);
            LoginEvent event = new LoginEvent();
            event.setType(LoginEvent.TYPE.CDKEY_IN);
            event.setCdkey(r.getCdkey());
            event.setOut_linke(r.getGoodsOutboundLink());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public int webLoginAck(String qrcode){
        // Sends the scanned QR code value with the current auth token to acknowledge a web login.
        WebLoginAckRequest r = WebLoginAckRequest.newBuilder().setAuth(getToken()).setQrcode(qrcode).build();
        return sendPackage(r, CommandUtil.WebLoginAck);
    }

    public void responseWebLoginAck(byte[] byte_arr,int sequence){
        try {
            WebLoginAckResponse r = WebLoginAckResponse.parseFrom(byte_arr);
            // Only a 200 result posts PC_LOGIN_SUCCESS; any other result posts nothing, so a
            // listener cannot tell a failure apart from a missing reply.
            if(r.getResponse().getResult()==200){
                LoginEvent event = new LoginEvent();
                event.setType(LoginEvent.TYPE.PC_LOGIN_SUCCESS);
                event.setSequece(sequence);
                EventBus.getDefault().post(event);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public int webLoginCancel(String qrcode){
        // Sends the same QR code value with the auth token to cancel the pending web login.
        WebLoginCancelRequest r = WebLoginCancelRequest.newBuilder().setAuth(getToken()).setQrcode(qrcode).build();
        return sendPackage(r, CommandUtil.WebLoginCancel);
    }

    public void responseWebLoginCancel(byte[] byte_arr,int sequence){
        try {
            WebLoginCancelResponse r = WebLoginCancelResponse.parseFrom(byte_arr);
            // Only a 200 result posts PC_LOGIN_CANCEL_SUCCESS; other results post nothing.
            if(r.getResponse().getResult()==200){
                LoginEvent event = new LoginEvent();
                event.setType(LoginEvent.TYPE.PC_LOGIN_CANCEL_SUCCESS);
                event.setSequece(sequence);
                EventBus.getDefault().post(event);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

}
