/*
 * Shows toasts through one shared Toast built on the application context; later calls only change
 * its text, so a new message replaces the one on screen.
 */
package com.midato.flipclock.util;

import android.widget.Toast;

import com.midato.flipclock.BaseApplication;

public class ToastUtils {

    /**
     * Created by whichever show method runs first; its duration stays fixed after that, because
     * later calls only set the text.
     */
    private static Toast toast;


    public static void showToastLong(String string) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getInstance(), string, Toast.LENGTH_LONG);
        } else {
            toast.setText(string);
        }
        toast.show();
    }


    public static void showToastShort(String string) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getInstance(), string, Toast.LENGTH_SHORT);
        } else {
            toast.setText(string);
        }
        toast.show();
    }

}
