/*
 * Response wrapper pairing the shared response status object with a list of lesson entries; both
 * are plain references with no checks, so either stays null if never set.
 */
package com.midato.flipclock.bean.curriculum;

import java.io.Serializable;
import java.util.List;

public class LessonInfoBean implements Serializable {

    private ScheduleInfoBean.ResponseBean response;
    private List<DailyLessonInfoBean> lesson_infos;

    public ScheduleInfoBean.ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ScheduleInfoBean.ResponseBean response) {
        this.response = response;
    }

    public List<DailyLessonInfoBean> getLesson_infos() {
        return lesson_infos;
    }

    public void setLesson_infos(List<DailyLessonInfoBean> lesson_infos) {
        this.lesson_infos = lesson_infos;
    }
}
