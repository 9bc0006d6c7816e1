package com.midato.flipclock.calendar;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.DataBean;
import com.midato.flipclock.bean.MatterBean;
import com.midato.flipclock.bean.MatterBeanDao;
import com.midato.flipclock.bean.MatterStatusBean;
import com.midato.flipclock.bean.MatterStatusBeanDao;
import com.midato.flipclock.dbhelper.DataDBHelper;
import com.midato.flipclock.util.HideNavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar opened from the home screen: one month's grid (DateAdapter), the 24 hour rows of
 * the selected day (MatterAdapter, each row opens SaveMatterctivity) and the countdown days
 * (DateMatterAdapter). A day is keyed by its date as yyyyMMdd (DateUtils.getDayKey).
 */
public class DataActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int HOURS = 24;

    private ImageView iv_back;
    private TextView tv_data_title, tv_last_month, tv_next_month;
    private GridView gv_data;
    private ListView lv_matter, lv_days_matter;

    private int year, month, save_day;
    private long times;
    private DateAdapter dateAdapter;
    private MatterBeanDao matterBeanDao;
    private MatterStatusBeanDao matterStatusBeanDao;
    private List<MatterBean> matterBeans = new ArrayList<>();
    private List<DataBean> dataBeans = new ArrayList<>();
    private DateMatterAdapter dateMatterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_data_calendar);
        HideNavigationUtils.showNavigationBar(this);

        initData();
        initView();
        showMonth();
    }

    private void initData() {
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        save_day = DateUtils.getCurrentDayOfMonth();
        matterBeanDao = BaseApplication.getInstance().getDaoSession().getMatterBeanDao();
        matterStatusBeanDao = BaseApplication.getInstance().getDaoSession().getMatterStatusBeanDao();
        // One row per hour, ids 1 to 24 (id 1 is 0:00): SaveMatterctivity edits an existing row.
        for (long id = 1; id <= HOURS; id++) {
            if (matterBeanDao.load(id) == null) {
                DataDBHelper.insertMetterBean(new MatterBean(id, "", false));
            }
        }
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_data_title = findViewById(R.id.tv_data_title);
        tv_last_month = findViewById(R.id.tv_last_month);
        tv_next_month = findViewById(R.id.tv_next_month);
        gv_data = findViewById(R.id.gv_data);
        lv_matter = findViewById(R.id.lv_matter);
        lv_days_matter = findViewById(R.id.lv_days_matter);
        dateMatterAdapter = new DateMatterAdapter(this, dataBeans);
        lv_days_matter.setAdapter(dateMatterAdapter);

        iv_back.setOnClickListener(this);
        tv_last_month.setOnClickListener(this);
        tv_next_month.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saves made in SaveMatterctivity / SaveDateActivity show on return.
        showDay();
        dataBeans.clear();
        dataBeans.addAll(DataDBHelper.getAllDataBean());
        dateMatterAdapter.notifyDataSetChanged();
    }

    /** Draws the month of year/month and selects save_day in it. */
    private void showMonth() {
        final int[][] days = DateUtils.getMonthDays(year, month);
        dateAdapter = new DateAdapter(this, days, year, month);
        dateAdapter.setOnItemClickListener(new DateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int day, int i) {
                // Days of the neighbouring months are only drawn, not chosen.
                if (inMonth(day, i)) {
                    save_day = day;
                    dateAdapter.set_select(i);
                    dateAdapter.notifyDataSetChanged();
                    showDay();
                }
            }
        });
        dateAdapter.set_select(position(days, save_day));
        gv_data.setAdapter(dateAdapter);
        showDay();
    }

    /** Loads the hour rows of the selected day. */
    private void showDay() {
        tv_data_title.setText(year + "年" + month + "月" + save_day + "日");
        times = DateUtils.getDayKey(year, month, save_day);
        // MatterAdapter reads the day's one-off row without a null check: a day without one gets
        // an empty row (time 0 = no one-off).
        if (matterStatusBeanDao.load(times) == null) {
            DataDBHelper.insertMatterStatusBean(new MatterStatusBean(times, "", 0));
        }
        matterBeans.clear();
        matterBeans.addAll(matterBeanDao.queryBuilder().orderAsc(MatterBeanDao.Properties.Id).list());
        lv_matter.setAdapter(new MatterAdapter(this, matterBeans, times));
    }

    /** The same rule DateAdapter dims the cells by. */
    private static boolean inMonth(int day, int i) {
        return !(i < 7 && day > 20) && !(i > 20 && day < 15);
    }

    private static int position(int[][] days, int day) {
        for (int i = 0; i < days.length * 7; i++) {
            if (days[i / 7][i % 7] == day && inMonth(day, i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_last_month:
                turnMonth(-1);
                break;
            case R.id.tv_next_month:
                turnMonth(1);
                break;
        }
    }

    /** Moves by one month; today is selected in the current month, else the 1st. */
    private void turnMonth(int step) {
        month += step;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        save_day = (year == DateUtils.getYear() && month == DateUtils.getMonth())
                ? DateUtils.getCurrentDayOfMonth() : 1;
        showMonth();
    }
}
