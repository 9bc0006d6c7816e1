/*
 * Plays the white noise file named by playFilePath on one shared MediaPlayer, which
 * VoicePlayManager pauses before a voice clip plays. play reloads the file, takes transient audio
 * focus and starts. After the first pass ends, the player restarts and loops. pause stops output
 * and gives back focus but keeps the player.
 */
package com.midato.flipclock.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class WhiteNoiseSoundPlayManager {
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    /**
     * Must be set before play, which reads it every time it loads the file.
     */
    private String playFilePath;
    public String getPlayFilePath() {
        return playFilePath;
    }

    public void setPlayFilePath(String playFilePath) {
        this.playFilePath = playFilePath;
    }

    private static volatile WhiteNoiseSoundPlayManager instance;


    public static WhiteNoiseSoundPlayManager getInstance() {
        if (instance == null) {
            synchronized (WhiteNoiseSoundPlayManager.class) {
                if (instance == null) {
                    instance = new WhiteNoiseSoundPlayManager();
                }
            }
        }
        return instance;
    }

    private WhiteNoiseSoundPlayManager() {
    }

    /**
     * False when play has never created a player.
     */
    public boolean isPlaying() {
        if(mediaPlayer!=null){
            return    mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Gives back focus so other audio can resume. The next play call reloads the file and starts
     * from the beginning rather than at the paused position.
     */
    public void pause(){
        if(mediaPlayer!=null){
            try{
                mediaPlayer.pause();
                audioManager.abandonAudioFocus(onAudioFocusChangeListener);
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }

    public void play(Context context) {

        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (onAudioFocusChangeListener == null) {
                onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int i) {

                    }
                };
            }
            if (mediaPlayer== null) {
                mediaPlayer= new MediaPlayer();
            }
            // reset and setDataSource reload playFilePath on every call, so a changed path takes
            // effect and playback restarts at the beginning.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playFilePath);
            mediaPlayer.prepare();
            audioManager.requestAudioFocus(onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            mediaPlayer.start();

            // 播放结束
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After the first pass ends, the player restarts and looping is switched on,
                    // so the sound repeats until paused.
                    try{
                        if(mediaPlayer!=null){
                            mediaPlayer.start();
                            mediaPlayer.setLooping(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
