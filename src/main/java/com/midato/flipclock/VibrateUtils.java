/*
 * Static helpers that start and stop a looping vibration and a looping alarm ringtone. The static
 * fields keep what a start call created so that the matching stop call can end it. Calling a stop
 * method before any start does nothing.
 */
package com.midato.flipclock;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class VibrateUtils {
    public static Vibrator vibrator;
    public static Ringtone ringtone;

    public static void start_vibrate(Context context){
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE );
        // The first value is a delay, after which off and on alternate: wait 1000 ms, buzz 1000,
        // wait 1000, buzz 200, wait 200, buzz 200.
        long[] pattern={1000,1000,1000,200,200,200};//停止 开启 停止 开启
        vibrator.vibrate(pattern, 0);//从下标0开始循环震动
    }
    public static void stop_vibrate(){
        if (vibrator!=null){
            vibrator.cancel();
        }


    }


    public static void startAlarm(Context context) {
        // Plays the user's chosen default alarm sound and keeps it in ringtone so stopAlarm can
        // stop it.
        Uri alarmUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
        ringtone = RingtoneManager.getRingtone(context, alarmUri);
        ringtone.setLooping(true);
        ringtone.play();
    }

    public static void stopAlarm() {
        if(ringtone!=null)
        ringtone.stop();
    }

    /**
     * One-shot vibration lasting mill milliseconds. It uses a local Vibrator rather than the
     * static field.
     */
    public static void VIBRATOR(Context context,long mill){
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE );
        vibrator.vibrate(mill);
    }
}
