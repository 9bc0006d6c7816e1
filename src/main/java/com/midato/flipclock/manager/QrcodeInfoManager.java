/*
 * Handles two schedule QR-code round trips: asking the server for a QR code of the user's own
 * schedule for a term, and looking up someone's schedule from a scanned code. Both replies post a
 * QrcodeEvent on the default EventBus, and its TYPE tells listeners which round trip it answers.
 * The lookup reply also caches the fetched schedule and lessons in the local database and reads
 * back the sent request through getSendPayload(sequence) to recover the scanned code.
 */
package com.midato.flipclock.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBean;
import com.midato.flipclock.bean.curriculum.ScheduleInfoByQrcodeBean;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBean;
import com.midato.flipclock.event.QrcodeEvent;
import com.galmevik.proto.QueryScheduleInfoByQrcodeRequest;
import com.galmevik.proto.QueryScheduleInfoByQrcodeResponse;
import com.galmevik.proto.ShareSelfScheduleInfoRequest;
import com.galmevik.proto.ShareSelfScheduleInfoResponse;
import com.galmevik.utils.CommandUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QrcodeInfoManager extends BaseManager {
    private static QrcodeInfoManager instance;

    /**
     * Synchronized lazy creation, so every caller shares one instance.
     */
    public static synchronized QrcodeInfoManager getInstance() {
        if (instance == null) {
            instance = new QrcodeInfoManager();
        }
        return instance;
    }

    private QrcodeInfoManager() {
    }

    public void requestGetScheduleQrcode(int termIndex){
        ShareSelfScheduleInfoRequest request = ShareSelfScheduleInfoRequest.newBuilder()
                .setAuth(getToken())
                .setTermIndex(termIndex)
                .build();
        // The int returned by sendPackage is not passed on, and the response handler takes no
        // sequence.
        sendPackage(request, CommandUtil.GetMyScheduleInfoQrcode);
    }

    public void responseGetScheduleQrcode(byte[] payload) {
        try {
            ShareSelfScheduleInfoResponse response = ShareSelfScheduleInfoResponse.parseFrom(payload);
            Log.i("aaa", "二维码===" + JsonFormat.printToString(response));
            QrcodeEvent event = new QrcodeEvent();
            event.setCode(response.getResponse().getResult());
            event.setType(QrcodeEvent.TYPE.GET_QRCODE);
            // The QR code is set only on 200; listeners must check the code before using it.
            if(response.getResponse().getResult() == 200){
                event.setQrcode(response.getQrcode());
            }
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public void requestQueryInfoByQrcode(int termIndex, String qrcode){
        QueryScheduleInfoByQrcodeRequest request = QueryScheduleInfoByQrcodeRequest.newBuilder()
                .setAuth(getToken())
                .setQrcode(qrcode)
                .setTermIndex(termIndex)
                .build();
        sendPackage(request, CommandUtil.QueryScheduleInfoByQrcode);
    }


    public void responseQueryInfoByQrcode(byte[] payload, int sequence) {
        try {
            // The sent request is read back only to copy its QR code into the event, since the
            // reply is not used for that.
            QueryScheduleInfoByQrcodeRequest requestPayLoad = QueryScheduleInfoByQrcodeRequest.parseFrom(getSendPayload(sequence).getPayLoadByte());

            QueryScheduleInfoByQrcodeResponse response = QueryScheduleInfoByQrcodeResponse.parseFrom(payload);
            QrcodeEvent event = new QrcodeEvent();
            event.setType(QrcodeEvent.TYPE.QUERY_SCHEDULE_INFO_BY_QRCODE);
            if (response.getResponse().getResult() == 200) {
                // The reply is printed as JSON and parsed by fastjson into beans. This mapping
                // relies on the bean property names matching the field names JsonFormat emits,
                // such as user_schedule_info.
                String json = JsonFormat.printToString(response);
                Log.i("aaa", "二维码获取课程信息===" + json);
                ScheduleInfoByQrcodeBean queryScheduleInfoByQrcodeResponse = JSON.parseObject(json, ScheduleInfoByQrcodeBean.class);
                List<DailyLessonInfoBean> lessons = queryScheduleInfoByQrcodeResponse.getLessons();
                UserScheduleInfoBean userScheduleInfoBean = queryScheduleInfoByQrcodeResponse.getUser_schedule_info();
                // The schedule owner's info is saved first, replacing any stored row with the same
                // key.
                BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao().insertOrReplace(userScheduleInfoBean);

                if (lessons != null && lessons.size() > 0) {
                    // Each lesson is tagged with the owner's user id before all of them are saved
                    // in one transaction. A 200 reply with no lessons saves only the owner's info.
                    for (int i = 0; i < lessons.size(); i++) {
                        lessons.get(i).setUserId(userScheduleInfoBean.getUser_id());
                    }
                    BaseApplication.getInstance().getDaoSession().getDailyLessonInfoBeanDao().insertOrReplaceInTx(lessons);
                }
                // On success the event carries whose schedule was fetched and which code was
                // scanned, so listeners can read the cached rows.
                event.setUserId(userScheduleInfoBean.getUser_id());
                event.setQrcode(requestPayLoad.getQrcode());
            } else {
                // On failure only the server's message goes into the event, and nothing is written
                // to the database.
                event.setMsg(response.getResponse().getMsg());
            }

            // Set after both branches so the code is present on every posted event.
            event.setCode(response.getResponse().getResult());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
