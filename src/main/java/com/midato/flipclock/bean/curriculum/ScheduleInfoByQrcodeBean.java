/*
 * Response shape for a schedule fetched by QR code, as the sample JSON below shows: a status
 * object, the user's term settings and the lesson list. It only carries data from the parsed
 * response to callers and, unlike the two beans it holds, is not Serializable.
 */
package com.midato.flipclock.bean.curriculum;

import java.util.List;

public class ScheduleInfoByQrcodeBean {

    /**
     *  {
     *      "response": {
     *          "code": 1200,
     *          "message": "成功"
     *      },
     *      "user_schedule_info": {
     *          "total_weeks": 21,
     *          "school_begin": 1583949600000,
     *          "user_id": 1219,
     *          "id": 1,
     *          "lesson_count": 8,
     *          "term_index": 2
     *      },
     *      "lessons": [
     *              {
     *                  "week": 0,
     *                  "lesson_name": "人工智能",
     *                  "id": 1,
     *                  "day_of_week": "1",
     *                  "classroom": "第一实验楼302",
     *                  "start_lesson_index": 1,
     *                  "user_id": 1219,
     *                  "detail_week": [1,2,3,5,6,7,9,10,11,12,14,15,17,18,19],
     *                  "background": "ff9800",
     *                  "end_lesson_index": 2
     *              }
     *          ]
     *  }
     */

    private ScheduleInfoBean.ResponseBean response;
    /**
     * Term-level settings such as total weeks and lessons per day, held as a UserScheduleInfoBean.
     */
    private UserScheduleInfoBean user_schedule_info;
    /**
     * Lesson entries of the schedule; the getter returns this list as held, not copied.
     */
    private List<DailyLessonInfoBean> lessons;

    public ScheduleInfoBean.ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ScheduleInfoBean.ResponseBean response) {
        this.response = response;
    }

    public UserScheduleInfoBean getUser_schedule_info() {
        return user_schedule_info;
    }

    public void setUser_schedule_info(UserScheduleInfoBean user_schedule_info) {
        this.user_schedule_info = user_schedule_info;
    }

    public List<DailyLessonInfoBean> getLessons() {
        return lessons;
    }

    public void setLessons(List<DailyLessonInfoBean> lessons) {
        this.lessons = lessons;
    }
}
