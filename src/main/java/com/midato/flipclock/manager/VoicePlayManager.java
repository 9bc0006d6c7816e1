/*
 * Plays one voice file at a time through a single MediaPlayer. init loads and synchronously
 * prepares the file. play pauses any white noise, takes transient audio focus and starts; on
 * completion it stops the player and calls the caller's listener. stopPlay halts playback,
 * releases focus and resets the audio mode, and reStart replays from the start, preparing again
 * when the player was stopped.
 */
package com.midato.flipclock.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class VoicePlayManager {
	private static volatile VoicePlayManager instance;
	private MediaPlayer mediaPlayer;
	/**
	 * True after stopPlay; a stopped MediaPlayer must be prepared again before it can start, which
	 * reStart checks.
	 */
	private boolean stopped;
	private AudioManager audioManager;
	private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

	public static VoicePlayManager getInstance() {
		if (instance == null) {
			synchronized (VoicePlayManager.class) {
				if (instance == null) {
					instance = new VoicePlayManager();
				}
			}
		}
		return instance;
	}

	private VoicePlayManager() {
	}


	/**
	 * 初始化播放器
	 */
	public void init(final String voiceFilePath) {
		// Halts any current playback before the player is reset for the new file.
		stopPlay();
		if (mediaPlayer== null) {
			mediaPlayer = new MediaPlayer();
		}
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(voiceFilePath);
			// prepare blocks until the file is ready; if it fails, the exception is printed and
			// the player stays unprepared.
			mediaPlayer.prepare();
			stopped = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/***
	 *  是否正在播放
	 */
	public boolean isPlaying(){
		if(mediaPlayer== null){
			return false;
		}
		try{
			return mediaPlayer.isPlaying();

		}catch (Exception e) {
			e.printStackTrace();
			return  false;
		}
	}


	/**
	 * init must have run first: this starts the already prepared player and does not load a file.
	 */
	public void play(Context context,final OnFinishVoiceListener onFinishVoiceListener) {
		try {
			if(WhiteNoiseSoundPlayManager.getInstance().isPlaying()){
				WhiteNoiseSoundPlayManager.getInstance().pause();
			}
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

			// Transient focus asks other apps to step aside briefly; the listener ignores focus
			// changes.
			audioManager.requestAudioFocus(onAudioFocusChangeListener,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

			mediaPlayer.start();

			// 播放结束
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Stops and releases focus before notifying, so the listener runs with the
					// player already stopped.
					stopPlay();
					onFinishVoiceListener.onFinishVoice();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void stopPlay() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				stopped = true;
			}
			audioManager.abandonAudioFocus(onAudioFocusChangeListener);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reStart() {
		if (mediaPlayer != null) {
			try {
				if (stopped) {
					mediaPlayer.prepare();
					stopped = false;
				}
				mediaPlayer.seekTo(0);
				mediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public interface OnFinishVoiceListener{
		public void onFinishVoice();
	}
}
