/*
 * Shows every saved date entry in a landscape, full-screen grid and lets the user go back or open
 * the editor for a new entry. On creation it reads the current year and month, seeds five fixed
 * holiday rows when the table is empty and the first-run flag is set, then binds views and click
 * listeners. The grid adapter shares the dataBeans list with this activity, and onResume reloads
 * that list from the DAO, so entries added, edited or deleted in the editor appear on return.
 */
package com.midato.flipclock.calendar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.DataBean;
import com.midato.flipclock.bean.DataBeanDao;
import com.midato.flipclock.bean.MatterBean;
import com.midato.flipclock.util.HideNavigationUtils;
import com.midato.flipclock.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class DataNewActivity extends AppCompatActivity implements View.OnClickListener {
    private DataBeanDao dataBeanDao;
    private int year;
    private int month;
    private ImageView iv_back, iv_days_matter;
    long          times;
    private String title;
    private GridView            list_view;
    private List<DataBean>      dataBeans  = new ArrayList<>();
    private List<MatterBean>    matterBeans  = new ArrayList<>();
    private DateMatterAdapter matterAdapter;
    private int save_day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_data_new);
        HideNavigationUtils.showNavigationBar(this);

        initData();
        initView();
        initEvent();
    }

    private void initData() {
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        dataBeanDao = BaseApplication.getInstance().getDaoSession().getDataBeanDao();
        List<DataBean> all = dataBeanDao.loadAll();
        // Seeding happens only when the table has no rows and the first-run flag holds. Ids use
        // the year-month-day key form, so 1 May 1970 is 19700501, and insertOrReplace overwrites a
        // row with the same id rather than adding a second.
        if (all.size()<=0){
            if (SharedPreferenceUtil.isFirstBurn(this)) {
                DataBean day = new DataBean(Long.valueOf(19700101), "元旦", 1970, 1, 1, 0, 0, false, true);
                dataBeanDao.insertOrReplace(day);
                day = new DataBean(Long.valueOf(19700501), "劳动节", 1970, 5, 1, 0, 0, false, true);
                dataBeanDao.insertOrReplace(day);
                day = new DataBean(Long.valueOf(19700601), "儿童节", 1970, 6, 1, 0, 0, false, true);
                dataBeanDao.insertOrReplace(day);
                day = new DataBean(Long.valueOf(19701001), "国庆节", 1970, 10, 1, 0, 0, false, true);
                dataBeanDao.insertOrReplace(day);
                day = new DataBean(Long.valueOf(19701225), "圣诞节", 1970, 12, 25, 0, 0, false, true);
                dataBeanDao.insertOrReplace(day);
            }
        }
        // Concatenates without zero padding, so 2024, 3 and 5 give 202435, while 2024, 12 and 5
        // give 2024125.
        times = Long.valueOf(""+year + month + DateUtils.getCurrentDayOfMonth());

    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        iv_days_matter.setOnClickListener(this);
    }

    private void initView() {
        list_view = findViewById(R.id.list_view);
        iv_back = findViewById(R.id.iv_back);
        iv_days_matter = findViewById(R.id.iv_days_matter);
        // The adapter holds this same dataBeans list, so the list must be changed in place with
        // clear and addAll, not reassigned, for the grid to see changes; at this point it is still
        // empty.
        matterAdapter = new DateMatterAdapter(DataNewActivity.this, dataBeans);
        list_view.setAdapter(matterAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after returning from the editor; reloading the whole table each
        // time keeps the grid in step with saves and deletes made elsewhere.
        dataBeans.clear();
        matterBeans.clear();
        List<DataBean> beans = dataBeanDao.loadAll();
        dataBeans.addAll(beans);
        matterAdapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_days_matter:
                startActivity(new Intent(DataNewActivity.this, SaveDateActivity.class).putExtra("year",year).putExtra("month",month).putExtra("day",save_day));
                break;
        }
    }


}
