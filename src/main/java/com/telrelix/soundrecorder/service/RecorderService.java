/*
 * Runs recording as a foreground service that the UI and its notification bar drive only through
 * ACTION_RECORD and ACTION_STOP intents. State and timing live in static fields, so
 * getRecorderState and elapsedSeconds answer without binding; onCreate sets state back to 0.
 * startRecording, pauseRecording and stopRecording move state from 0 or 3 to 1, from 1 to 2, from
 * 2 back to 1, and from 1 or 2 to 3, and each rebuilds the notification. One handler carries the
 * one-second timer, the space check that may end the recording and the stop check. onCreate
 * registers call and preference listeners, and onDestroy removes them.
 */
package com.telrelix.soundrecorder.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.activity.SoundRecorderActivity;
import com.telrelix.soundrecorder.activity.SoundRecorderPreferenceActivity;
import com.telrelix.soundrecorder.core.AppLogger;
import com.telrelix.soundrecorder.core.RecorderPaths;
import com.telrelix.soundrecorder.core.RecordingSpaceEstimator;
import com.telrelix.soundrecorder.core.StorageUtil;
import com.telrelix.soundrecorder.core.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Records in stretches: each start or resume records into its own file in tempDir, and stop joins
 * them into one recording in recorderDir.
 */
public class RecorderService extends Service {
	/**
	 * Starts a recording, pauses the running one or resumes the paused one.
	 */
	public static final String ACTION_RECORD = "com.telrelix.soundrecorder.action.RECORD";
	public static final String ACTION_STOP = "com.telrelix.soundrecorder.action.STOP";

	/**
	 * 0 none yet, 1 recording, 2 paused, 3 stopped.
	 */
	static int state = 0;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no service is alive.
	 */
	static RecorderService instance = null;

	/**
	 * Time recorded by the finished stretches, and the start of the running one.
	 */
	private static long recordedMillis = 0L;
	private static long stretchStartedAt = 0L;

	Notification notification = null;
	NotificationManager notificationManager = null;
	RemoteViews remoteViews = null;
	/**
	 * Runs timerRunnable, spaceCheck and stopCheckTask on the thread that created the service;
	 * onDestroy clears all of them.
	 */
	Handler handler = new Handler();
	Runnable timerRunnable = new TimerUpdateTask(this);
	/**
	 * Raised by spaceCheck just before it posts stopCheckTask, and lowered only when a new
	 * recording begins.
	 */
	boolean shouldStop = false;

	private Runnable stopCheckTask = new StopCheckTask(this);
	private PhoneStateListener callListener = null;
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = null;
	private RecordingSpaceEstimator estimator = new RecordingSpaceEstimator();
	MediaRecorder recorder = null;
	private ArrayList<String> stretches = new ArrayList<String>();

	/**
	 * Checks the space estimate each second while recording and stops the recording when it runs
	 * out.
	 */
	private Runnable spaceCheck = new Runnable() {
		public void run() {
			// Runs only while recording. After a pause or a stop the chain simply ends, and
			// startRecording posts a fresh one.
			if (state == 1) {
				if (estimator.estimateRemainingSeconds() <= 0) {
					shouldStop = true;
					handler.post(stopCheckTask);
				} else {
					handler.postDelayed(this, 1000L);
				}
			}
		}
	};

	public static int getRecorderState() {
		return state;
	}

	/**
	 * Adds the finished stretches to the running one and truncates to whole seconds: 65000 ms
	 * recorded plus 2500 ms into the current stretch gives 67.
	 */
	public static long elapsedSeconds() {
		long millis = recordedMillis;
		if (state == 1) {
			millis += SystemClock.elapsedRealtime() - stretchStartedAt;
		}
		return millis / 1000L;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		state = 0;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		callListener = new CallStateListener(this);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				callListener, PhoneStateListener.LISTEN_CALL_STATE);
		prefListener = new AlwaysShowPrefListener(this);
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(prefListener);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Record toggles. While recording it pauses; from none, paused or stopped it starts, and
		// startRecording itself decides between a resume and a new recording.
		if (ACTION_RECORD.equals(intent.getAction())) {
			if (state == 1) {
				pauseRecording();
			} else {
				startRecording();
			}
		} else if (ACTION_STOP.equals(intent.getAction())) {
			stopRecording();
		}
		// The system does not restart the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				callListener, PhoneStateListener.LISTEN_NONE);
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(prefListener);
		// Drops the timer, the space check and the stop check, so none of them runs against a
		// destroyed service.
		handler.removeCallbacksAndMessages(null);
		instance = null;
		super.onDestroy();
	}

	/**
	 * From state 2 the next stretch begins; otherwise a new recording.
	 */
	private void startRecording() {
		// Checked before anything changes, so a refused start leaves a paused recording paused
		// with its stretches kept.
		if (!estimator.hasSpace()) {
			ToastUtil.showTextRes(R.string.no_space);
			return;
		}
		// Only a resume keeps earlier stretches and their time; from state 0 or 3 everything
		// restarts at zero.
		if (state != 2) {
			stretches.clear();
			recordedMillis = 0L;
			shouldStop = false;
			estimator.reset();
		}
		File tempDir = new File(RecorderPaths.tempDir);
		tempDir.mkdirs();
		// Named by position: the first stretch is stretch_0.amr, and the one after a single pause
		// is stretch_1.amr.
		String path = new File(tempDir, "stretch_" + stretches.size() + ".amr").getAbsolutePath();
		stretches.add(path);
		estimator.setSources(stretches.toArray(new String[0]), 0);
		// MediaRecorder needs this order: source, then output format, then encoder and file, then
		// prepare before start.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		try {
			recorder.prepare();
		} catch (IOException e) {
			// A stretch that never started is released and dropped from the list, and state stays
			// as it was.
			AppLogger.error("RecorderService", "prepare failed: " + e);
			recorder.release();
			recorder = null;
			stretches.remove(path);
			return;
		}
		recorder.start();
		// Stamped after start, so the stretch's time counts from when capture began.
		stretchStartedAt = SystemClock.elapsedRealtime();
		state = 1;
		showNotification();
		// Removing before posting keeps a single chain of each task when recording resumes.
		handler.removeCallbacks(timerRunnable);
		handler.removeCallbacks(spaceCheck);
		handler.postDelayed(timerRunnable, 1000L);
		handler.postDelayed(spaceCheck, 1000L);
	}

	/**
	 * Closes the current stretch's file and adds its length: started at 10000 and stopped at 14500
	 * adds 4500 ms.
	 */
	private void endStretch() {
		recorder.stop();
		recorder.release();
		recorder = null;
		recordedMillis += SystemClock.elapsedRealtime() - stretchStartedAt;
	}

	void pauseRecording() {
		if (state == 1) {
			endStretch();
			state = 2;
			showNotification();
		}
	}

	void stopRecording() {
		// Stop only acts on a recording under way; a second stop, or one before any start, does
		// nothing.
		if (state != 1 && state != 2) {
			return;
		}
		if (state == 1) {
			endStretch();
		}
		// Set before joining and notifying, so the bar shows the start icon and elapsedSeconds
		// counts only finished stretches.
		state = 3;
		joinStretches();
		sendBroadcast(new Intent("com.telrelix.soundrecorder.broadcast.ACTION_RECORD_STOP"));
		showNotification();
		if (!SoundRecorderPreferenceActivity.isAlwaysShowControlBar(this)) {
			// As AlwaysShowPrefListener does: posted again as auto-cancel, so it can be dismissed.
			stopForeground(true);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(62343234, notification);
		}
	}

	/**
	 * Copies the stretches into one file, keeping only the first one's 6-byte AMR header, and
	 * removes them.
	 */
	private void joinStretches() {
		File target = new File(RecorderPaths.recorderDir,
				StorageUtil.newRecordingName(".amr") + ".amr");
		byte[] buffer = new byte[4096];
		try {
			FileOutputStream out = new FileOutputStream(target);
			for (int n = 0; n < stretches.size(); n++) {
				FileInputStream in = new FileInputStream(stretches.get(n));
				if (n > 0) {
					in.skip(6);
				}
				int count;
				// read returns -1 at end of file, which ends the loop, and each write covers only
				// the count bytes just filled.
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
				in.close();
			}
			out.close();
		} catch (IOException e) {
			AppLogger.error("RecorderService", "join failed: " + e);
		}
		// The stretch files are deleted and the list is emptied after the copy in every case,
		// ready for the next recording.
		for (String stretch : stretches) {
			new File(stretch).delete();
		}
		stretches.clear();
	}

	void showNotification() {
		// Read before the views are built; 125 seconds shows as 2 and 5 through timer_format.
		long seconds = elapsedSeconds();
		remoteViews = new RemoteViews(getPackageName(), R.layout.notification_bar);
		remoteViews.setTextViewText(R.id.bar_recording_time, String.format(
				getString(R.string.timer_format), seconds / 60L, seconds % 60L));
		remoteViews.setImageViewResource(R.id.bar_record_button,
				state == 1 ? R.drawable.bar_record_pause : R.drawable.bar_record_start);
		// Record and stop each get their own request code and action, and each sends ACTION_RECORD
		// or ACTION_STOP back to this service.
		remoteViews.setOnClickPendingIntent(R.id.bar_record_button, PendingIntent.getService(
				this, 1, new Intent(this, RecorderService.class).setAction(ACTION_RECORD),
				PendingIntent.FLAG_IMMUTABLE));
		remoteViews.setOnClickPendingIntent(R.id.bar_stop_button, PendingIntent.getService(
				this, 2, new Intent(this, RecorderService.class).setAction(ACTION_STOP),
				PendingIntent.FLAG_IMMUTABLE));
		// These extras make SoundRecorderActivity open the recorder page and log that it came from
		// the bar, as SoundRecorderActivityTest checks.
		Intent open = new Intent(this, SoundRecorderActivity.class);
		open.putExtra("extra_action", 1);
		open.putExtra("triggrer_from_where", 2);
		notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContent(remoteViews)
				.setContentIntent(PendingIntent.getActivity(this, 0, open,
						PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		// Called on every update, which keeps the service in the foreground and replaces the shown
		// notification under the same id that stopRecording uses.
		startForeground(62343234, notification);
	}
}
