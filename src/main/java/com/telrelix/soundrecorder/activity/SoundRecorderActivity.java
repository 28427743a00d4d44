/*
 * Hosts a two-page pager, with the recorder at page 0 and saved recordings at page 1, and picks
 * the starting page from the launching intent. onCreate builds the pager before handleIntent runs,
 * because handleIntent moves it; onNewIntent repeats the same routing for an instance that is
 * already running. The public pager methods let callers return to page 0, lock swiping or toggle
 * check mode per page. The options menu is hidden while the recorder service reports state 1, and
 * its items open the recordings folder or the settings screen.
 */
package com.telrelix.soundrecorder.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.c.a.g;
import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.adapter.RecordPagerAdapter;
import com.telrelix.soundrecorder.core.AppLogger;
import com.telrelix.soundrecorder.core.RecorderPaths;
import com.telrelix.soundrecorder.core.ToastUtil;
import com.telrelix.soundrecorder.service.RecorderService;
import com.telrelix.soundrecorder.widget.MyViewPager;

public class SoundRecorderActivity extends SherlockFragmentActivity {
	private MyViewPager pager = null;
	private RecordPagerAdapter pagerAdapter = null;

	private void handleIntent(Intent intent) {
		// An absent extra gives -1. Like any value other than 1 or 2, it leaves the page where it
		// is and only passes the desktop-icon label to g.a.
		int action = intent.getIntExtra("extra_action", -1);
		switch (action) {
		case 1:
			pager.setCurrentItem(0);
			
			// A "triggrer_from_where" value of 2 picks the notification-bar label; anything else,
			// including a missing extra, picks the desktop-icon label.
			int  fromWhere = intent.getIntExtra("triggrer_from_where", -1);
			switch(fromWhere){
			case 2:
				
			 g.a(SoundRecorderActivity.this,  "launchered_place",  "launcher_from_notification_bar");
			 break;
			 default:
				 g.a(SoundRecorderActivity.this,  "launchered_place",  "launcher_from_desktop_icon");
			}
			
			break;
		case 2:
			pager.setCurrentItem(1);
			int  fromWhere1 = intent.getIntExtra("triggrer_from_where", -1);
			switch(fromWhere1){
			case 2:			
			 g.a(SoundRecorderActivity.this,  "launchered_place",  "launcher_from_notification_bar");
			 break;
			 default:
				 g.a(SoundRecorderActivity.this,  "launchered_place",  "launcher_from_desktop_icon");
			}
			break;
		default:
			 g.a(SoundRecorderActivity.this,  "launchered_place",  "launcher_from_desktop_icon");
		}
		
	}

	public void showMainPage(boolean smoothScroll) {
		pager.setCurrentItem(0, smoothScroll);
	}

	public void setPagerScrollEnabled(boolean enable) {
		pager.setScrollEnable(enable);
	}

	public void setFirstPageCheckMode(boolean enable) {
		pager.setPageCheckMode(0, enable);
	}

	public void setSecondPageCheckMode(boolean enable) {
		pager.setPageCheckMode(1, enable);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLogger.log("SoundRecorderActivity", "onCreate");
		super.onCreate(savedInstanceState);
		g.a(false);
		g.c(this);
		
		
		setContentView(R.layout.viewpager);		
		pager = (MyViewPager) findViewById(R.id.viewpager);		
		pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());		
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);

		// With no intent there is nothing to route, so only the desktop-icon label is passed.
		if (getIntent() == null) {
			 g.a(SoundRecorderActivity.this,  "launchered_place",  "launcher_from_desktop_icon");
		}
		else {
			handleIntent(getIntent());
		}
		
		com.ads.admob.AdDisplay.showAds(this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		AppLogger.log("SoundRecorderActivity", "onNewIntent");
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_fm:
			try {
				Intent intent = new Intent();
				intent.addCategory(Intent.CATEGORY_DEFAULT);				
				intent.setData(Uri.parse("file://" + RecorderPaths.recorderDir));				
				startActivity(intent);	

			}
			catch (Exception ex)
			{
				ex.printStackTrace();				
				ToastUtil.showText(getString(R.string.proper_app_not_found));
				
			}
			break;
		case R.id.menu_setting:
			startActivity(new Intent(this, SoundRecorderPreferenceActivity.class));
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		AppLogger.log("SoundRecorderActivity", "onPause");

		super.onPause();
		g.a(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean ret = true;
		menu.clear();
		// Returning false keeps the menu from showing while the recorder state is 1, and the clear
		// above drops any items inflated earlier.
		if (RecorderService.getRecorderState() == 1) {
			ret = false;
		} else {
			getSupportMenuInflater().inflate(R.layout.view_list_menu, menu);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		AppLogger.log("SoundRecorderActivity", "onResume");
		super.onResume();
	
		g.b(this);
		
	}

	@Override
	protected void onStop() {
		AppLogger.log("SoundRecorderActivity", "onStop");

		super.onStop();
	}

}
