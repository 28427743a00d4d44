/*
 * Drives the SoundPlayer singleton against Robolectric's fake media player and audio manager. Each
 * test first nulls the static singleton. It then gives a temp file's path either fake media info
 * or a prepare failure, plays it, and steps the main looper so the prepare finishes. One test
 * feeds focus changes straight into the listener the player registered; the other checks what a
 * failed prepare leaves behind.
 */
package com.telrelix.soundrecorder.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

	/**
	 * This works only on static fields. Setting one to null makes the next getInstance build a
	 * fresh object instead of reusing one from an earlier test.
	 */
	static void reset(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void focusLossPausesDuckingLowersAndRegainResumesUnlessUserPaused() throws Exception {
		reset(SoundPlayer.class, "instance");
		File file = File.createTempFile("rec", ".amr");
		// A 60000 ms length and no preparation delay, so the prepare completes on the next looper
		// step.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		SoundPlayer p = SoundPlayer.getInstance();
		p.play(file.getPath());
		// Asked while the file is still preparing, the length is 0 and playback goes on
		assertEquals(0, p.getDuration());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(60000, p.getDuration());
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		// The listener from the player's last focus request, so focus changes can be sent without
		// a second app.
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(am).getLastAudioFocusRequest().listener;
		ShadowMediaPlayer mp = shadowOf(p.mediaPlayer);
		assertTrue(p.mediaPlayer.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(p.mediaPlayer.isPlaying());
		// A duck while playback is already paused by a transient loss must not restart it.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertFalse(p.mediaPlayer.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(p.mediaPlayer.isPlaying());
		assertEquals(1.0f, mp.getLeftVolume(), 0);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertTrue(p.mediaPlayer.isPlaying());
		// A duck while playing keeps playback going at 0.1 volume; the 0.001 delta allows for
		// float rounding.
		assertEquals(0.1f, mp.getLeftVolume(), 0.001);
		p.pause();
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertFalse(p.mediaPlayer.isPlaying());
	}

	@Test
	public void fileThatCannotBePreparedStopsReleasesFocusAndTellsListeners() throws Exception {
		reset(SoundPlayer.class, "instance");
		// The broadcast manager is a static singleton too; nulling it drops receivers left
		// registered by earlier tests.
		reset(LocalBroadcastManager.class, "mInstance");
		Context app = RuntimeEnvironment.getApplication();
		final List<String> actions = new ArrayList<String>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				actions.add(intent.getAction());
			}
		}, new IntentFilter(SoundPlayer.actionStop));
		File file = File.createTempFile("bad", ".amr");
		// The fake player throws this IOException when the path is set as its data source.
		ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()),
				new IOException("unsupported"));
		SoundPlayer p = SoundPlayer.getInstance();
		p.play(file.getPath());
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, p.getPlayState());
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertNotNull(shadowOf(am).getLastAbandonedAudioFocusListener());
		assertEquals(Arrays.asList(SoundPlayer.actionStop), actions);
	}
}
