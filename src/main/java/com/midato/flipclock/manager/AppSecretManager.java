/*
 * Singleton that builds the app-secret and one-click-login protobuf requests, sends them over the
 * shared socket, and turns the matching responses into EventBus events. Each request method
 * returns the value from sendPackage; each response handler receives the body bytes and a
 * sequence, which it copies into the event so subscribers can match it. A successful one-click
 * login stores token, expiry, user id and password flag in SharedPreferences, saves the user info,
 * and resets the friend-sync state.
 */
package com.midato.flipclock.manager;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.dbhelper.CommonDBHelper;
import com.midato.flipclock.event.AppSecretEvent;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.ui.activity.BaseActivity;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.galmevik.proto.GetAppSecretRequest;
import com.galmevik.proto.GetAppSecretResponse;
import com.galmevik.proto.OneClickLoginRequest;
import com.galmevik.proto.OneClickLoginResponse;
import com.galmevik.proto.UserInfo;
import com.galmevik.utils.CommandUtil;

import org.greenrobot.eventbus.EventBus;

public class AppSecretManager extends BaseManager {
    private static AppSecretManager instance;
    private String qrcode;

    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance.
     */
    public static synchronized AppSecretManager getInstance() {
        if (null == instance) {
            instance = new AppSecretManager();
        }
        return instance;
    }

    private AppSecretManager() {}


    public int get_appSecretRequest() {
        GetAppSecretRequest request = GetAppSecretRequest.newBuilder()
                .setAppid(getAppId())
                .build();
        return sendPackage(request, CommandUtil.AppSecret);
    }

    /**
     * A body that fails to parse is only printed and no event is posted, so a subscriber waiting
     * on this sequence receives nothing.
     */
    public void get_AppSecretResponse(byte[] bodyData, int sequece){
        try {
            GetAppSecretResponse response = GetAppSecretResponse.parseFrom(bodyData);
            Log.i("aaa","secret received");
            AppSecretEvent secretEvent=new AppSecretEvent(response.getAppSecret());
            secretEvent.setCode(response.getResponse().getResult());
            secretEvent.setSequece(sequece);
            EventBus.getDefault().post(secretEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    public int set_OneClickLoginRequest(String verifyToken,String verifyId){
        OneClickLoginRequest request=OneClickLoginRequest.newBuilder()
                .setVerifyToken(verifyToken)
                .setVerifyId(verifyId)
                .setAppid(getAppId())
                .build();
        return  sendPackage(request,CommandUtil.OneClickLog);
    }

    public void get_OneClickLoginResponse(byte[] bodyData, int sequece) {
        try {
            OneClickLoginResponse response=OneClickLoginResponse.parseFrom(bodyData);

            LoginEvent loginEvent=new LoginEvent();
            loginEvent.setSequece(sequece);
            // Result 200 is the only value treated as success; every other code goes to the
            // failure branch.
            if (response.getResponse().getResult()==200){
                SharedPreferenceUtil.setToken(BaseApplication.getInstance(),response.getToken());
                SharedPreferenceUtil.setTokenTime(response.getExpires());
                UserInfo userInfo=response.getUserInfo();
                SharedPreferenceUtil.setUserId(userInfo.getUserId());
                SharedPreferenceUtil.sethas_password(userInfo.getHasPassword());
                BaseActivity.register_status=false;
                UserManager.sava_dao_userinfo(userInfo,"",5L,0L,3,false);
                // A positive delete time is stored and the event is typed ONE_CLICK_LOG_FAIL, even
                // though the token and user data above were already saved.
                if (response.getDeleteTime() > 0){
                    SharedPreferenceUtil.setDeleteTime(BaseApplication.getInstance(), response.getDeleteTime());
                    loginEvent.setType(LoginEvent.TYPE.ONE_CLICK_LOG_FAIL);
                } else
                    loginEvent.setType(LoginEvent.TYPE.ONE_CLICK_LOG_SUCCESS);

                // The friend list is skipped only when the server sends a non-zero time and the
                // local time is at least that. Example: local 500, server 400 gives no update;
                // server 0 always forces a full re-sync from cursor 0.
                if (response.getFriendUpdateTime() != 0 && CommonDBHelper.getFriendUpdateTime() >= response.getFriendUpdateTime()){
                    CommonDBHelper.setNeedUpdateFriend(false);
                }else {
                    CommonDBHelper.setNeedUpdateFriend(true);
                    CommonDBHelper.setFriendCursor(0);
                }
                // Stored only after the comparison, so the next login compares against this
                // response's value.
                CommonDBHelper.setFriendUpdateTime(response.getFriendUpdateTime());
                CommonDBHelper.setInitDataDone(false);

            }else {
                // On failure the event carries the blocked time, avatar and raw result code for
                // the subscriber to display.
                loginEvent.setDatatime(response.getUserInfo().getBlockedTime());
                loginEvent.setHead_url(response.getUserInfo().getAvatar());
                Log.e("登录返回",response.getResponse().getResult()+"");
                loginEvent.setType(LoginEvent.TYPE.LOGIN_FAIL);
                loginEvent.setCode(response.getResponse().getResult());
            }
            EventBus.getDefault().post(loginEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

}
