/*
 * Process-wide singleton that records microphone audio to timestamped AMR-NB files in the app's
 * voice directory. startRecord ends any recording in progress, starts a new one and requests
 * transient audio focus so other playback pauses; stopRecord releases the recorder, abandons focus
 * and returns the file path; cancelRecord does the same and then deletes the file. getMaxAmplitude
 * polls the live recorder for a level and is meant to be called between start and stop.
 */
package com.midato.flipclock.manager;

import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class AudioRecordManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static AudioRecordManager INSTANCE;

    private MediaRecorder mediaRecorder;
    private String audioFileName;//文件路径
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    private AudioRecordManager() {
    }

    //获取单例
    public static AudioRecordManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AudioRecordManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AudioRecordManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 录音准备
     */
    public void startRecord() {

        // A recorder left from an earlier start is stopped first, so only one holds the microphone
        // and its focus request is balanced.
        if (mediaRecorder != null) {
            stopRecord();
        }

        try {
            // The current time in milliseconds gives each recording its own file; audioFileName
            // keeps the last path after stopping, which is what stopRecord returns.
            audioFileName = BaseApplication.getInstance().getVoiceSavePath() + File.separator + System.currentTimeMillis() + ".amr";
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(audioFileName);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }

        closeSound();
    }


    /**
     * 取消录音并删除录音文件
     */
    public void cancelRecord() {
        // Stopping first closes the file before it is deleted; if no recording ever started,
        // audioFileName is null and the File constructor's exception is caught below.
        stopRecord();

        try {
            File file = new File(audioFileName);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止录音
     */
    public String stopRecord() {
        try {
            // If stop throws, the error is printed and the recorder is still released; focus is
            // still given back and the last path is returned.
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
        // audioManager is only created in closeSound, so stopRecord relies on startRecord having
        // run at least once.
        recoverSound();
        return audioFileName;
    }

    /**
     * 获得当前的音量幅度，实现声纹
     */
    public double getMaxAmplitude() {
        try {
            // MediaRecorder returns the peak absolute sample since the previous call, 0 to 32767.
            int maxValue = mediaRecorder.getMaxAmplitude();
            double amplitudeDb ;
            // The listed manufacturers divide by 7000 instead of 32768: a peak of 3500 gives 0.5
            // there and about 0.107 elsewhere, and peaks above 7000 give values over 1 on them.
            if(Build.MANUFACTURER.contains("vivo")) {
                LogUtil.e("vivo");
                amplitudeDb = maxValue / 7000d;
            }else if(Build.MANUFACTURER.contains("HUAWEI")){
                LogUtil.e("HUAWEI");
                amplitudeDb = maxValue / 7000d;
            }else if(Build.MANUFACTURER.contains("Xiaomi")){
                LogUtil.e("Xiaomi");
                amplitudeDb = maxValue / 7000d;
            }else if(Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo")){
                LogUtil.e("OPPO");
                amplitudeDb = maxValue / 7000d;
            }else {
                amplitudeDb =  maxValue / 32768d;
            }

            LogUtil.e(maxValue+"amplitude");
            LogUtil.e(amplitudeDb+"amplitudeDb");

            return amplitudeDb;
        } catch (Exception e) {
            e.printStackTrace();

            return 0;
        }
    }

    /**
     * 请求音频焦点，暂停其他正在播放的音乐或者视频
     */
    private void closeSound() {
        if (audioManager == null) {
            audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(BaseApplication.getInstance().AUDIO_SERVICE);
        }

        if (onAudioFocusChangeListener == null) {
            onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {

                }
            };
        }

        // Transient focus asks other apps to pause; the listener ignores focus changes, so
        // recording goes on if focus is lost.
        audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    private void recoverSound() {
        audioManager.abandonAudioFocus(onAudioFocusChangeListener);
    }

}
