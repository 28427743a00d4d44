/*
 * Supplies the activity's two pages: a new RecorderFragment for position 0, a new
 * RecordListFragment for position 1, and null for any other position. FragmentPagerAdapter calls
 * getItem only when no fragment exists yet for that position.
 */
package com.telrelix.soundrecorder.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telrelix.soundrecorder.ui.RecordListFragment;
import com.telrelix.soundrecorder.ui.RecorderFragment;

public class RecordPagerAdapter extends FragmentPagerAdapter {

	public RecordPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = null;
		switch (position) {
		case 0:
			f = new RecorderFragment();
			break;
		case 1:
			f = new RecordListFragment();
			break;
		}

		return f;
	}

}
