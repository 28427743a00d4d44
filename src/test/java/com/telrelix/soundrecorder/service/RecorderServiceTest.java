/*
 * Tests RecorderService by playing the system's part by hand. send starts the service with an
 * action intent. deliver takes that intent off Robolectric's started-service queue, then runs
 * create plus startCommand the first time, or only startCommand on the controller already built.
 * storage fakes a mounted card with a chosen number of free blocks, record writes the bytes
 * MediaRecorder would, and idle moves the main looper's clock so the service's timers run. Several
 * helpers are public static because RecorderFragmentTest reuses them.
 */
package com.telrelix.soundrecorder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.activity.SoundRecorderActivity;
import com.telrelix.soundrecorder.core.RecorderPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RecorderServiceTest {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Mounted storage with the given free blocks, and an empty recordings folder. */
	public static void storage(int freeBlocks) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Arguments are block count 1000, then free and available blocks both set to freeBlocks.
		// The tests show that 32 blocks refuse a start, while 33 start but soon run out.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, freeBlocks, freeBlocks);
		// Old recordings are deleted so saved() counts only what the current test writes.
		// listFiles gives null when the folder does not exist, hence the null check.
		File[] old = new File(RecorderPaths.recorderDir).listFiles();
		for (int n = 0; old != null && n < old.length; n++) {
			old[n].delete();
		}
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The system's part: hands the next intent the app started to the service. */
	public static ServiceController<RecorderService> deliver(ServiceController<RecorderService> service) {
		// Taking the intent off the queue means each startService is handed over once.
		Intent intent = shadowOf(app()).getNextStartedService();
		// A null controller means no service is running yet, so one is built and created;
		// otherwise the same instance gets the new intent. Flags 0 and start id 1 are passed every
		// time.
		return service == null ? Robolectric.buildService(RecorderService.class, intent).create()
				.startCommand(0, 1) : service.withIntent(intent).startCommand(0, 1);
	}

	static ServiceController<RecorderService> send(String action, ServiceController<RecorderService> service) {
		app().startService(new Intent(app(), RecorderService.class).setAction(action));
		return deliver(service);
	}

	/** Writes what MediaRecorder would into the running stretch. */
	public static void record(String audio) throws Exception {
		// The fake recorder's output path is the current stretch's file, so these bytes become
		// what the service saves. RecorderService.instance must already be set, so call this only
		// after a record action is delivered.
		FileOutputStream out = new FileOutputStream(shadowOf(RecorderService.instance.recorder).getOutputPath());
		out.write(audio.getBytes("US-ASCII"));
		out.close();
	}

	public static String[] saved() {
		return new File(RecorderPaths.recorderDir).list((dir, name) -> name.endsWith(".amr"));
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "US-ASCII");
	}

	@Before
	public void setUp() {
		// Every test starts with 1000 free blocks and an empty folder unless it calls storage
		// again.
		storage(1000);
	}

	@Test
	public void controlBarShowsTimeAndDrivesService() throws Exception {
		ServiceController<RecorderService> service = send(RecorderService.ACTION_RECORD, null);
		record("#!AMR\nA");
		idle(2000);
		Notification bar = shadowOf(service.get()).getLastForegroundNotification();
		// The bar is the foreground notification under this fixed id, the same id the always-show
		// test looks up.
		assertEquals(62343234, shadowOf(service.get()).getLastForegroundNotificationId());
		// Applying the RemoteViews gives real views whose clicks fire the buttons' PendingIntents.
		// Each fire queues a service start, which deliver then hands over.
		View view = bar.contentView.apply(app(), null);
		assertEquals("00:02", ((TextView) view.findViewById(R.id.bar_recording_time)).getText().toString());
		Intent open = shadowOf(bar.contentIntent).getSavedIntent();
		assertEquals(SoundRecorderActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("extra_action", 0));
		assertEquals(2, open.getIntExtra("triggrer_from_where", 0));

		view.findViewById(R.id.bar_record_button).performClick();
		deliver(service);
		assertEquals(2, RecorderService.getRecorderState());
		// The stop button is read from the newest notification rather than from the first view.
		shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app(), null)
				.findViewById(R.id.bar_stop_button).performClick();
		deliver(service);
		assertEquals(3, RecorderService.getRecorderState());
		assertEquals(1, saved().length);
		// With the always-show preference at its default, a stop keeps the service in the
		// foreground.
		assertFalse(shadowOf(service.get()).isForegroundStopped());
	}

	@Test
	public void recordTogglesPauseAndResumeAndLeavesPausesOutOfTime() {
		ServiceController<RecorderService> service = send(RecorderService.ACTION_STOP, null);
		assertEquals(0, RecorderService.getRecorderState());
		send(RecorderService.ACTION_RECORD, service);
		idle(2000);
		send(RecorderService.ACTION_RECORD, service);
		assertEquals(2, RecorderService.getRecorderState());
		idle(5000);
		send(RecorderService.ACTION_RECORD, service);
		idle(1000);
		assertEquals(1, RecorderService.getRecorderState());
		// Time trace: 2 s recording, 5 s paused, then 1 s recording gives 3, so paused time is not
		// counted.
		assertEquals(3, RecorderService.elapsedSeconds());
		send(RecorderService.ACTION_STOP, service);
		assertEquals(3, RecorderService.getRecorderState());
		send(RecorderService.ACTION_RECORD, service);
		assertEquals(0, RecorderService.elapsedSeconds());
	}

	@Test
	public void savedNameClashGetsNumbered() throws Exception {
		// These are the names the service would form for this second and the next two (R_ plus the
		// date to the second). Whichever of those seconds the save takes, its plain name is
		// already taken. The test expects exactly one file ending in (2).amr, holding the recorded
		// bytes.
		SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
		new File(RecorderPaths.recorderDir).mkdirs();
		for (int s = 0; s < 3; s++) {
			new File(RecorderPaths.recorderDir, "R_" + format.format(new Date(System.currentTimeMillis() + s * 1000)) + ".amr").createNewFile();
		}
		ServiceController<RecorderService> service = send(RecorderService.ACTION_RECORD, null);
		record("#!AMR\nA");
		send(RecorderService.ACTION_STOP, service);
		int numbered = 0;
		for (String name : saved()) {
			if (name.endsWith("(2).amr")) {
				numbered++;
				assertEquals("#!AMR\nA", read(new File(RecorderPaths.recorderDir, name)));
			}
		}
		assertEquals(1, numbered);
	}

	@Test
	public void noSpaceGivesToastAndNoRecording() {
		// With 32 free blocks the record action only shows the no_space toast and state stays 0.
		// The idle runs the posted toast, and the later stop saves nothing.
		storage(32);
		ServiceController<RecorderService> service = send(RecorderService.ACTION_RECORD, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app().getString(R.string.no_space), ShadowToast.getTextOfLatestToast());
		assertEquals(0, RecorderService.getRecorderState());
		send(RecorderService.ACTION_STOP, service);
		assertEquals(0, saved().length);
	}

	@Test
	public void spaceRunningOutStopsAndSaves() throws Exception {
		// 33 blocks are enough to start. Within 1 s the space check stops the recording, saves it,
		// and sends the stop action as the app's first broadcast.
		storage(33);
		send(RecorderService.ACTION_RECORD, null);
		record("#!AMR\nA");
		idle(1000);
		assertEquals(3, RecorderService.getRecorderState());
		assertEquals(1, saved().length);
		assertEquals("com.telrelix.soundrecorder.broadcast.ACTION_RECORD_STOP",
				shadowOf(app()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void callPausesUntilServiceEnds() {
		TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		ServiceController<RecorderService> service = send(RecorderService.ACTION_RECORD, null);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(2, RecorderService.getRecorderState());
		// The record action resumes to state 1 before the service is destroyed. Once destroyed it
		// must no longer hear the phone, so the off-hook change leaves state 1 instead of pausing
		// again.
		send(RecorderService.ACTION_RECORD, service).destroy();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals(1, RecorderService.getRecorderState());
	}

	@Test
	public void alwaysShowOffLeavesDismissableBar() {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		ServiceController<RecorderService> service = send(RecorderService.ACTION_RECORD, null);
		send(RecorderService.ACTION_STOP, service);
		// The preference is turned off after a stop, with no further action sent. The service must
		// then leave the foreground, and the notification's flags must be exactly auto-cancel.
		PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putBoolean("pref_key_always_show_control_bar", false).commit();
		assertTrue(shadowOf(service.get()).isForegroundStopped());
		assertEquals(Notification.FLAG_AUTO_CANCEL, shadowOf(manager).getNotification(62343234).flags);
		// With the setting already off, the stop itself leaves it dismissable
		send(RecorderService.ACTION_RECORD, service);
		assertFalse(shadowOf(service.get()).isForegroundStopped());
		send(RecorderService.ACTION_STOP, service);
		assertTrue(shadowOf(service.get()).isForegroundStopped());
		assertEquals(Notification.FLAG_AUTO_CANCEL, shadowOf(manager).getNotification(62343234).flags);
	}
}
