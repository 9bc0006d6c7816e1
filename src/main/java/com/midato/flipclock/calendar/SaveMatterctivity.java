/*
 * An Android screen that edits the text for one hour slot and saves it either as an every-day
 * entry on a MatterBean or as a one-time entry in a MatterStatusBean. onCreate forces landscape
 * full screen and inflates the layout. It then calls initData to find the views, initView to load
 * both records by the intent extras and fill the editor, and initEvent to attach the listeners.
 * The checkbox state is kept in repeat_status and only read when Save is pressed, which picks the
 * branch and finishes the activity.
 */
package com.midato.flipclock.calendar;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.MatterBean;
import com.midato.flipclock.bean.MatterBeanDao;
import com.midato.flipclock.bean.MatterStatusBean;
import com.midato.flipclock.bean.MatterStatusBeanDao;
import com.midato.flipclock.dbhelper.DataDBHelper;
import com.midato.flipclock.util.HideNavigationUtils;
import com.umeng.analytics.MobclickAgent;

public class SaveMatterctivity extends AppCompatActivity implements View.OnClickListener {
    private Button bt_cancel, bt_save;
    private CheckBox check_repeat;
    private EditText ed_content;
    private TextView tv_content;
    /**
     * Starts true and changes only when the checkbox reports a change, so an untouched checkbox
     * saves the text as an every-day entry.
     */
    private boolean repeat_status = true;
    private String content;
    private long id, matterStatusBean_id;


    private MatterStatusBeanDao dao;

    private MatterBeanDao matterBeanDao;
    private MatterBean matterBean;

    private MatterStatusBean matterStatusBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_data_save_matter);
        HideNavigationUtils.showNavigationBar(this);
        //查找控件
        initData();
        // Must run after initData, because it writes into ed_content and tv_content, which stay
        // null until initData has found them.
        initView();
        //设置监听
        initEvent();
    }

    private void initEvent() {
        bt_cancel.setOnClickListener(this);
        bt_save.setOnClickListener(this);
        check_repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                repeat_status = b;
            }
        });
    }

    private void initView() {
        dao = BaseApplication.getInstance().getDaoSession().getMatterStatusBeanDao();
        matterBeanDao = BaseApplication.getInstance().getDaoSession().getMatterBeanDao();


        // Primary key of the MatterBean, also written as the time of a one-time entry; it is 0
        // when the extra is absent.
        id = getIntent().getLongExtra("id", 0);
        // Used as the primary key of the MatterStatusBean, separate from id.
        matterStatusBean_id = getIntent().getLongExtra("time", 0);//这个是唯一的id

        // Null when no one-time entry exists for this key yet; onClick then creates one with this
        // key.
        matterStatusBean = dao.load(matterStatusBean_id);
        matterBean = matterBeanDao.load(id);
        content = getIntent().getStringExtra("content");
        // The caller must pass a content extra, since getStringExtra yields null when it is
        // missing.
        if (!content.isEmpty()) {
            ed_content.setText(content);
        }
        // Shows the hour as id minus one, e.g. id 9 is displayed as "时间：8:00".
        tv_content.setText("时间：" + (id - 1) + ":00");

    }

    private void initData() {
        bt_cancel = findViewById(R.id.bt_cancel);
        bt_save = findViewById(R.id.bt_save);

        check_repeat = findViewById(R.id.check_repeat);
        ed_content = findViewById(R.id.ed_content);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.bt_save:
                MobclickAgent.onEvent(this, "clock.date24.set");
                //判断是否是每天事务
                if (repeat_status) {//如果是每日事务
                    // The every-day branch changes only the MatterBean and leaves any stored
                    // one-time entry as it is.
                    matterBean.setEvery_day(ed_content.getText().toString());
                    matterBean.setEvery_day_status(true);
                } else {//如果是当日事务
                    // Clearing the every-day flag makes the slot use the one-time text stored
                    // below, keyed by matterStatusBean_id, with time set to id.
                    matterBean.setEvery_day_status(false);
                    if (matterStatusBean == null) {//如果之前未存在
                        matterStatusBean = new MatterStatusBean();
                        matterStatusBean.setId(matterStatusBean_id);
                        matterStatusBean.setOnce_content(ed_content.getText().toString());
                        matterStatusBean.setTime(id);
                    } else {//如果之前存在
                        matterStatusBean.setOnce_content(ed_content.getText().toString());
                        matterStatusBean.setTime(id);
                    }
                    // insertOrReplace overwrites an existing row with the same key, so editing an
                    // entry again updates it in place.
                    DataDBHelper.insertMatterStatusBean(matterStatusBean);
                }
                //存入日历
                DataDBHelper.insertMetterBean(matterBean);

                finish();
                break;

        }
    }
}
