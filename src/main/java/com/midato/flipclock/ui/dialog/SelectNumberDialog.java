/*
 * Builds a duration picker dialog with three tabs: custom minutes and seconds on two
 * NumberPickers, a grid of preset durations, and a grid of past durations read from the database.
 * Callers construct it, call builder() to inflate the view and create the Dialog, set an
 * OnOkClickListener, then call show(), which rebuilds every listener and resets the pickers
 * through setLayout each time. A chosen duration reaches onOkclick as one int, after which the
 * dialog dismisses itself. The grid's adapter and the tab handlers share one list, which each grid
 * tab clears and refills before notifying the adapter.
 */
package com.midato.flipclock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.HistoryTimeBean;
import com.midato.flipclock.bean.HistoryTimeBeanDao;
import com.midato.flipclock.ui.adapter.SelectStudyAdapter;
import com.midato.flipclock.util.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SelectNumberDialog {
    private Context context;
    private Dialog dialog;
    private RelativeLayout lLayout_bg;
    private TextView tv_select_number;
    private TextView tv_study_number;
    private TextView tv_history;
    private NumberPicker np_min_number;
    private NumberPicker np_sen_number;
    private LinearLayout ll_custom;
    private GridView gv_study;
    private TextView tv_cancel;
    private TextView tv_save;

    /**
     * Current picker values, kept in step by the value-change listeners and read by the save
     * button; both are reset to 0 on every show.
     */
    private int min_sel = 0;
    private int sen_sel = 0;
    private SelectStudyAdapter adapter;
    /**
     * Default display captured at construction, used by builder to size the dialog relative to the
     * screen width.
     */
    private Display display;
    private OnOkClickListener onOkClickListener;
    private TextView tv_no_data;

    public SelectNumberDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before setCancelable or show, since both use the dialog created here.
     */
    public SelectNumberDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_select_number_dialog, null);

        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_save = view.findViewById(R.id.tv_save);
        tv_select_number = view.findViewById(R.id.tv_select_number);
        tv_study_number = view.findViewById(R.id.tv_study_number);
        tv_history = view.findViewById(R.id.tv_history);
        np_min_number = view.findViewById(R.id.np_min_number);
        np_sen_number = view.findViewById(R.id.np_sen_number);
        ll_custom = view.findViewById(R.id.ll_custom);
        gv_study = view.findViewById(R.id.gv_study);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Sets the content panel to 85% of the display width with wrap-content height, e.g. 1080
        // pixels becomes 918.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public SelectNumberDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    private void setLayout() {
        // Backing list shared with the adapter and with the tab and grid listeners below; they all
        // mutate this same instance, so notifyDataSetChanged sees their changes.
        List<Integer> datas = new ArrayList<>();
        adapter = new SelectStudyAdapter(context, datas);
        gv_study.setAdapter(adapter);
        // Minutes run 0 to 180 and seconds 0 to 59, so the longest custom duration is 180 * 60 +
        // 59 = 10859.
        np_min_number.setMaxValue(180);
        np_min_number.setMinValue(0);
        np_sen_number.setMaxValue(59);
        np_sen_number.setMinValue(0);
        np_min_number.setValue(0);
        np_sen_number.setValue(0);
        min_sel = 0;
        sen_sel = 0;
        // NumberPicker has public setTextColor and setTextSize from API 29; older versions fall
        // back to recolouring the wheel paint by reflection, with no size change.
        if (Build.VERSION.SDK_INT>28){
            // 会生效
            np_min_number.setTextColor(Color.WHITE);
            np_min_number.setTextSize(150);
            np_sen_number.setTextSize(150);
            np_sen_number.setTextColor(Color.WHITE);
        }else {
            setNumberPickerTextColor(np_min_number,Color.WHITE);
            setNumberPickerTextColor(np_sen_number,Color.WHITE);
        }
        np_min_number.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                min_sel = newVal;
                Log.e("选择的节点", newVal + "分钟");
            }
        });
        np_sen_number.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                sen_sel = newVal;
                Log.e("选择的节点", newVal + "秒");
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClickListener.ondismiss();
                dismiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects a zero duration; otherwise converts to seconds, e.g. 2 minutes and 30
                // seconds gives 2 * 60 + 30 = 150.
                if (min_sel == 0 && sen_sel == 0) {
                    ToastUtils.showToastLong("选择时间不可为0");
                } else {
                    onOkClickListener.onOkclick(min_sel * 60 + sen_sel);
                    dismiss();
                }
            }
        });


        tv_select_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_select_number.setBackgroundResource(R.drawable.shape_22_3a3a49);
                tv_study_number.setBackground(null);
                tv_history.setBackground(null);
                // Custom tab: shows the pickers and hides both the grid and the empty-history
                // text.
                ll_custom.setVisibility(View.VISIBLE);
                gv_study.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.GONE);
            }
        });

        tv_study_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_study_number.setBackgroundResource(R.drawable.shape_22_3a3a49);
                tv_select_number.setBackground(null);
                tv_history.setBackground(null);
                datas.clear();
                // Preset values passed unchanged to the same onOkclick that receives custom
                // durations as minutes * 60 + seconds, listed from 60 up to 16200.
                List<Integer> studys = new ArrayList<>();
                studys.add(60);
                studys.add(300);
                studys.add(600);
                studys.add(900);
                studys.add(1200);
                studys.add(1500);
                studys.add(1800);
                studys.add(2700);
                studys.add(3600);
                studys.add(4500);
                studys.add(5400);
                studys.add(7200);
                studys.add(9000);
                studys.add(10800);
                studys.add(13200);
                studys.add(16200);
                datas.addAll(studys);
                ll_custom.setVisibility(View.GONE);
                gv_study.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_history.setBackgroundResource(R.drawable.shape_22_3a3a49);
                tv_select_number.setBackground(null);
                tv_study_number.setBackground(null);
                datas.clear();
                // Loads every saved history row ordered by save time, descending, so the most
                // recent entries come first in the grid.
                List<HistoryTimeBean> history_times = BaseApplication.getInstance()
                        .getPublicDaoSession()
                        .getHistoryTimeBeanDao().queryBuilder()
                        .orderDesc(HistoryTimeBeanDao.Properties.Save_time)
                        .list();
                List<Integer> hists = new ArrayList<>();
                // With no history, only the empty-state text is shown and datas stays cleared.
                if (history_times.size() <= 0) {
                    ll_custom.setVisibility(View.GONE);
                    gv_study.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < history_times.size(); i++) {
                        hists.add(history_times.get(i).getHistory_time());
                    }
                    datas.addAll(hists);
                    adapter.notifyDataSetChanged();
                    ll_custom.setVisibility(View.GONE);
                    gv_study.setVisibility(View.VISIBLE);

                }

            }
        });


        gv_study.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position indexes datas, which holds whichever grid tab last filled it, and the
                // value goes straight to the listener.
                onOkClickListener.onOkclick(datas.get(position));
                dismiss();
            }
        });
    }

    //*********************反射设置NumberPicker选择轮画笔的颜色************************
    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        // Scans the children for an EditText; when one is present, the private mSelectorWheelPaint
        // field is recoloured and the picker redrawn, returning true. If the field cannot be found
        // or read, the exception is caught and the loop moves on, ending with false.
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                Field selectorWheelPaintField;
                try {
                    // getDeclaredField looks only at the runtime class of numberPicker, so the
                    // lookup succeeds only when that class itself declares the field.
                    selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    numberPicker.invalidate();
                    return true;
                } catch (NoSuchFieldException e) {

                } catch (IllegalAccessException e) {

                } catch (IllegalArgumentException e) {

                }
            }
        }
        return false;

    }

    public void show() {
        // setLayout runs on each show, building a fresh adapter and empty list and resetting both
        // pickers to 0, so earlier selections do not carry over.
        setLayout();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if builder has not yet created the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnOkClickListener {
        /**
         * Receives the chosen duration as one int; ondismiss is called only from the cancel
         * button.
         */
        void onOkclick(int time);

        void ondismiss();
    }

    public OnOkClickListener getOnOkClickListener() {
        return onOkClickListener;
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }
}
