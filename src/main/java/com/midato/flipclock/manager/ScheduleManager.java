/*
 * Sends schedule-format and lesson requests to the server as protobuf messages and handles the
 * replies, with one request method and one response method per operation. Each request method
 * builds a message carrying the auth token, passes it with a command code to sendPackage and
 * returns that call's result unchanged. Each response method parses the reply bytes and logs them
 * as JSON. It posts a ScheduleEvent of the matching type with the result code through EventBus. On
 * code 200 the format-edit, format-query, lesson-query and delete handlers also update the local
 * DAO tables. A reply that fails to parse only prints a stack trace, so no event is posted for it.
 */
package com.midato.flipclock.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBean;
import com.midato.flipclock.bean.curriculum.LessonInfoBean;
import com.midato.flipclock.bean.curriculum.ScheduleInfoBean;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBean;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBeanDao;
import com.midato.flipclock.event.ScheduleEvent;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.galmevik.proto.DailyLessonInfo;
import com.galmevik.proto.DeleteDailyLessonInfoRequest;
import com.galmevik.proto.DeleteDailyLessonInfoResponse;
import com.galmevik.proto.EditDailyLessonInfoRequest;
import com.galmevik.proto.EditDailyLessonInfoResponse;
import com.galmevik.proto.EditUserScheduleInfoRequest;
import com.galmevik.proto.EditUserScheduleInfoResponse;
import com.galmevik.proto.QuerySelfWeekLessonInfoRequest;
import com.galmevik.proto.QuerySelfWeekLessonInfoResponse;
import com.galmevik.proto.QueryUserScheduleInfoRequest;
import com.galmevik.proto.QueryUserScheduleInfoResponse;
import com.galmevik.proto.SyncScheduleInfoByQrcodeRequest;
import com.galmevik.proto.SyncScheduleInfoByQrcodeResponse;
import com.galmevik.proto.UserScheduleInfo;
import com.galmevik.proto.Week;
import com.galmevik.utils.CommandUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScheduleManager extends BaseManager{
    /**
     * Created lazily by getInstance; the private constructor makes it the only instance.
     */
    private static ScheduleManager instance = null;

    /**
     * Synchronized, so two threads calling first at the same moment still get one shared instance.
     */
    public synchronized static ScheduleManager getInstance() {
        if (instance == null) {
            instance = new ScheduleManager();
        }
        return instance;
    }

    private ScheduleManager(){
        super();
    }

    /**
     * 修改课表格式(添加默认格式)
     * @param userScheduleInfoBean
     * @return
     */
    public int requestEditUserScheduleInfo(UserScheduleInfoBean userScheduleInfoBean) {
        // Only "Sunday" and "Monday" are mapped; any other start_day string leaves this null.
        Week start_day = null;
        if (userScheduleInfoBean.getStart_day().equals("Sunday")) {
            start_day = Week.Sunday;
        } else if (userScheduleInfoBean.getStart_day().equals("Monday")) {
            start_day = Week.Monday;
        }
        // lesson_time is added as a whole list. term_index and user_id come from the bean, not
        // from the caller.
        UserScheduleInfo info = UserScheduleInfo.newBuilder()
                .setStartDay(start_day)
                .setTotalWeeks(userScheduleInfoBean.getTotal_weeks())
                .setSchoolBegin(userScheduleInfoBean.getSchool_begin())
                .setMiddleShow(userScheduleInfoBean.getMiddle_show())
                .setLessonCount(userScheduleInfoBean.getLesson_count())
                .setTermIndex(userScheduleInfoBean.getTerm_index())
                .setUserId(userScheduleInfoBean.getUser_id())
                .addAllLessonTime(userScheduleInfoBean.getLesson_time())
                .build();
        EditUserScheduleInfoRequest request = EditUserScheduleInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(info)
                .build();
        return sendPackage(request, CommandUtil.EditScheduleInfo);
    }

    /**
     * On 200 the server's id is written into the locally stored format row for the current user
     * and saved again. On any other code every row of the user schedule table is deleted and the
     * server message goes on the event. The sequence is set only on success, while the code is
     * always set.
     */
    public void responseEditUserScheduleInfo(byte[] buffer, int sequence) {
        try {
            EditUserScheduleInfoResponse response = EditUserScheduleInfoResponse.parseFrom(buffer);
            Log.i("aaa", "添加默认格式==" + JsonFormat.printToString(response));
            UserScheduleInfoBeanDao userScheduleInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao();
            ScheduleEvent event = new ScheduleEvent();
            event.setType(ScheduleEvent.TYPE.SETTING_FORMAT);
            if (response.getResponse().getResult() == 200) {
                // The row is looked up by the user id kept in SharedPreferenceUtil, so the key
                // used here is that id and not the server id being stored.
                UserScheduleInfoBean userScheduleInfoBean = userScheduleInfoBeanDao.load(SharedPreferenceUtil.getUserId());
                userScheduleInfoBean.setId(response.getId());
                userScheduleInfoBeanDao.insertOrReplace(userScheduleInfoBean);
                event.setSequece(sequence);
            } else {
                userScheduleInfoBeanDao.deleteAll();
                event.setMsg(response.getResponse().getMsg());
            }
            event.setCode(response.getResponse().getResult());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询课表格式
     * @param termIndex
     * @return
     */
    public int requestQueryUserScheduleInfo(int termIndex) {
        QueryUserScheduleInfoRequest request = QueryUserScheduleInfoRequest.newBuilder()
                .setAuth(getToken())
                .setTermIndex(termIndex)
                .build();
        return sendPackage(request, CommandUtil.QueryUserScheduleInfo);
    }

    /**
     * Unlike the format-edit handler, this one sets the sequence on the event whatever the result
     * code is, and it never clears local data on failure.
     */
    public void responseQueryUserScheduleInfo(byte[] buffer, int sequence) {
        try {
            QueryUserScheduleInfoResponse response = QueryUserScheduleInfoResponse.parseFrom(buffer);
            String json = JsonFormat.printToString(response);
            Log.i("aaa", "查询格式设置===" + json);
            ScheduleEvent event = new ScheduleEvent();
            event.setType(ScheduleEvent.TYPE.QUERY_SCHEDULE_INFO);
            if (response.getResponse().getResult() == 200) {//200
                // The reply is turned into JSON by JsonFormat and then read back by fastjson. The
                // bean field names must therefore match the JSON keys JsonFormat writes, or those
                // fields stay unset.
                ScheduleInfoBean scheduleInfoBean = JSON.parseObject(json, ScheduleInfoBean.class);
                UserScheduleInfoBean userScheduleInfoBean = scheduleInfoBean.getSchedule_info();
                UserScheduleInfoBeanDao userScheduleInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao();
                // insertOrReplace overwrites any stored format row that has the same key.
                userScheduleInfoBeanDao.insertOrReplace(userScheduleInfoBean);
            }
            event.setSequece(sequence);
            event.setCode(response.getResponse().getResult());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改课表
     * @param dailyLessonInfoBean
     * @return
     */
    public int requestEditDailyLessonInfo(DailyLessonInfoBean dailyLessonInfoBean, int termIndex) {
        Week dayOfWeek = null;
        // The bean's day name is mapped to the Week enum by exact, case-sensitive match. A name
        // outside the seven listed leaves dayOfWeek null.
        switch (dailyLessonInfoBean.getDay_of_week()) {
            case "Sunday":
                dayOfWeek = Week.Sunday;
                break;
            case "Monday":
                dayOfWeek = Week.Monday;
                break;
            case "Tuesday":
                dayOfWeek = Week.Tuesday;
                break;
            case "Wednesday":
                dayOfWeek = Week.Wednesday;
                break;
            case "Thursday":
                dayOfWeek = Week.Thursday;
                break;
            case "Friday":
                dayOfWeek = Week.Friday;
                break;
            case "Saturday":
                dayOfWeek = Week.Saturday;
                break;
        }
        DailyLessonInfo.Builder builder = DailyLessonInfo.newBuilder();
        // An id of 0 is treated as no id, so the field keeps its protobuf default; any other id is
        // sent as is.
        if(dailyLessonInfoBean.getId() != 0) {
            builder.setId(dailyLessonInfoBean.getId());
        }
        builder.setLessonName(dailyLessonInfoBean.getLesson_name());
        builder.setBackground(dailyLessonInfoBean.getBackground());
        builder.setClassroom(dailyLessonInfoBean.getClassroom());
        builder.setTeacher(dailyLessonInfoBean.getTeacher());
        builder.setDayOfWeek(dayOfWeek);
        builder.setWeek(dailyLessonInfoBean.getWeek());
        // detail_week is copied as a whole list, next to the single week value.
        builder.addAllDetailWeek(dailyLessonInfoBean.getDetail_week());
        builder.setStartLessonIndex(dailyLessonInfoBean.getStart_lesson_index());
        builder.setEndLessonIndex(dailyLessonInfoBean.getEnd_lesson_index());
        builder.setTermIndex(termIndex);
        DailyLessonInfo dailyLessonInfo = builder.build();
        EditDailyLessonInfoRequest request = EditDailyLessonInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(dailyLessonInfo)
                .setTermIndex(termIndex)
                .build();
        return sendPackage(request, CommandUtil.EditDailyLessonInfo);
    }

    /**
     * The same ADD_COURSE event type is posted whether the request created or changed a lesson.
     * Success puts the server id on the event and failure puts the message; both branches carry
     * the sequence. Nothing is stored locally here.
     */
    public void responseEditDailyLessonInfo(byte[] buffer, int sequence) {
        try {
            EditDailyLessonInfoResponse response = EditDailyLessonInfoResponse.parseFrom(buffer);
            Log.i("aaa", "修改课程===" + JsonFormat.printToString(response));
            ScheduleEvent event = new ScheduleEvent();
            event.setType(ScheduleEvent.TYPE.ADD_COURSE);
            if (response.getResponse().getResult() == 200) {//200
                event.setId(response.getId());
                event.setSequece(sequence);
            } else {
                event.setMsg(response.getResponse().getMsg());
                event.setSequece(sequence);
            }
            event.setCode(response.getResponse().getResult());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询课表
     * @param termIndex
     * @return
     */
    public int requestQueryLessonInfo(int termIndex) {
        QuerySelfWeekLessonInfoRequest request = QuerySelfWeekLessonInfoRequest.newBuilder()
                .setAuth(getToken())
                .setTermIndex(termIndex)
                .build();
        return sendPackage(request, CommandUtil.QuerySelfLessonInfo);
    }

    public void responseQueryLessonInfo(byte[] buffer, int sequence) {
        try {
            QuerySelfWeekLessonInfoResponse response = QuerySelfWeekLessonInfoResponse.parseFrom(buffer);
            String json = JsonFormat.printToString(response);
            Log.i("aaa", "查询课表===" + json);
            ScheduleEvent event = new ScheduleEvent();
            event.setType(ScheduleEvent.TYPE.QUERY_LESSON_INFO);
            // With an empty or missing lesson list nothing is written, but the event is still
            // posted with the sequence and code.
            if (response.getResponse().getResult() == 200) {//200
                LessonInfoBean lessonBean = JSON.parseObject(json, LessonInfoBean.class);
                List<DailyLessonInfoBean> lessonList = lessonBean.getLesson_infos();
                if(lessonList != null && lessonList.size() > 0) {
                    for(int i = 0; i < lessonList.size(); i++) {
                        // Every lesson gets the current user id before saving, so the stored rows
                        // can be told apart by user.
                        lessonList.get(i).setUserId(SharedPreferenceUtil.getUserId());
                    }
                    // The batch runs in one transaction and replaces rows by key. Stored lessons
                    // that are missing from this reply are left in the table.
                    BaseApplication.getInstance().getDaoSession().getDailyLessonInfoBeanDao().insertOrReplaceInTx(lessonList);
                }
                event.setSequece(sequence);
            }
            event.setCode(response.getResponse().getResult());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除课程
     * @param id
     * @return
     */
    public int requestDeleteLessonInfo(long id, int termIndex) {
        DeleteDailyLessonInfoRequest request = DeleteDailyLessonInfoRequest.newBuilder()
                .setAuth(getToken())
                .setId(id)
                .setTermIndex(termIndex)
                .build();
        return sendPackage(request, CommandUtil.DeleteDailyLessonInfo);
    }

    /**
     * The id to remove locally comes from the request stored under this sequence, which is parsed
     * back from its payload bytes. The row deleted is therefore the one whose id was sent. No
     * sequence is set on this event.
     */
    public void responseDeleteLessonInfo(byte[] buffer, int sequence) {
        try {
            DeleteDailyLessonInfoRequest request = DeleteDailyLessonInfoRequest.parseFrom(getSendPayload(sequence).getPayLoadByte());
            DeleteDailyLessonInfoResponse response = DeleteDailyLessonInfoResponse.parseFrom(buffer);
            Log.i("aaa", "deleteLesson===" + JsonFormat.printToString(response));
            ScheduleEvent event = new ScheduleEvent();
            event.setType(ScheduleEvent.TYPE.DELETE_LESSON_INFO);
            if (response.getResponse().getResult() == 200) {//200
                BaseApplication.getInstance().getDaoSession().getDailyLessonInfoBeanDao().deleteByKey(request.getId());
            }
            event.setCode(response.getResponse().getResult());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 导入课表（同步别人课表）
     * @param qrcode
     * @return
     */
    public int requestSyncScheduleInfo(String qrcode) {
        SyncScheduleInfoByQrcodeRequest request = SyncScheduleInfoByQrcodeRequest.newBuilder()
                .setAuth(getToken())
                .setQrcode(qrcode)
                .build();
        return sendPackage(request, CommandUtil.SyncScheduleInfo);
    }

    /**
     * Only the type and result code reach the event. No message or sequence is set and no local
     * table is touched.
     */
    public void responseSyncScheduleInfo(byte[] buffer, int sequence) {
        try {
            SyncScheduleInfoByQrcodeResponse response = SyncScheduleInfoByQrcodeResponse.parseFrom(buffer);
            Log.i("aaa", "同步===" + JsonFormat.printToString(response));
            ScheduleEvent event = new ScheduleEvent();
            event.setType(ScheduleEvent.TYPE.SYNC_SCHEDULE_INFO);
            event.setCode(response.getResponse().getResult());
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
