// Stand-in for Android-PickerView (com.bigkoo.pickerview): the options picker's confirm callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Called on confirm with the selected position of each wheel (0 for an absent wheel). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
