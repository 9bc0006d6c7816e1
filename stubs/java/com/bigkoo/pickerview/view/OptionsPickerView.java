// Stand-in for Android-PickerView (com.bigkoo.pickerview): up to three independent option wheels.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheelViews = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = addWheel();
            wheel.setVisibility(View.GONE);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (this.options.optionsSelectChangeListener != null) {
                    this.options.optionsSelectChangeListener.onOptionsSelectChanged(
                            value(0), value(1), value(2));
                }
            });
            wheelViews[i] = wheel;
        }
    }

    public void setPicker(List<T> options1Items) {
        setNPicker(options1Items, null, null);
    }

    /** Sets the items of each wheel; a null list leaves that wheel out. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        fill(wheelViews[0], options1Items, options.option1);
        fill(wheelViews[1], options2Items, options.option2);
        fill(wheelViews[2], options3Items, options.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, options.option2, options.option3);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, options.option3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        select(wheelViews[0], option1);
        select(wheelViews[1], option2);
        select(wheelViews[2], option3);
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(value(0), value(1), value(2), v);
        }
    }

    private int value(int index) {
        NumberPicker wheel = wheelViews[index];
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    private void fill(NumberPicker wheel, List<T> items, int selected) {
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setVisibility(View.VISIBLE);
        select(wheel, selected);
    }

    private static void select(NumberPicker wheel, int position) {
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), position)));
    }
}
