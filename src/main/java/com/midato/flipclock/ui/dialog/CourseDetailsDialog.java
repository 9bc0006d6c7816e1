/*
 * Centered dialog showing one lesson's details from a DailyLessonInfoBean and offering delete and
 * edit actions. initView loads the UserScheduleInfoBean by the lesson's user id, binds the views
 * and sizes the window. It then calls initDate, which must run after the views are found and the
 * schedule is loaded. initDate fills in the name, classroom and teacher, turns the lesson indexes
 * into a time range from the schedule's lesson_time list, and lists the weeks the lesson falls in.
 * Button clicks close the dialog and pass the lesson id, plus the user id for editing, to an
 * optional OnItemClickListener.
 */
package com.midato.flipclock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBean;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBean;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBeanDao;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private DailyLessonInfoBean dailyLessonInfoBean;
    private UserScheduleInfoBean scheduleInfoBean;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    private TextView tvCourseName;
    private TextView tvClassName;
    private TextView tvTeacher;
    private TextView tvClassTime;
    private TextView tvWeekTerm;

    private Button btnDelete;
    private Button btnEditor;

    private ImageView imgCancel;

    private UserScheduleInfoBeanDao userScheduleInfoBeanDao;

    /**
     * The bean must be non-null: initView reads its user id, and initDate and onClick read its
     * other fields.
     */
    public CourseDetailsDialog(Context context,DailyLessonInfoBean dailyLessonInfoBean) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.dailyLessonInfoBean = dailyLessonInfoBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_details_dialog);
        //点击外部可以自动消失
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        userScheduleInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao();
        // The schedule is looked up by the lesson's user id; initDate reads the lesson times and
        // total weeks from it.
        scheduleInfoBean = userScheduleInfoBeanDao.load(dailyLessonInfoBean.getUserId());

        tvCourseName = findViewById(R.id.tv_course_name);
        tvClassName = findViewById(R.id.tv_classroom_name);
        tvTeacher = findViewById(R.id.tv_teacher_name);
        tvClassTime = findViewById(R.id.tv_class_time);
        tvWeekTerm = findViewById(R.id.tv_week_term);

        btnDelete = findViewById(R.id.btn_delete);
        btnEditor = findViewById(R.id.btn_editor);

        imgCancel = findViewById(R.id.img_detail_cancel);

        btnDelete.setOnClickListener(this);
        btnEditor.setOnClickListener(this);
        imgCancel.setOnClickListener( v-> dismiss());

        //获取当前Activity所在的窗体
        Window dialogWindow = getWindow();
        //获得窗口属性
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        layoutParams.width = getScreenWidth(getContext());
        //将属性设置给窗体
        dialogWindow.setAttributes(layoutParams);
        //设置Dialog居中显示
        getWindow().setGravity(Gravity.CENTER);
        //设置弹出动画
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        initDate();
    }

    private void initDate(){
        tvCourseName.setText(dailyLessonInfoBean.getLesson_name());
        tvClassName.setText(dailyLessonInfoBean.getClassroom());
        tvTeacher.setText(dailyLessonInfoBean.getTeacher());


        int start = dailyLessonInfoBean.getStart_lesson_index();
        int end = dailyLessonInfoBean.getEnd_lesson_index();

        // lesson_time holds a start string and an end string for each lesson in order, so lesson n
        // starts at index 2(n-1) and ends at 2(n-1)+1. Example: start 2 and end 3 read index 2 for
        // the start time and index 5 for the end time. Indexes are 1-based; 0, or a value past the
        // list, throws IndexOutOfBoundsException.
        List<String> strings = scheduleInfoBean.getLesson_time();

        String prevStartTime = strings.get((start-1)*2);
        String prevEndTime = strings.get((end-1)*2+1);

        String classTime = "";
        // A single lesson renders as 第2节 (start-end), and a span renders as 2-3节 (start-end); both
        // times come from the first and last lessons.
        if(start == end){
            classTime = String.format("第%s节 (%s-%s)",start,prevStartTime,prevEndTime);
        }else{
            classTime = String.format("%s-%s节 (%s-%s)",start,end,prevStartTime,prevEndTime);
        }

        tvClassTime.setText(classTime);

        // Raw list of Integer week numbers; only their string form is used below.
        List weeks = new ArrayList();
        // Week mode 0 lists every week from 1 to total_weeks. Mode 1 keeps even i, giving weeks 1,
        // 3, 5 and so on; mode 2 keeps odd i, giving weeks 2, 4, 6. Mode 3 walks detail_week and
        // lists each 1-based position whose flag equals 0. Any other mode leaves the list empty.
        // Example: total_weeks 5 with mode 2 gives 2 and 4.
        if(dailyLessonInfoBean.getWeek()==0){
            for (int i = 0; i < scheduleInfoBean.getTotal_weeks(); i++) {
                weeks.add(i+1);
            }
        }else if(dailyLessonInfoBean.getWeek()==1){
            for (int i = 0; i < scheduleInfoBean.getTotal_weeks(); i++) {
                if(i%2==0){
                    weeks.add(i+1);
                }
            }
        }else if(dailyLessonInfoBean.getWeek()==2){
            for (int i = 0; i < scheduleInfoBean.getTotal_weeks(); i++) {
                if(i%2==1){
                    weeks.add(i+1);
                }
            }
        }else if(dailyLessonInfoBean.getWeek()==3){
            for (int i = 0; i < dailyLessonInfoBean.getDetail_week().size(); i++) {
                if(dailyLessonInfoBean.getDetail_week().get(i) == 0){
                    weeks.add(i+1);
                }
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < weeks.size(); i++) {

            stringBuilder.append(weeks.get(i));
            stringBuilder.append("、");
        }
        // Each number is followed by 、, so the last character is dropped to remove the trailing
        // separator: [2, 4] builds 2、4、 and shows 2、4. An empty list shows an empty string.
        String Week = stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length()-1) : "";
        tvWeekTerm.setText(Week);

    }

    private static int getScreenWidth(Context context) {
        WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before dispatch, and the ids come from the bean passed to the
        // constructor; a click with no listener set only closes the dialog.
        dismiss();
        switch (view.getId()) {
            case R.id.btn_delete:
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteClick(dailyLessonInfoBean.getId());
                }
                break;
            case R.id.btn_editor:
                if (onItemClickListener != null) {
                    onItemClickListener.onEditorClick(dailyLessonInfoBean.getId(),dailyLessonInfoBean.getUserId());
                }
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener{

        void onDeleteClick(long id);

        void onEditorClick(long id,long userId);
    }
}
