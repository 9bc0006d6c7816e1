// Stand-in for Android-PickerView (com.bigkoo.pickerview): date/time picker with one wheel per
// field switched on by the builder's type (year, month, day, hour, minute, second), kept in range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final NumberPicker[] wheelViews = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar a = options.startDate;
        Calendar b = options.endDate;
        if (a == null) {
            a = Calendar.getInstance();
            a.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (b == null) {
            b = Calendar.getInstance();
            b.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        start = a.before(b) ? a : b;
        end = a.before(b) ? b : a;
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clamp(date);

        for (int i = 0; i < wheelViews.length; i++) {
            NumberPicker wheel = addWheel();
            boolean shown = options.type != null && i < options.type.length && options.type[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheelViews[i] = wheel;
        }
        setRange(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        // Months always span 1 to 12 here, even in the first or last year of the range, and days
        // only follow the length of the month. The library narrows both wheels at the ends of the
        // range. Here a date outside the range is pulled back by clamp only when it is submitted.
        setRange(1, 1, 12);
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
        wheelViews[0].setValue(date.get(Calendar.YEAR));
        wheelViews[1].setValue(date.get(Calendar.MONTH) + 1);
        updateDays();
        wheelViews[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        wheelViews[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        wheelViews[4].setValue(date.get(Calendar.MINUTE));
        wheelViews[5].setValue(date.get(Calendar.SECOND));
        wheelViews[0].setOnValueChangedListener((p, o, n) -> updateDays());
        wheelViews[1].setOnValueChangedListener((p, o, n) -> updateDays());
    }

    @Override
    protected void onSubmit(View v) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(selected().getTime(), v);
        }
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheelViews[0].getValue(), wheelViews[1].getValue() - 1, wheelViews[2].getValue(),
                wheelViews[3].getValue(), wheelViews[4].getValue(), wheelViews[5].getValue());
        clamp(c);
        return c;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
    }

    private void setRange(int index, int min, int max) {
        NumberPicker wheel = wheelViews[index];
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheelViews[0].getValue(), wheelViews[1].getValue() - 1, 1);
        setRange(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
