// Stand-in for Android-PickerView (com.bigkoo.pickerview): the settings a builder hands to its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;

    public String titleText = "";
    public String cancelText = "Cancel";
    public String submitText = "OK";
    public int titleSize = 18;
    public int contentTextSize = 18;
    public boolean outSideCancelable = true;
    public boolean isDialog;
    public int bgColor = Color.WHITE;
    public int titleBgColor = Color.parseColor("#F5F5F5");
    public int textColorCenter = Color.BLACK;
    public int dividerColor = Color.LTGRAY;
    public int itemsVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isAlphaGradient;

    // options picker
    public int option1, option2, option3;

    // time picker: year, month, day, hour, minute, second
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
