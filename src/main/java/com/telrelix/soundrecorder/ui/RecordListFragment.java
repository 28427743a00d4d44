/*
 * Lists saved recordings with inline playback: a tap plays, pauses or switches records, a long
 * press opens an action mode in which taps check rows, and a seek bar with time labels follows the
 * player. Records come from a loader that is restarted on resume and after rename, delete or
 * storage changes. The helper listener and receiver classes hold this fragment and use its
 * package-visible fields directly. The storage receiver lives from attach to detach, the
 * player-state and record-stop receivers from view creation to view destruction, and onAttach
 * requires the recorder activity as host.
 */
package com.telrelix.soundrecorder.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.ActionMode;
import com.db.recorder.joy.R;
import com.telrelix.data.model.RecordItem;
import com.telrelix.soundrecorder.activity.SoundRecorderActivity;
import com.telrelix.soundrecorder.adapter.RecordListAdapter;
import com.telrelix.soundrecorder.core.AppLogger;
import com.telrelix.soundrecorder.core.RecorderPaths;
import com.telrelix.soundrecorder.core.SoundPlayer;
import com.telrelix.soundrecorder.core.ToastUtil;

import java.util.List;

public class RecordListFragment extends SherlockFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * The id of the record loader; rename, delete and the media receiver restart it by this id.
	 */
	static final int loaderId = 1;

	View listTopNavigation = null;
	ListView recordList = null;

	/**
	 * Written by TimerRunnable and ProgressSeekListener while a record plays or is paused.
	 */
	TextView currentTime = null;
	TextView totalTime = null;
	SeekBar playProgress = null;

	private ImageButton goToMainButton = null;
	private ImageButton goToFileExplorerButton = null;

	ViewGroup playbackContainer = null;

	/**
	 * Built in bindViews; DeleteClickListener and RenameCallback read checked positions and record
	 * paths from it.
	 */
	RecordListAdapter recordAdapter = null;

	/**
	 * Row last tapped for playback; -1 until the first tap.
	 */
	int selectedIndex = -1;
	/**
	 * Row that opened the action mode; -1 until the first long press.
	 */
	int longClickedIndex = -1;

	/**
	 * Set in onAttach and cleared in onDetach, so onClick uses it only while attached.
	 */
	SoundRecorderActivity host = null;

	/**
	 * Bound to the looper of the thread that creates the fragment; TimerRunnable reposts itself on
	 * it.
	 */
	Handler handler = new Handler();

	/**
	 * onDetach resets this so TimerRunnable stops rescheduling once the fragment leaves its
	 * activity.
	 */
	boolean playing = false;

	/**
	 * Non-null while the long-press action mode is open; delete, rename and onDestroyView finish
	 * it and set it back to null.
	 */
	ActionMode actionMode = null;

	/**
	 * Null while unregistered, which lets registerMediaReceiver skip a second registration.
	 */
	private BroadcastReceiver mediaReceiver = null;

	/**
	 * Each helper below keeps this fragment and acts on its fields only when it runs.
	 */
	TextInputCallback renameCallback = new RenameCallback(this);

	DialogInterface.OnClickListener deleteListener = new DeleteClickListener(this);

	Runnable timerUpdater = new TimerRunnable(this);

	private BroadcastReceiver stopReceiver = new RecordStopReceiver(this);

	private BroadcastReceiver stateReceiver = new PlayerStateReceiver(this);

	private SeekBar.OnSeekBarChangeListener seekListener = new ProgressSeekListener(
			this);

	/**
	 * The file data scheme is needed because these storage broadcasts carry a file URI, and a
	 * filter without a scheme would not match them.
	 */
	private void registerMediaReceiver() {
		if (mediaReceiver == null) {
			mediaReceiver = new MediaMountReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addDataScheme("file");
			getActivity().registerReceiver(mediaReceiver, filter);
		}
	}

	/**
	 * Looks up every view, builds the adapter, and wires the click, long-click and seek listeners;
	 * the rest of the class expects these fields to be set once onViewCreated has run.
	 */
	private void bindViews(View view) {
		goToMainButton = (ImageButton) view.findViewById(R.id.go_to_main);
		goToFileExplorerButton = (ImageButton) view
				.findViewById(R.id.go_to_fileexplorer);

		playbackContainer = (ViewGroup) view
				.findViewById(R.id.playback_container);
		currentTime = (TextView) view.findViewById(R.id.current_time);
		totalTime = (TextView) view.findViewById(R.id.total_time);

		playProgress = (SeekBar) view.findViewById(R.id.seekbar_play_progress);
		playProgress.setOnSeekBarChangeListener(seekListener);

		recordList = (ListView) view.findViewById(R.id.record_file_list);
		listTopNavigation = view.findViewById(R.id.list_top_navgation);

		recordAdapter = new RecordListAdapter(getActivity(), recordList);

		recordList.setAdapter(recordAdapter);

		recordList.setOnItemClickListener(this);
		recordList.setOnItemLongClickListener(this);

		goToMainButton.setOnClickListener(this);
		goToFileExplorerButton.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AppLogger.log("RecordListFragment", "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		AppLogger.log("RecordListFragment", "onAttach");
		super.onAttach(activity);
		// Any other activity fails fast with ClassCastException before a receiver is registered.
		if (activity instanceof SoundRecorderActivity) {
			this.host = (SoundRecorderActivity) activity;
		} else {
			throw new ClassCastException("host activity must be "
					+ SoundRecorderActivity.class.getName());
		}
		// Paired with the unregister in onDetach.
		registerMediaReceiver();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_to_main:
			host.showMainPage(true);
			break;
		case R.id.go_to_fileexplorer:
			try {
				Intent intent = new Intent();
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// The intent carries only the default category and a file URI for the recordings
				// folder; if no activity matches, startActivity throws and the catch shows a toast
				// instead.
				intent.setData(Uri.parse("file://" + RecorderPaths.recorderDir));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showText(getString(R.string.proper_app_not_found));
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppLogger.log("RecordListFragment", "onCreateView");
		return inflater.inflate(R.layout.record_file_list, container, false);
	}

	@Override
	public void onDestroy() {
		AppLogger.log("RecordListFragment", "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		AppLogger.log("RecordListFragment", "onDestroyView");
		super.onDestroyView();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(stateReceiver);
		getActivity().unregisterReceiver(stopReceiver);
		// Ends the action mode together with the list view it acts on.
		if (actionMode != null) {
			actionMode.finish();
			actionMode = null;
		}
	}

	@Override
	public void onDetach() {
		AppLogger.log("RecordListFragment", "onDetach");
		playing = false;
		if (mediaReceiver != null) {
			// Unregistered through the activity it was registered on, and nulled so a later attach
			// registers it again.
			getActivity().unregisterReceiver(mediaReceiver);
			mediaReceiver = null;
		}
		super.onDetach();
		this.host = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// While the action mode is open a tap checks or unchecks the row instead of playing it.
		if (actionMode != null) {
			recordAdapter.setChecked(position, !recordAdapter.isChecked(position));
			return;
		}
		// Clears the adapter's play-state marks before the new play decision.
		recordAdapter.clearPlayState();
		selectedIndex = position;
		String previousPlayingPath = SoundPlayer.getInstance().getCurrentPath();
		// State 2 counts as playing: tapping row B while A plays stops A and starts B, while
		// tapping A again, or any row when the player has no path, pauses.
		if (SoundPlayer.getInstance().getPlayState() == 2) {
			if (previousPlayingPath != null
					&& !previousPlayingPath.equals(recordAdapter
							.getRecord(position).getPath())) {
				SoundPlayer.getInstance().stop();
				SoundPlayer.getInstance().play(
						recordAdapter.getRecord(position).getPath());
			} else {
				SoundPlayer.getInstance().pause();
			}
		} else {
			// A paused player would resume its own file, so another record stops it first.
			if (!recordAdapter.getRecord(position).getPath().equals(previousPlayingPath))
				SoundPlayer.getInstance().stop();
			SoundPlayer.getInstance().play(
					recordAdapter.getRecord(position).getPath());
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Recorded before the action mode starts.
		longClickedIndex = position;
		actionMode = getSherlockActivity()
				.startActionMode(actionModeCallback);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onPause() {
		AppLogger.log("RecordListFragment", "onPause");
		super.onPause();
		com.c.a.g.b("page_record_list");
	}

	@Override
	public void onResume() {
		AppLogger.log("RecordListFragment", "onResume");
		super.onResume();
		// Restarting on every resume rereads the records, so files changed while the screen was
		// hidden show up.
		getLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
		com.c.a.g.a("page_record_list");
	}

	@Override
	public void onStop() {
		AppLogger.log("RecordListFragment", "onStop");
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		AppLogger.log("RecordListFragment", "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		IntentFilter filter = new IntentFilter();
		filter.addAction(SoundPlayer.actionPause);
		filter.addAction(SoundPlayer.actionPlay);
		filter.addAction(SoundPlayer.actionStop);
		// Player-state broadcasts arrive through LocalBroadcastManager, while the record-stop
		// action is a global broadcast on the activity; onDestroyView unregisters each through the
		// same route.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(stateReceiver,
				filter);
		IntentFilter stopFilter = new IntentFilter();
		stopFilter.addAction("com.telrelix.soundrecorder.broadcast.ACTION_RECORD_STOP");
		getActivity().registerReceiver(stopReceiver, stopFilter);
	}

	/**
	 * Declared after the helpers that refer to it, which is harmless because they read it only
	 * when they run.
	 */
	LoaderManager.LoaderCallbacks<List<RecordItem>> loaderCallbacks = new RecordLoaderCallbacks(
			this);

	private RecordActionModeCallback actionModeCallback = new RecordActionModeCallback(this);

}
