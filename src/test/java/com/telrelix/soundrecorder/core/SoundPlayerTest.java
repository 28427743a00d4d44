package com.telrelix.soundrecorder.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

	@Test
	public void focusLossPausesDuckingLowersAndRegainResumesUnlessUserPaused() throws Exception {
		Field f = SoundPlayer.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		File file = File.createTempFile("rec", ".amr");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		SoundPlayer p = SoundPlayer.getInstance();
		p.play(file.getPath());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(am).getLastAudioFocusRequest().listener;
		ShadowMediaPlayer mp = shadowOf(p.mediaPlayer);
		assertTrue(p.mediaPlayer.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(p.mediaPlayer.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertFalse(p.mediaPlayer.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(p.mediaPlayer.isPlaying());
		assertEquals(1.0f, mp.getLeftVolume(), 0);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertTrue(p.mediaPlayer.isPlaying());
		assertEquals(0.1f, mp.getLeftVolume(), 0.001);
		p.pause();
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertFalse(p.mediaPlayer.isPlaying());
	}
}
