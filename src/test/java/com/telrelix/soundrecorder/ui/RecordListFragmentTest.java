/*
 * Exercises RecordListFragment inside a real SoundRecorderActivity. setUp wipes the recordings
 * folder, adds three .amr files and one .txt with chosen modification times and a fake 5 s length,
 * opens the activity, and waits for the list to load. The helpers tap rows with timed touches,
 * read each row's name, playback mark and check box, and drive the action mode's menu and its
 * confirm dialogs. settle alternates short real sleeps with looper steps, giving work outside the
 * main looper real time to post back.
 */
package com.telrelix.soundrecorder.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.activity.SoundRecorderActivity;
import com.telrelix.soundrecorder.core.RecorderPaths;
import com.telrelix.soundrecorder.core.SoundPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordListFragmentTest {
	/**
	 * The same folder RecorderServiceTest writes to, so setUp empties it before each test.
	 */
	File dir = new File(RecorderPaths.recorderDir);
	SoundRecorderActivity act;
	RecordListFragment frag;
	ListView list;

	/**
	 * Same static-field reset as in SoundPlayerTest: a fresh player and a fresh broadcast manager
	 * for each test.
	 */
	static void reset(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	void rec(String name, long time) throws Exception {
		File f = new File(dir, name);
		f.createNewFile();
		// The modification time sets the list order, newest first: B (3000000), C (2000000), then
		// A (1000000).
		f.setLastModified(time);
		// Each file plays for 5000 ms after a 100 ms preparation delay in the fake player; the
		// length shows as 00:05.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()),
				new ShadowMediaPlayer.MediaInfo(5000, 100));
	}

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState("mounted");
		reset(SoundPlayer.class, "instance");
		reset(LocalBroadcastManager.class, "mInstance");
		dir.mkdirs();
		for (File f : dir.listFiles())
			f.delete();
		rec("A.amr", 1000000);
		rec("B.amr", 3000000);
		rec("C.amr", 2000000);
		rec("D.txt", 4000000);
		act = Robolectric.buildActivity(SoundRecorderActivity.class,
				new Intent().putExtra("extra_action", 2)).setup().get();
		frag = (RecordListFragment) act.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
		list = frag.recordList;
		settle();
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(20);
			idle(0);
		}
	}

	View row(int i) {
		return list.getChildAt(i);
	}

	/**
	 * The touch lands 5 px below the row's top. The hold time decides between a tap (0 ms) and a
	 * long press (1000 ms, past the usual long-press timeout), and the 300 ms after release lets a
	 * posted click run.
	 */
	void touch(int i, long ms) {
		float y = row(i).getTop() + 5;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		idle(ms);
		list.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, 5, y, 0));
		idle(300);
	}

	String names() {
		String s = "";
		for (int i = 0; i < list.getChildCount(); i++)
			s += ((TextView) row(i).findViewById(R.id.record_filename)).getText();
		return s;
	}

	int mark(int i) {
		ImageView v = (ImageView) row(i).findViewById(R.id.record_playback_indicator);
		// 0 means the mark is hidden; otherwise the drawable's resource id is returned, for
		// comparison with R.drawable values.
		return v.getVisibility() != View.VISIBLE ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	CheckBox box(int i) {
		return (CheckBox) row(i).findViewById(R.id.record_checkbox);
	}

	String title() {
		return frag.actionMode.getTitle().toString();
	}

	/**
	 * Runs an action-mode item as if tapped and lets posted work run. The menu is returned so its
	 * items can be checked afterwards.
	 */
	Menu menu(int id) {
		Menu m = frag.actionMode.getMenu();
		m.performIdentifierAction(id, 0);
		idle(0);
		return m;
	}

	DialogFragment dialog(String tag) {
		return (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
	}

	void ok(DialogFragment d) {
		((AlertDialog) d.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	@Test
	public void listShowsRecordingsNewestFirstAndReloadsOnSavedRecording() throws Exception {
		// D.txt is left out because only .amr files are listed.
		assertEquals("BCA", names());
		rec("E.amr", 5000000);
		// The recorder's stop broadcast makes the list reload and pick up E as the newest.
		act.sendBroadcast(new Intent("com.telrelix.soundrecorder.broadcast.ACTION_RECORD_STOP"));
		settle();
		assertEquals("EBCA", names());
	}

	@Test
	public void tapPlaysPausesSwitchesAndStopsAtTheEnd() {
		SoundPlayer p = SoundPlayer.getInstance();
		touch(0, 0);
		assertEquals(View.VISIBLE, frag.playbackContainer.getVisibility());
		assertEquals("00:05", frag.totalTime.getText().toString());
		assertEquals(R.drawable.bar_record_start, mark(0));
		// Tapping another row moves playback to C and clears B's mark.
		touch(1, 0);
		assertEquals(new File(dir, "C.amr").getPath(), p.getCurrentPath());
		assertEquals(0, mark(0));
		// A second tap on the playing row pauses it, giving state 3 and the pause mark.
		touch(1, 0);
		assertEquals(3, p.getPlayState());
		assertEquals(R.drawable.bar_record_pause, mark(1));
		touch(0, 0);
		assertEquals(new File(dir, "B.amr").getPath(), p.getCurrentPath());
		assertEquals(2, p.getPlayState());
		assertEquals(R.drawable.bar_record_start, mark(0));
		// B is 5 s long, so after 6 s playback has ended: state 0, the bar hidden and no mark.
		idle(6000);
		assertEquals(0, p.getPlayState());
		assertEquals(View.GONE, frag.playbackContainer.getVisibility());
		assertEquals(0, mark(0));
	}

	@Test
	public void draggingTheSeekBarMovesPlayback() {
		touch(0, 0);
		View bar = frag.playProgress;
		int w = bar.getWidth();
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w / 2, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w / 2, 5, 0));
		idle(0);
		// The drag ends at half the bar width, and progress must land between 45 and 65. The
		// player position must be 50 ms per progress step within 50 ms, which maps the 5000 ms
		// file onto 100 steps.
		assertEquals(55, frag.playProgress.getProgress(), 10);
		assertEquals(50 * frag.playProgress.getProgress(), SoundPlayer.getInstance().getCurrentPosition(), 50);
		// A record the user paused stays paused after a drag
		touch(0, 0);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w / 4, 5, 0));
		idle(0);
		assertEquals(3, SoundPlayer.getInstance().getPlayState());
	}

	@Test
	public void longPressChecksRowsCountsThemAndHoldsThePager() {
		// Holding row 1 for 1000 ms opens the action mode with that row checked. Inside the mode a
		// tap checks a row instead of playing it, so play state stays 0.
		touch(1, 1000);
		assertEquals("1 checked", title());
		assertTrue(box(1).isChecked());
		assertFalse(box(0).isChecked());
		touch(0, 0);
		assertEquals("2 checked", title());
		assertEquals(0, SoundPlayer.getInstance().getPlayState());
		// Select all checks all three rows, and with more than one checked, rename is hidden.
		assertFalse(menu(R.id.menu_select_all).findItem(R.id.menu_rename).isVisible());
		assertEquals("3 checked", title());
		assertTrue(box(2).isChecked());
		menu(R.id.menu_unselect_all);
		assertEquals("0 checked", title());
		// While the action mode is open, go_to_main leaves the pager on the list page; outside it
		// the button moves to page 0.
		act.findViewById(R.id.go_to_main).performClick();
		assertEquals(1, ((ViewPager) act.findViewById(R.id.viewpager)).getCurrentItem());
		frag.actionMode.finish();
		idle(0);
		assertNull(frag.actionMode);
		assertEquals(View.GONE, box(0).getVisibility());
	}

	void rename(String text) {
		InputDialogFragment d = (InputDialogFragment) dialog("rename");
		d.inputView.setText(text);
		ok(d);
	}

	@Test
	public void renameRefusesEmptyAndTakenNamesAndKeepsTheExtension() throws Exception {
		touch(0, 1000);
		menu(R.id.menu_rename);
		// The field starts with B's name without .amr. Empty input gives a toast and keeps the
		// dialog open. A name already taken fails and leaves B.amr in place, and the menu is used
		// again before the next try.
		assertEquals("B", ((InputDialogFragment) dialog("rename")).inputView.getText().toString());
		rename("");
		assertEquals(act.getString(R.string.input_not_allow_null), ShadowToast.getTextOfLatestToast());
		assertNotNull(dialog("rename"));
		rename("C");
		assertEquals(act.getString(R.string.rename_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(new File(dir, "B.amr").exists());
		menu(R.id.menu_rename);
		rename("N");
		settle();
		assertTrue(new File(dir, "N.amr").exists());
		// The list shows N where B was, and both the dialog and the action mode are gone.
		assertEquals("NCA", names());
		assertNull(dialog("rename"));
		assertNull(frag.actionMode);
	}

	@Test
	public void deleteRemovesCheckedFilesAfterConfirm() throws Exception {
		// Long-press B, tap A in row 2, then confirm delete: both files go, only C is listed and
		// the mode ends.
		touch(0, 1000);
		touch(2, 0);
		menu(R.id.menu_delete);
		ok(dialog("delete"));
		settle();
		assertFalse(new File(dir, "B.amr").exists());
		assertFalse(new File(dir, "A.amr").exists());
		assertEquals("C", names());
		assertNull(frag.actionMode);
	}

	@Test
	public void folderButtonWithoutFileManagerShowsToast() {
		// With activity checking on, starting an intent that no activity resolves fails, so the
		// folder button must fall back to the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		act.findViewById(R.id.go_to_fileexplorer).performClick();
		idle(0);
		assertEquals(act.getString(R.string.proper_app_not_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backButtonShowsRecorderPage() {
		act.findViewById(R.id.go_to_main).performClick();
		idle(0);
		assertEquals(0, ((ViewPager) act.findViewById(R.id.viewpager)).getCurrentItem());
	}
}
