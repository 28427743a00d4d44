/*
 * Runs a full recording through the activity's recorder page, reusing RecorderServiceTest's
 * helpers. Each button click queues a service start that deliver hands over, record writes the
 * current stretch's bytes, and idle moves the clock. It checks that the clock and wheel move while
 * recording and freeze while paused, and that stop joins both stretches into one named file and
 * empties the temp folder. It also checks that the pager and options menu are locked during
 * recording and freed after, and that the start and stop sounds play once each.
 */
package com.telrelix.soundrecorder.ui;

import static com.telrelix.soundrecorder.service.RecorderServiceTest.deliver;
import static com.telrelix.soundrecorder.service.RecorderServiceTest.idle;
import static com.telrelix.soundrecorder.service.RecorderServiceTest.record;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaActionSound;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.activity.SoundRecorderActivity;
import com.telrelix.soundrecorder.core.RecorderPaths;
import com.telrelix.soundrecorder.service.RecorderService;
import com.telrelix.soundrecorder.service.RecorderServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaActionSound;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RecorderFragmentTest {

	@Test
	public void recordPauseResumeStopThroughPage() throws Exception {
		// There is no @Before here, so mounted storage with room and an empty folder are set up by
		// hand.
		RecorderServiceTest.storage(1000);
		SoundRecorderActivity activity = Robolectric.buildActivity(SoundRecorderActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup().get();
		View record = activity.findViewById(R.id.record_button);
		View wheel = activity.findViewById(R.id.wheel_left);
		TextView time = (TextView) activity.findViewById(R.id.recording_time);
		View pager = activity.findViewById(R.id.viewpager);
		// A down event on the pager; onTouchEvent returning false means swiping is blocked.
		MotionEvent swipe = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);

		record.performClick();
		ServiceController<RecorderService> service = deliver(null);
		record("#!AMR\nAAA");
		idle(1000);
		String shown = time.getText().toString();
		float turned = wheel.getRotation();
		idle(1000);
		// Times are mm:ss strings, which compare in time order, so a later time sorts higher.
		assertTrue(time.getText().toString().compareTo(shown) > 0);
		assertNotEquals(turned, wheel.getRotation(), 0f);
		assertFalse(pager.onTouchEvent(swipe));
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// Creates and prepares the options menu as the system would; while recording it has no
		// items.
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		assertEquals(0, menu.size());
		assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.START_VIDEO_RECORDING));

		record.performClick();
		deliver(service);
		idle(1000);
		shown = time.getText().toString();
		turned = wheel.getRotation();
		idle(2000);
		assertEquals(turned, wheel.getRotation(), 0f);
		assertEquals(shown, time.getText().toString());

		record.performClick();
		deliver(service);
		// The second stretch: the saved file must be the first stretch followed by this one's
		// body, with the AMR header only once, giving #!AMR then AAABBB.
		record("#!AMR\nBBB");
		activity.findViewById(R.id.stop_button).performClick();
		deliver(service);
		idle(1000);
		String[] saved = RecorderServiceTest.saved();
		assertEquals(1, saved.length);
		// The name is R_, a four-digit year, then five two-digit fields joined by underscores.
		assertTrue(saved[0].matches("R_\\d{4}(_\\d\\d){5}\\.amr"));
		assertArrayEquals("#!AMR\nAAABBB".getBytes("US-ASCII"),
				Files.readAllBytes(new File(RecorderPaths.recorderDir, saved[0]).toPath()));
		assertEquals(0, new File(RecorderPaths.tempDir).list().length);
		assertTrue(pager.onTouchEvent(swipe));
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		assertTrue(menu.findItem(R.id.menu_setting).isVisible());
		assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.STOP_VIDEO_RECORDING));
	}
}
