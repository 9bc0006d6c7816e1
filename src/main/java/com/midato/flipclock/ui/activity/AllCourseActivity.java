/*
 * Lists every timetable row in the schedule table, each joined to its user row by user id, with
 * the signed-in user's entry moved to index 0 and the rest kept in load order. A timetable whose
 * user row is gone still appears, under a user built from its id alone. Clicks are told apart by
 * the user id of the row clicked, not by its position.
 */
package com.midato.flipclock.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBean;
import com.midato.flipclock.ui.adapter.CourseAdapter;
import com.midato.flipclock.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部课程表: every timetable kept on this device, mine first, then each one read through a
 * scanned QR code. Mine closes the list with RESULT_OK (ScheduleActivity reloads its lessons);
 * another one opens its preview, from which it can replace mine.
 */
public class AllCourseActivity extends BaseActivity implements CourseAdapter.OnItemClickListener {

    /**
     * Shared with the adapter from initView, so filling it in initData and notifying is enough to
     * show the rows.
     */
    private final List<UserInfoBean> userInfoList = new ArrayList<>();
    private CourseAdapter courseAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_all_course;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("全部课表");
        RecyclerView recyclerView = findViewById(R.id.rv_all_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CourseAdapter(userInfoList);
        courseAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(courseAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        long myId = SharedPreferenceUtil.getUserId();
        UserInfoBeanDao userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
        List<UserScheduleInfoBean> schedules = BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao().loadAll();
        for (UserScheduleInfoBean schedule : schedules) {
            UserInfoBean user = userInfoBeanDao.load(schedule.getUser_id());
            // Only user_id and username are set on this built user, so any other field it is asked
            // for, such as the QR code, was never filled.
            if (user == null) {
                // The owner's row is dropped after a replace; the timetable is still listed.
                user = new UserInfoBean();
                user.setUser_id(schedule.getUser_id());
                // The id as text becomes the shown name, e.g. id 1042 is listed as "1042".
                user.setUsername(String.valueOf(schedule.getUser_id()));
            }
            // Inserting at 0 reorders a load of A, mine, B into mine, A, B; if several rows had my
            // id, the last one loaded would end up first.
            if (schedule.getUser_id() == myId) {
                userInfoList.add(0, user);
            } else {
                userInfoList.add(user);
            }
        }
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetailClick(int position) {
        UserInfoBean user = userInfoList.get(position);
        // Compares with the stored user id again, not with position 0, since that is what decides
        // which entry is mine.
        if (user.getUser_id() == SharedPreferenceUtil.getUserId()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            startActivity(new Intent(this, CurriculumActivity.class)
                    .putExtra("userId", user.getUser_id())
                    .putExtra("qrcode", user.getCourseQrcode()));
        }
    }
}
