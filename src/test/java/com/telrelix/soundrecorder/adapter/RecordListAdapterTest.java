/*
 * Checks that the adapter's row checks follow the list's choice mode, and that a new record list
 * drops them.
 */
package com.telrelix.soundrecorder.adapter;

import static org.junit.Assert.*;

import android.app.Application;
import android.widget.ListView;

import com.telrelix.data.model.RecordItem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordListAdapterTest {

	@Test
	public void checksHoldOnlyInChoiceModeAndDropOnNewRecords() {
		Application app = RuntimeEnvironment.getApplication();
		ListView list = new ListView(app);
		RecordListAdapter a = new RecordListAdapter(app, list);
		RecordItem r = new RecordItem();
		// One RecordItem fills all three rows, so checks are kept by position, not by item.
		a.setRecords(Arrays.asList(r, r, r));
		a.checkAll();
		assertNull(a.getSelectedPositions());
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		a.checkAll();
		a.setChecked(1, false);
		assertArrayEquals(new int[] { 0, 2 }, a.getSelectedPositions());
		a.clearChecked();
		// While multiple-choice mode is on, clearChecked keeps both checks; it drops them only
		// once the mode is back to none.
		assertEquals(2, a.getCheckedCount());
		a.setRecords(Arrays.asList(r, r));
		assertEquals(0, a.getCheckedCount());
		a.checkAll();
		list.setChoiceMode(ListView.CHOICE_MODE_NONE);
		a.clearChecked();
		assertNull(a.getSelectedPositions());
	}
}
