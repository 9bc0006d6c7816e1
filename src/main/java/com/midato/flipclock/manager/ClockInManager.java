/*
 * Sends the wake-up-early check-in requests and turns each reply into a ClockInEvent posted on the
 * default EventBus. Each request method builds a protobuf message with the token from getToken,
 * passes it to sendPackage with a CommandUtil command, and returns sendPackage's int. The matching
 * response method gets the reply bytes and a sequence number, and copies that sequence onto the
 * event. Ranking and history replies are also printed to JSON, mapped to beans with fastjson and
 * written to greenDAO tables, so screens can read the tables once the event arrives. A result code
 * of 200 is the only one treated as success.
 */
package com.midato.flipclock.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.clockIn.ClockBillBean;
import com.midato.flipclock.bean.clockIn.ClockBillBeanDao;
import com.midato.flipclock.bean.clockIn.ClockBillRequestBean;
import com.midato.flipclock.bean.clockIn.ClockInInfoBean;
import com.midato.flipclock.bean.clockIn.DisciplineBean;
import com.midato.flipclock.bean.clockIn.DisciplineInfoBean;
import com.midato.flipclock.bean.clockIn.DisciplineInfoBeanDao;
import com.midato.flipclock.bean.clockIn.GetUpEarlyBean;
import com.midato.flipclock.bean.clockIn.GetUpEarlyInfoBean;
import com.midato.flipclock.bean.clockIn.GetUpEarlyInfoBeanDao;
import com.midato.flipclock.bean.clockIn.MyRecordBean;
import com.midato.flipclock.bean.clockIn.MyRecordInfoBean;
import com.midato.flipclock.bean.clockIn.MyRecordInfoBeanDao;
import com.midato.flipclock.bean.clockIn.WakeUpEarlyLuckBean;
import com.midato.flipclock.bean.clockIn.WakeUpEarlyLuckBeanDao;
import com.midato.flipclock.bean.clockIn.WakeUpEarlyLuckTopResponseBean;
import com.midato.flipclock.event.ClockInEvent;
import com.galmevik.proto.GetWakeUpEarlyBalanceDetailRequest;
import com.galmevik.proto.GetWakeUpEarlyBalanceDetailResponse;
import com.galmevik.proto.GetWakeUpEarlyBalanceRequest;
import com.galmevik.proto.GetWakeUpEarlyBalanceResponse;
import com.galmevik.proto.GetWakeUpEarlyListRequest;
import com.galmevik.proto.GetWakeUpEarlyListResponse;
import com.galmevik.proto.GetWakeUpEarlyPromiseStatusRequest;
import com.galmevik.proto.GetWakeUpEarlyPromiseStatusResponse;
import com.galmevik.proto.WakeUpEarlyLuckTopRequest;
import com.galmevik.proto.WakeUpEarlyLuckTopResponse;
import com.galmevik.proto.WakeUpEarlyPromiseByBalanceRequest;
import com.galmevik.proto.WakeUpEarlyPromiseByBalanceResponse;
import com.galmevik.proto.WakeUpEarlySelfDisciplineTopRequest;
import com.galmevik.proto.WakeUpEarlySelfDisciplineTopResponse;
import com.galmevik.proto.WakeUpEarlySignInRequest;
import com.galmevik.proto.WakeUpEarlySignInResponse;
import com.galmevik.proto.WakeUpEarlyTimeTopRequest;
import com.galmevik.proto.WakeUpEarlyTimeTopResponse;
import com.galmevik.utils.CommandUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lazily created singleton. Its only field is the static instance, so replies for different
 * commands can arrive in any order without sharing state here.
 */
public class ClockInManager extends BaseManager {

    private static ClockInManager instance = null;

    /**
     * The method is synchronized, so two threads calling it before the first instance exists still
     * end up with a single manager.
     */
    public static synchronized ClockInManager getInstance() {
        if (instance == null) {
            instance = new ClockInManager();
        }
        return instance;
    }

    private ClockInManager() {
    }

    public int requestGetClockInInfo() {
        GetWakeUpEarlyPromiseStatusRequest request = GetWakeUpEarlyPromiseStatusRequest.newBuilder()
                .setAuth(getToken())
                .build();
        return sendPackage(request, CommandUtil.GetClockInInfo);
    }

    /**
     * Decodes the promise-status reply. On 200 every reply field is copied into a ClockInInfoBean
     * attached to the event. On any other code the event carries only the sequence, code and
     * CLOCK_IN_INFO type with no bean, so subscribers must check the code before reading it. If
     * the bytes fail to parse, the stack trace is printed and no event is posted for that
     * sequence.
     */
    public void responseGetClockInInfo(byte[] bytes, int sequence) {
        try {
            GetWakeUpEarlyPromiseStatusResponse response = GetWakeUpEarlyPromiseStatusResponse.parseFrom(bytes);
            Log.i("aaa", "早起打卡信息===" + JsonFormat.printToString(response));
            ClockInEvent event = new ClockInEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            event.setType(ClockInEvent.TYPE.CLOCK_IN_INFO);
            if (response.getResponse().getResult() == 200) {
                ClockInInfoBean clockInInfoBean = new ClockInInfoBean();
                clockInInfoBean.setPromise(response.getPromise());
                clockInInfoBean.setContinue_day(response.getContinueDay());
                clockInInfoBean.setPromise_count(response.getPromiseCount());
                clockInInfoBean.setYesterday_promise_count(response.getYesterdayPromiseCount());
                clockInInfoBean.setBalance(response.getBalance());
                clockInInfoBean.setReward_pool(response.getRewardPool());
                clockInInfoBean.setWake_up_early_time(response.getWakeUpEarlyTime());
                clockInInfoBean.setStart_time(response.getStartTime());
                clockInInfoBean.setEnd_time(response.getEndTime());
                clockInInfoBean.setServer_time(response.getServerTime());
                event.setInfoBean(clockInInfoBean);
            }
            EventBus.getDefault().post(event);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * The sign-up message carries only the auth token; nothing else is set on it.
     */
    public int requestClockSignUp() {//钱报名
        WakeUpEarlyPromiseByBalanceRequest request = WakeUpEarlyPromiseByBalanceRequest.newBuilder()
                .setAuth(getToken())
                .build();
        return sendPackage(request, CommandUtil.ClockSignUp);
    }

    /**
     * Only the result code is read from this reply; the event carries the sequence, code and
     * CLOCK_SIGN_UP type.
     */
    public void responseClockSignUp(byte[] bytes, int sequence) {
        try {
            WakeUpEarlyPromiseByBalanceResponse response = WakeUpEarlyPromiseByBalanceResponse.parseFrom(bytes);
            Log.i("aaa", "报名打卡===" + JsonFormat.printToString(response));
            ClockInEvent event = new ClockInEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            event.setType(ClockInEvent.TYPE.CLOCK_SIGN_UP);
            EventBus.getDefault().post(event);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public int requestClockIn() {
        WakeUpEarlySignInRequest request = WakeUpEarlySignInRequest.newBuilder()
                .setAuth(getToken())
                .build();
        return sendPackage(request, CommandUtil.ClockIn);
    }

    /**
     * The continue-day count and wake-up time are copied whatever the result code is. On a failed
     * reply they hold whatever the message carries, which is the protobuf default if the fields
     * are absent.
     */
    public void responseClockIn(byte[] bytes, int sequence) {
        try {
            WakeUpEarlySignInResponse response = WakeUpEarlySignInResponse.parseFrom(bytes);
            Log.i("aaa", "立即打卡===" + JsonFormat.printToString(response));
            ClockInEvent event = new ClockInEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            event.setType(ClockInEvent.TYPE.CLOCK_IN);
            event.setContinueDay(response.getContinueDay());
            event.setWakeUpTime(response.getWakeUpEarlyTime());
            EventBus.getDefault().post(event);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    //起床榜
    public int requestGetUpEarlyList() {
        WakeUpEarlyTimeTopRequest request = WakeUpEarlyTimeTopRequest.newBuilder()
                .setAuth(getToken())
                .build();
        return sendPackage(request, CommandUtil.GetUpEarlyList);
    }

    /**
     * The reply is printed to JSON once. The same string is logged and parsed by fastjson into
     * GetUpEarlyBean, so the bean's property names must match the field names JsonFormat writes.
     */
    public void responseGetUpEarlyList(byte[] bytes, int sequence) {
        try {
            WakeUpEarlyTimeTopResponse response = WakeUpEarlyTimeTopResponse.parseFrom(bytes);
            String s = JsonFormat.printToString(response);
            Log.i("aaa", "早起榜===" + s);
            ClockInEvent event = new ClockInEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            if (response.getResponse().getResult() == 200) {
                GetUpEarlyBean getUpEarlyBean = JSON.parseObject(s, GetUpEarlyBean.class);
                List<GetUpEarlyInfoBean> list = getUpEarlyBean.getData();
                GetUpEarlyInfoBeanDao infoBeanDao = BaseApplication.getInstance().getDaoSession().getGetUpEarlyInfoBeanDao();
                // The table is cleared before the insert, so it mirrors only the latest ranking. A
                // 200 reply with an empty or missing list leaves the table empty, while a non-200
                // reply never reaches this point and the previous rows stay.
                infoBeanDao.deleteAll();
                if (list != null && list.size() > 0) {
                    // insertInTx writes the whole list in one transaction, so readers never see
                    // part of a ranking.
                    infoBeanDao.insertInTx(list);
                }
            }
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    //幸运榜
    public int wakeUpEarlyLuckTop() {
        WakeUpEarlyLuckTopRequest request = WakeUpEarlyLuckTopRequest.newBuilder()
                .setAuth(getToken())
                .build();
        return sendPackage(request, CommandUtil.WakeUpEarlyLuckTop);
    }

    /**
     * Follows the same path as the early-riser list: JSON to bean, clear the WakeUpEarlyLuckBean
     * table, then insert the new rows only on a 200 reply.
     */
    public void responseWakeUpEarlyLuckTop(byte[] bytes, int sequence) {
        try {
            WakeUpEarlyLuckTopResponse response = WakeUpEarlyLuckTopResponse.parseFrom(bytes);
            String s = JsonFormat.printToString(response);
            Log.i("aaa", "幸运榜===" + s);
            ClockInEvent event = new ClockInEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            if (response.getResponse().getResult() == 200) {
                WakeUpEarlyLuckTopResponseBean bean = JSON.parseObject(s, WakeUpEarlyLuckTopResponseBean.class);
                List<WakeUpEarlyLuckBean> list = bean.getData();
                WakeUpEarlyLuckBeanDao infoBeanDao = BaseApplication.getInstance().getDaoSession().getWakeUpEarlyLuckBeanDao();
                infoBeanDao.deleteAll();
                if (list != null && list.size() > 0) {
                    infoBeanDao.insertInTx(list);
                }

            }
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    public int requestDisciplineList() {
        WakeUpEarlySelfDisciplineTopRequest request = WakeUpEarlySelfDisciplineTopRequest.newBuilder()
                .setAuth(getToken())
                .build();
        return sendPackage(request, CommandUtil.DisciplineList);
    }

    /**
     * Follows the same path for the self-discipline ranking, replacing the DisciplineInfoBean
     * table only on a 200 reply.
     */
    public void responseDisciplineList(byte[] bytes, int sequence) {
        try {
            WakeUpEarlySelfDisciplineTopResponse response = WakeUpEarlySelfDisciplineTopResponse.parseFrom(bytes);
            String s = JsonFormat.printToString(response);
            Log.i("aaa", "自律榜===" + s);
            ClockInEvent event = new ClockInEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            if (response.getResponse().getResult() == 200) {
                DisciplineBean bean = JSON.parseObject(s, DisciplineBean.class);
                List<DisciplineInfoBean> list = bean.getData();
                DisciplineInfoBeanDao infoBeanDao = BaseApplication.getInstance().getDaoSession().getDisciplineInfoBeanDao();
                infoBeanDao.deleteAll();
                if (list != null && list.size() > 0) {
                    infoBeanDao.insertInTx(list);
                }
            }
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    /**
     * The cursor goes through getPage into the request. The reply handler treats a cursor of 0 as
     * the first page.
     */
    public int requestMyRecordList(long cursor) {
        GetWakeUpEarlyListRequest request = GetWakeUpEarlyListRequest.newBuilder()
                .setAuth(getToken())
                .setPage(getPage(cursor))
                .build();
        return sendPackage(request, CommandUtil.GetMyRecordList);
    }

    public void responseMyRecordList(byte[] bytes, int sequence) {
        try {
            // The request sent under this sequence is parsed again from getSendPayload so the
            // handler knows which cursor it asked for. The reply itself is read only for its next
            // cursor and end flag.
            GetWakeUpEarlyListRequest requestPage = GetWakeUpEarlyListRequest.parseFrom(getSendPayload(sequence).getPayLoadByte());
            GetWakeUpEarlyListResponse response = GetWakeUpEarlyListResponse.parseFrom(bytes);
            String s = JsonFormat.printToString(response);
            Log.i("aaa", "我的打卡记录===" + s);
            ClockInEvent event = new ClockInEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            if (response.getResponse().getResult() == 200) {
                MyRecordBean bean = JSON.parseObject(s, MyRecordBean.class);
                List<MyRecordInfoBean> list = bean.getData();
                MyRecordInfoBeanDao infoBeanDao = BaseApplication.getInstance().getDaoSession().getMyRecordInfoBeanDao();
                // A cursor of 0 means a fresh load, so the stored records are dropped first; later
                // pages add to them. For example, a request at cursor 0 clears the table and
                // stores page one. The next request, at the nextCursor from that event, keeps page
                // one and adds page two.
                if (requestPage.getPage().getCursor() == 0) {
                    infoBeanDao.deleteAll();
                }
                if (list != null && list.size() > 0) {
                    // insertOrReplaceInTx overwrites a row whose key is already stored, for
                    // instance one returned again on a later page, instead of failing on the
                    // duplicate.
                    infoBeanDao.insertOrReplaceInTx(list);
                }
                // The end flag and next cursor are set only on success. The caller passes the
                // cursor back into requestMyRecordList to fetch the following page.
                event.setEnd(response.getPage().getIsEnd());
                event.setCursor(response.getPage().getNextCursor());
            }
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public int requestGetClockBalance() {
        GetWakeUpEarlyBalanceRequest request = GetWakeUpEarlyBalanceRequest.newBuilder()
                .setAuth(getToken())
                .build();
        return sendPackage(request, CommandUtil.GetClockBalance);
    }

    /**
     * Balance, WeChat nickname and real name are copied onto the event only when the result is
     * 200.
     */
    public void responseGetClickBalance(byte[] bytes, int sequence) {
        try {
            GetWakeUpEarlyBalanceResponse response = GetWakeUpEarlyBalanceResponse.parseFrom(bytes);
            Log.i("aaa", "打卡零钱===" + JsonFormat.printToString(response));
            ClockInEvent event = new ClockInEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            if (response.getResponse().getResult() == 200) {
                event.setBalance(response.getBalance());
                event.setNickname(response.getWechat().getNickname());
                event.setRealName(response.getWechat().getRealName());
            }
            EventBus.getDefault().post(event);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the cursor and 20 to getPage, unlike the record list, which uses the one-argument
     * form. A cursor of 0 makes the reply handler clear the bill table.
     */
    public int requestGetClockBalanceList(long cursor) {
        GetWakeUpEarlyBalanceDetailRequest request = GetWakeUpEarlyBalanceDetailRequest.newBuilder()
                .setAuth(getToken())
                .setPage(getPage(cursor, 20))
                .build();
        return sendPackage(request, CommandUtil.GetClockBalanceList);
    }

    public void responseGetClockBalanceList(byte[] bytes, int sequence) {
        try {
            // As with the record list, the sent request is parsed again by sequence, so the cursor
            // check below uses the cursor that was actually sent.
            GetWakeUpEarlyBalanceDetailRequest messagePage = GetWakeUpEarlyBalanceDetailRequest.parseFrom(getSendPayload(sequence).getPayLoadByte());
            GetWakeUpEarlyBalanceDetailResponse response = GetWakeUpEarlyBalanceDetailResponse.parseFrom(bytes);
            String s = JsonFormat.printToString(response);
            Log.i("aaa", "打卡零钱明细===" + s);
            if (response.getResponse().getResult() == 200) {
                ClockBillRequestBean bean = JSON.parseObject(s, ClockBillRequestBean.class);
                List<ClockBillBean> list = bean.getData();
                ClockBillBeanDao clockBillBeanDao = BaseApplication.getInstance().getDaoSession().getClockBillBeanDao();
                if (messagePage.getPage().getCursor() == 0) {
                    clockBillBeanDao.deleteAll();
                }
                if (list != null && list.size() > 0) {
                    clockBillBeanDao.insertOrReplaceInTx(list);
                }
            }
            // Here the event is built after the table write. The end flag, next cursor and
            // GET_CLOCK_BALANCE_DETAIL type are set for any result code.
            ClockInEvent event = new ClockInEvent();
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            event.setType(ClockInEvent.TYPE.GET_CLOCK_BALANCE_DETAIL);
            event.setEnd(response.getPage().getIsEnd());
            event.setCursor(response.getPage().getNextCursor());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

}
