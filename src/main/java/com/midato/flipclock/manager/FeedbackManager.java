/*
 * Sends user feedback text to the server and turns the server's reply into app events.
 * request_feedback builds a build and device description, reusing or creating a device UUID kept
 * in SharedPreferenceUtil, wraps it with the feedback text and, when logged in, the auth token,
 * then hands the message to the inherited sendPackage under the feedback command.
 * response_feedback parses the reply bytes and posts either a forced-logout LoginEvent or a
 * FeedBackEvent carrying the result code on the default EventBus.
 */
package com.midato.flipclock.manager;

import android.os.Build;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.event.FeedBackEvent;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.galmevik.proto.BuildInfo;
import com.galmevik.proto.ChannelType;
import com.galmevik.proto.DeviceInfo;
import com.galmevik.proto.DeviceType;
import com.galmevik.proto.FeedbackRequest;
import com.galmevik.proto.FeedbackResponse;
import com.galmevik.utils.CommandUtil;

import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class FeedbackManager extends BaseManager{

    private FeedbackManager(){
    }

    private static FeedbackManager instance;

    /**
     * Lazily creates the one shared instance; the method is synchronized so two threads calling it
     * first at the same time cannot each create their own.
     */
    public synchronized static FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }


    public void request_feedback(String str){
        //版本信息

        ChannelType channelType = ChannelType.UNKNOWN;

        // Substring checks run in this order and the first hit wins; they are case-sensitive, so
        // the first two accept only the capitalization shown, the third accepts two spellings, the
        // fourth only lowercase, and any other manufacturer string leaves the channel UNKNOWN.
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


        // Build number and version are fixed literals, while the build time field receives the
        // current clock at request time.
        BuildInfo buildInfo = BuildInfo.newBuilder()
                .setDeviceType(DeviceType.ANDROID)
                .setBuildNumber(341)
                .setBuildTime(System.currentTimeMillis())
                .setVersion("3.4.1")
                .setBundle(Build.FINGERPRINT)
                .setAppid(getAppId()).setChannel(channelType)
                .setDeviceName(Build.BRAND + "-" + Build.MODEL).build();

        // On the first call no UUID is stored, so a random one is generated and saved; every later
        // call reads back that same value while the stored preference remains.
        String uuid = SharedPreferenceUtil.getUUID(BaseApplication.getInstance());
        if(uuid==null){
            uuid = UUID.randomUUID().toString();
            SharedPreferenceUtil.setUUID(BaseApplication.getInstance(), uuid);
        }
        DeviceInfo.Builder deviceInfo = DeviceInfo.newBuilder();
        deviceInfo.setBuildInfo(buildInfo)
                .setDeviceId(uuid)
                .setOsType(Build.MANUFACTURER)
                .setCountryCode(86)
                .setLanguage(Locale.getDefault().getLanguage())
                .setTimeZone(Calendar.getInstance().getTimeZone().getID())
                .setTimestamp(System.currentTimeMillis())
                .setClientIp("");

        FeedbackRequest.Builder builder = FeedbackRequest.newBuilder();
        builder.setFeedback(str)
                .setInfo(deviceInfo);
        // The token is attached only when logged in, so feedback from a logged-out user goes
        // without auth.
        if(SharedPreferenceUtil.isLogin()){
            builder.setAuth(getToken());
        }
        sendPackage(builder.build(), CommandUtil.Feedback);
    }

    public void response_feedback(byte[] byte_arr){
        try {
            FeedbackResponse r = FeedbackResponse.parseFrom(byte_arr);
            // A result of 401 posts a forced-logout LoginEvent instead of a FeedBackEvent, so
            // feedback listeners never receive that code.
            if(r.getResponse().getResult()==401){
                LoginEvent event = new LoginEvent();
                event.setType(LoginEvent.TYPE.FORCE_LOGOUT);
                EventBus.getDefault().post(event);
            }else {
                FeedBackEvent event = new FeedBackEvent();
                event.setCode(r.getResponse().getResult());
                EventBus.getDefault().post(event);
            }
            Log.e("意见反馈请求", ""+r.getResponse().getResult());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
