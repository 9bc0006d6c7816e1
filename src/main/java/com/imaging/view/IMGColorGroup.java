/*
 * Builds one equally weighted radio button per entry of R.array.imaging_colors, tints it and keeps
 * the colour in its tag, which is where the checked colour is read back from.
 */
package com.imaging.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.midato.flipclock.R;

/**
 * A row of pen colours (R.array.imaging_colors), one radio button each; the first is checked.
 */
public class IMGColorGroup extends RadioGroup {

    public IMGColorGroup(Context context) {
        this(context, null);
    }

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray colors = getResources().obtainTypedArray(R.array.imaging_colors);
        for (int i = 0; i < colors.length(); i++) {
            int color = colors.getColor(i, 0);
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            // getCheckColor reads the colour from this tag, not from the tint.
            button.setTag(color);
            button.setButtonTintList(ColorStateList.valueOf(color));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        colors.recycle();
        // Needs at least one colour in the array; the first starts checked.
        check(getChildAt(0).getId());
    }

    public int getCheckColor() {
        View checked = findViewById(getCheckedRadioButtonId());
        // With no button checked, the first button's colour is returned.
        return (int) (checked != null ? checked : getChildAt(0)).getTag();
    }
}
