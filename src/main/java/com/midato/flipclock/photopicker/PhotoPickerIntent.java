package com.midato.flipclock.photopicker;

import android.content.Context;
import android.content.Intent;

/**
 * Intent for the ImageSelector picker screen. Start it with startActivityForResult; the chosen
 * paths come back as the ArrayList<String> extra "select_result". Picks one image unless set to
 * MULTI, and at most 9 unless setMaxTotal says otherwise.
 */
public class PhotoPickerIntent extends Intent {
    /**
     * The picker activity of the ImageSelector library, named so this class does not load it.
     */
    private static final String PICKER_ACTIVITY = "com.donkingliang.imageselector.ImageSelectorActivity";
    public static final String EXTRA_SINGLE = "is_single";
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";

    public PhotoPickerIntent(Context context) {
        super();
        setClassName(context, PICKER_ACTIVITY);
        putExtra(EXTRA_SINGLE, true);
        putExtra(EXTRA_MAX_SELECT_COUNT, 9);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(EXTRA_SINGLE, model == SelectModel.SINGLE);
    }

    /**
     * How many more images may be picked; below 1 is taken as 1.
     */
    public void setMaxTotal(int total) {
        putExtra(EXTRA_MAX_SELECT_COUNT, Math.max(1, total));
    }
}
