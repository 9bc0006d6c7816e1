package com.midato.flipclock.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 数字输入框的范围限制。
 */
public class EditextInput {

    /**
     * Keeps the number typed into editText between min and max. A value above max is replaced by
     * max and one below min by min (e.g. with 499 and 1: "600" becomes "499", "0" becomes "1").
     * An empty field is left empty so the user can retype; text that is not a number is left too.
     */
    public static void inputWatch(final EditText editText, final int max, final int min) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                long value;
                try {
                    value = Long.parseLong(text);
                } catch (NumberFormatException e) {
                    return;
                }
                String fixed = null;
                if (value > max) {
                    fixed = String.valueOf(max);
                } else if (value < min) {
                    fixed = String.valueOf(min);
                }
                // Setting the text calls this watcher again; the fixed value is in range, so the
                // second pass changes nothing.
                if (fixed != null) {
                    editText.setText(fixed);
                    editText.setSelection(fixed.length());
                }
            }
        });
    }
}
