package com.midato.flipclock;

import android.content.Context;
import android.util.AttributeSet;

import com.midato.flipclock.ui.view.audio.CircularProgressView;

/**
 * Download progress of a white-noise file: a ring that fills clockwise from the top, 0 to 100.
 */
public class FileProgressView extends CircularProgressView {

    public FileProgressView(Context context) {
        this(context, null);
    }

    public FileProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 2, 100);
    }
}
