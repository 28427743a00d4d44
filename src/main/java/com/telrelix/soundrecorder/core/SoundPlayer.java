/*
 * Plays one audio file at a time through a single shared MediaPlayer and reports changes as local
 * broadcasts of actionPlay, actionPause and actionStop. playState goes from 0 to 1 when
 * startPlayback hands the path to prepareAsync, from 1 to 2 in onPrepared, between 2 and 3 through
 * pause and play, and back to 0 in stopPlayback, which completion and errors also call. play
 * requests audio focus and a stop releases it. PlayerFocusListener calls updatePlayback again when
 * focus changes, which pauses, ducks or restores the volume based on the controller's focus state.
 */
package com.telrelix.soundrecorder.core;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.telrelix.soundrecorder.application.MyApplication;

import java.io.File;

/**
 * <tt>{@link SoundPlayer}</tt>负责音频播放，单例模式，全局维护一个实例对象</br>
 * 注意！</br>
 * 该类仅仅实现了MediaPlayer的三个回调接口：</br>
 * MediaPlayer.OnPreparedListener</br>
 * MediaPlayer.OnCompletionListener</br>
 * MediaPlayer.OnErrorListener</br>
 * 并没有给出Seekbar的事件监听处理
 */
public class SoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {
	static final String logTag = SoundPlayer.class.getSimpleName();
	
	public static final String actionPlay = SoundPlayer.class.getName()
			+ ".ACTION_PLAY";
	public static final String actionPause = SoundPlayer.class.getName()
			+ ".ACTION_PAUSE";
	public static final String actionStop = SoundPlayer.class.getName()
			+ ".ACTION_STOP";

	private static SoundPlayer instance = null;
	int playState = 0;//播放状态：0 停止，1 准备中，2 播放中，3 暂停
	private Context context = null;
	private AudioFocusController focusController = null;
	private String currentPath = null;//当前播放的路径
	MediaPlayer mediaPlayer = null;
	private LocalBroadcastManager broadcastManager = null;
	/**
	 * Field initializers run before the constructor body, so this listener exists when the
	 * constructor hands it to AudioFocusController.
	 */
	private AudioFocusCallback focusListener = new PlayerFocusListener(this);

	private SoundPlayer() {
		super();
		context = MyApplication.instance;
		focusController = new AudioFocusController(this, context,
				focusListener);
		broadcastManager = LocalBroadcastManager.getInstance(context);
	}

	/**
	 * Creates the instance on the first call, with the application context taken from
	 * MyApplication.instance.
	 */
	public static SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}

	/**
	 * A null path does nothing. A missing file, or one that preparing throws on, forces a full
	 * stop.
	 */
	private void startPlayback(String path) {
		AppLogger.info(logTag, "playSong");

		if (path != null) {
			File f = new File(path);
			if (f.exists() || f.isDirectory()) {
				// The state stays 0 while the player is set up and becomes 1 only after
				// setDataSource accepts the path.
				playState = 0;

				try {
					prepareMediaPlayer();

					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setDataSource(path);

					playState = 1;
					// Returns at once; playback continues in onPrepared, or in onError on failure.
					mediaPlayer.prepareAsync();
				} catch (Exception ioe) {
					AppLogger.error("MusicService",
							"IOException playing next song: "
									+ ioe.getMessage());
					ioe.printStackTrace();
					// Releases the focus that play acquired and tells the listeners it stopped.
					stopPlayback(true);
				}
			} else {
				AppLogger.info(logTag, "source file does not existed");
				stopPlayback(true);
			}
		}
	}

	/**
	 * Nulls the field so the next prepareMediaPlayer builds a new player with its listeners.
	 */
	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * A new player gets a partial wake lock and this object as its prepared, completion and error
	 * listener; an existing one is reset to idle so setDataSource can be called again.
	 */
	private void prepareMediaPlayer() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);

			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
		} else {
			mediaPlayer.reset();
		}
	}

	/**
	 * Needs a non-null mediaPlayer. Focus state 0 pauses, 1 plays at 0.1 volume, and 2 plays at
	 * full volume; start and its broadcast happen only if the player is not already playing.
	 */
	final void updatePlayback() {
		if (focusController.getFocusState() == 0) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				Intent intent = new Intent(actionPause);
				broadcastManager.sendBroadcast(intent);
			}
		} else {
			if (focusController.getFocusState() == 1) {
				mediaPlayer.setVolume(0.1f, 0.1f);
			} else {
				mediaPlayer.setVolume(1.0f, 1.0f);
			}

			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				Intent intent = new Intent(actionPlay);
				broadcastManager.sendBroadcast(intent);
			}
		}
	}

	/**
	 * Seeks only in the playing or paused state, once the file is prepared; in any other state the
	 * call is ignored.
	 */
	public void seekTo(int msec) {
		if (this.mediaPlayer != null) {
			if ((this.playState == 2)
					|| (this.playState == 3)) {
				this.mediaPlayer.seekTo(msec);
			}
		}
	}

	/**
	 * 播放音频,到底是播放还是重新播放由当前状态决定
	 */
	public void play(String path) {
		AppLogger.info(logTag, "processPlayRequest");
		focusController.acquireFocus();

		// Paused means the same player resumes and the path is ignored. In any other state,
		// playback restarts from the given path, even while something else is playing.
		if (playState == 3) {
			updatePlayback();
			playState = 2;
		} else {
			// Set first, so a failed start, which clears it, leaves it cleared.
			currentPath = path;
			startPlayback(path);
		}
	}

	/**
	 * Unless force is true, this only acts while playing or paused. So stop() during preparing, or
	 * when already stopped, does nothing.
	 */
	public void stopPlayback(boolean force) {
		AppLogger.info(logTag, "processStopRequest");
		// On a stop, the player is released, focus is given up, actionStop is broadcast and the
		// path is cleared.
		if (playState == 2
				|| playState == 3 || force) {
			playState = 0;

			releasePlayer();

			focusController.releaseFocus();

			Intent i = new Intent(actionStop);
			broadcastManager.sendBroadcast(i);
			
			currentPath = null;//清空当前路径
		}
	}

	public int getPlayState() {
		return this.playState;
	}

	/**
	 * Reports a position only while actually playing, so a paused player reports 0.
	 */
	public int getCurrentPosition() {
		if ((this.mediaPlayer != null) && (mediaPlayer.isPlaying())) {
			return this.mediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}

	/**
	 * Like seekTo, reads the player only once the file is prepared; otherwise 0.
	 */
	public int getDuration() {
		if ((this.mediaPlayer != null)
				&& ((this.playState == 2) || (this.playState == 3))) {
			return this.mediaPlayer.getDuration();
		} else {
			return 0;
		}
	}

	public String getCurrentPath(){
		return currentPath;
	}
	
	public void pause() {
		AppLogger.info(logTag, "processPauseRequest");
		// Only the playing state pauses; calls while preparing, paused or stopped are ignored.
		if (playState == 2) {
			playState = 3;
			mediaPlayer.pause();

			Intent i = new Intent(actionPause);
			broadcastManager.sendBroadcast(i);
		}
	}

	public void stop() {
		stopPlayback(false);
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Forced because the stop must happen even if the state has changed since playback began.
		stopPlayback(true);
		currentPath = null;//清空当前路径
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		// Each case only picks a log message; they all end in the same forced stop.
		switch (what) {
		case -38:
			AppLogger
					.error(logTag,
							"Error: what"
									+ what
									+ ", extra="
									+ extra
									+ ",see at http://blog.example/s/mediaplayer_error.html");
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			AppLogger.error(logTag,
					"Error: MEDIA_ERROR_UNKNOWN, extra=" + String.valueOf(extra));
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			AppLogger
					.error(logTag,
							"Error: MEDIA_ERROR_SERVER_DIED, extra="
									+ String.valueOf(extra));
			break;
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			AppLogger
					.error(logTag,
							"Error: MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, extra="
									+ String.valueOf(extra));
			break;
		default:
			AppLogger.error(logTag, "Error: what" + what + ", extra=" + extra);
		}

		stopPlayback(true);
		currentPath = null;//清空当前路径
		// True marks the error as handled, so MediaPlayer does not also call onCompletion.
		return true;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		// Sets state 2 before updatePlayback, so a focus gain that arrives later also resumes
		// playback.
		playState = 2;
		updatePlayback();
		Intent i = new Intent(actionPlay);
		broadcastManager.sendBroadcast(i);
	}
}
