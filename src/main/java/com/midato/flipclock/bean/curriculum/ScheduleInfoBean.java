package com.midato.flipclock.bean.curriculum;

import java.io.Serializable;

/**
 * The schedule settings response as fastjson reads it from JsonFormat output: the response head
 * and the user's schedule_info.
 */
public class ScheduleInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ResponseBean response;
    private UserScheduleInfoBean schedule_info;

    public ScheduleInfoBean() {
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public UserScheduleInfoBean getSchedule_info() {
        return schedule_info;
    }

    public void setSchedule_info(UserScheduleInfoBean schedule_info) {
        this.schedule_info = schedule_info;
    }

    /**
     * The response head shared by the schedule beans: result code, request id and message.
     */
    public static class ResponseBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private long result;
        private String request_id;
        private String msg;

        public long getResult() {
            return result;
        }

        public void setResult(long result) {
            this.result = result;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
