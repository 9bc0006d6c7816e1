/*
 * Edits one date entry: an existing one when launched with a nonzero id extra, otherwise a new one
 * set to today. The views are found first, then the fields are filled from the stored entry or the
 * current date, then listeners are attached and the target label is written. The date label opens
 * a year-month-day picker whose choice resets year, month, day and id. Save writes the entry
 * through DataDBHelper, updates the single home-entry preference and closes the screen.
 */
package com.midato.flipclock.calendar;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.DataBean;
import com.midato.flipclock.bean.DataBeanDao;
import com.midato.flipclock.dbhelper.DataDBHelper;
import com.midato.flipclock.util.HideNavigationUtils;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

public class SaveDateActivity extends AppCompatActivity implements View.OnClickListener {

    private Button bt_cancel,bt_save;
    private CheckBox checkbox_weather,check_repeat;
    private EditText ed_content;
    private int year;
    private int month;
    private TextView tv_content;
    private int save_day;
    private long id;
    private DataBean bean;
    private DataBeanDao dataBeanDao;
    private boolean Home_status, repeat_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_data_save);
        HideNavigationUtils.showNavigationBar(this);
        // initData only finds views, so it must run before initView fills them. Listeners are
        // attached last so the setChecked calls in initView don't fire the change listeners or log
        // the analytics event.
        initData();
        initView();
        initEvent();
    }

    private void initEvent() {
        bt_cancel.setOnClickListener(this);
        bt_save.setOnClickListener(this);
        tv_content.setOnClickListener(this);
        // Only a user toggle reaches here, so the event is logged when someone turns the home flag
        // on, not when an entry that already has it is opened.
        checkbox_weather.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Home_status = isChecked;
                if(isChecked){
                    MobclickAgent.onEvent(SaveDateActivity.this,"clock.date.openfirst");
                }
            }
        });
        check_repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                repeat_status = isChecked;
            }
        });
        tv_content.setText("目标时间："+year + "-" + month+"-"+save_day);
    }

    private void initView() {
        // An id of 0 means a new entry; for an edit, the stored fields are copied into the form
        // and the stored id is kept.
        id = getIntent().getLongExtra("id", 0);
        if(id!=0){
            dataBeanDao = BaseApplication.getInstance().getDaoSession().getDataBeanDao();
            bean = dataBeanDao.load(id);
            year = bean.getYear();
            month = bean.getMonth();
            save_day = bean.getDay();
            ed_content.setText(bean.getContent());
            checkbox_weather.setChecked(bean.getHome_status());
            repeat_status = bean.getRepeat();
            check_repeat.setChecked(repeat_status);
        }else {
            Calendar calendarInstance = Calendar.getInstance();
            year = calendarInstance.get(Calendar.YEAR);
            month = calendarInstance.get(Calendar.MONTH)+1;
            save_day = calendarInstance.get(Calendar.DAY_OF_MONTH);

            // Keyed as the calendar keys a day: 2024-3-5 gives 20240305.
            id = DateUtils.getDayKey(year, month, save_day);
        }

    }

    private void initData() {
        bt_cancel = findViewById(R.id.bt_cancel);
        bt_save = findViewById(R.id.bt_save);
        checkbox_weather = findViewById(R.id.checkbox_weather);
        check_repeat = findViewById(R.id.check_repeat);
        ed_content = findViewById(R.id.ed_content);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.bt_save:
                MobclickAgent.onEvent(SaveDateActivity.this,"clock.date.set");
                DataBeanDao dataBeanDao = BaseApplication.getInstance().getDaoSession().getDataBeanDao();
                // The entry is looked up by id at save time. If none exists, a new bean is made
                // with that id, so a new date whose key matches an existing entry overwrites that
                // entry's fields.
                DataBean bean = dataBeanDao.load(id);
                Log.e("idididi",""+id);
                if (bean == null){
                    if(id!=0){
                        bean = new DataBean();
                        bean.setId(id);
                    }
                }
                // Home status is read again from the checkbox here, because the checkbox listener
                // is not yet attached when initView sets the box for an existing entry.
                Home_status = checkbox_weather.isChecked();
                bean.setYear(year);
                bean.setMonth(month);
                bean.setDay(save_day);
                bean.setContent(ed_content.getText().toString());
                bean.setHome_status(Home_status);
                bean.setRepeat(repeat_status);
                DataDBHelper.insertDataBean(bean);
                // The preference holds a single id: checking home points it at this entry.
                // Unchecking clears it to 0 only when it currently points here, which leaves
                // another entry's flag alone.
                if (Home_status){
                    SharedPreferenceUtil.sethome_data(this,id);
                }else{
                    if (SharedPreferenceUtil.gethome_data(this) == id){
                        SharedPreferenceUtil.sethome_data(this,0);
                    }
                }
                finish();
                break;
            case R.id.tv_content:
                select_brithday();
                break;
        }
    }

    private void select_brithday() {
        // 时间选择器
        Calendar rangeEnd = Calendar.getInstance();
        Calendar rangeStart = Calendar.getInstance();

        // Calendar months count from 0, so this is 1 February 1961. The end date's month 12 rolls
        // over under the default lenient calendar to 31 January of year+201.
        rangeStart.set(1961, 1, 1);
        rangeEnd.set(year+200,12,31);

        Calendar calendar = Calendar.getInstance();
        // The stored month counts from 1 and Calendar's from 0, so month 3 becomes 2 to open the
        // picker on March.
        calendar.set(year,month-1,save_day);

        TimePickerView pvTime = new TimePickerBuilder(SaveDateActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                year = c.get(Calendar.YEAR);//获取年
                month = c.get(Calendar.MONTH) + 1;//获取月份，0表示1月份
                save_day = c.get(Calendar.DAY_OF_MONTH);//获取日
                Log.e("时间戳",year+"年"+month+"月"+save_day+"天");
                // Picking a date moves the entry to that day's key, so when an existing entry is
                // open the save goes to the record for the new date, not the one that was loaded.
                id = DateUtils.getDayKey(year, month, save_day);

                tv_content.setText("目标时间："+year + "-" + month+"-"+save_day);

            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setRangDate(rangeStart, rangeEnd)//起始终止年月日设定
                .setDate(calendar)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)//条目间距倍数
                .isAlphaGradient(true)
                .build();
        // The picker is shown as a dialog. When it has one, its content is stretched to full width
        // and pinned to the bottom with a slide animation and a light dim.
        Dialog pvDialog = pvTime.getDialog();
        if (pvDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = pvDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//设置灰度值
            }
        }
        pvTime.show();
    }

}
