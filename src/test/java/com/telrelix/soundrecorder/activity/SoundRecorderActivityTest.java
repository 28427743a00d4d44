/*
 * Robolectric checks of the main activity's launch and menu. A launcher intent opens on the
 * recorder page, with the list as the second page, and logs the desktop launch event. The
 * extra_action extra picks the page both at creation and in onNewIntent. The folder item shows a
 * toast when nothing can open it, and the settings item opens the preference screen, whose two
 * checkboxes write the values its static readers return.
 */
package com.telrelix.soundrecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;

import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.ui.RecordListFragment;
import com.telrelix.soundrecorder.ui.RecorderFragment;
import com.telrelix.soundrecorder.widget.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundRecorderActivityTest {

	/**
	 * Main action and launcher category, aimed explicitly at the activity as a home screen tap
	 * sends it.
	 */
	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.db.recorder.joy", SoundRecorderActivity.class.getName());
	}

	/**
	 * Messages logged under the Analytics tag, where the tests look for launch events.
	 */
	static List<String> analytics() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launcherIntentOpensRecorderPage() {
		SoundRecorderActivity activity = Robolectric.buildActivity(SoundRecorderActivity.class,
				launcher()).setup().get();
		MyViewPager pager = (MyViewPager) activity.findViewById(R.id.viewpager);

		assertEquals(0, pager.getCurrentItem());
		assertEquals(2, pager.getAdapter().getCount());
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so these
		// find page 0 and page 1.
		String page = "android:switcher:" + R.id.viewpager + ":";
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag(page + 0) instanceof RecorderFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag(page + 1) instanceof RecordListFragment);
		assertTrue(analytics().contains("event launchered_place launcher_from_desktop_icon"));
	}

	@Test
	public void extraActionPicksPageAlsoOnNewIntent() {
		ActivityController<SoundRecorderActivity> controller = Robolectric.buildActivity(
				SoundRecorderActivity.class, launcher().putExtra("extra_action", 2)).setup();
		MyViewPager pager = (MyViewPager) controller.get().findViewById(R.id.viewpager);
		assertEquals(1, pager.getCurrentItem());

		// extra_action 1 with triggrer_from_where 2 is what RecorderService's notification sends:
		// it goes back to page 0 and logs the notification-bar event.
		controller.newIntent(launcher().putExtra("extra_action", 1).putExtra("triggrer_from_where", 2));
		assertEquals(0, pager.getCurrentItem());
		assertTrue(analytics().contains("event launchered_place launcher_from_notification_bar"));

		controller.newIntent(launcher().putExtra("extra_action", 2));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void folderItemWithNoAppForItShowsToast() {
		SoundRecorderActivity activity = Robolectric.buildActivity(SoundRecorderActivity.class,
				launcher()).setup().get();
		// Makes startActivity fail when no activity resolves the intent, as on a device where no
		// app handles it.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.menu_fm);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.proper_app_not_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsItemOpensPreferencesWithBothSettings() {
		SoundRecorderActivity activity = Robolectric.buildActivity(SoundRecorderActivity.class,
				launcher()).setup().get();
		shadowOf(activity).clickMenuItem(R.id.menu_setting);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SoundRecorderPreferenceActivity.class.getName(), next.getComponent().getClassName());

		SoundRecorderPreferenceActivity settings = Robolectric.buildActivity(
				SoundRecorderPreferenceActivity.class, next).setup().get();
		CheckBoxPreference sound = (CheckBoxPreference) settings.findPreference("pref_key_enable_sound_effect");
		CheckBoxPreference bar = (CheckBoxPreference) settings.findPreference("pref_key_always_show_control_bar");
		// Sound effects default to on before any change.
		assertTrue(SoundRecorderPreferenceActivity.isSoundEffectEnabled(settings));
		// Checking a preference writes it to shared preferences at once, where the static readers
		// see it.
		sound.setChecked(false);
		bar.setChecked(false);
		assertEquals(false, SoundRecorderPreferenceActivity.isSoundEffectEnabled(settings));
		assertEquals(false, SoundRecorderPreferenceActivity.isAlwaysShowControlBar(settings));
	}
}
