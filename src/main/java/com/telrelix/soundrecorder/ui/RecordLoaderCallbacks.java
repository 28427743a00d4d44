/*
 * Loader callbacks for the record list: creates a RecordLoader for the fragment's loader id and
 * hands each finished list to the adapter. It implements the raw LoaderCallbacks type, so
 * onLoadFinished casts the Object data to a record list before passing it on.
 */
package com.telrelix.soundrecorder.ui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.telrelix.data.loader.RecordLoader;
import com.telrelix.data.model.RecordItem;
import com.telrelix.soundrecorder.core.AppLogger;

import java.util.List;

class RecordLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	final RecordListFragment host;

	RecordLoaderCallbacks(RecordListFragment host) {
		this.host = host;
	}

	public void onRecordsLoaded(Loader<List<RecordItem>> loader,
			List<RecordItem> data) {
		AppLogger.log("RecordListFragment", "onLoadFinished");
		// Replaces the adapter's records on every finished load, including the reloads after
		// rename and delete.
		host.recordAdapter.setRecords( data);

	}

	@Override
	public Loader<List<RecordItem>> onCreateLoader(int id, Bundle args) {
		AppLogger.log("RecordListFragment", "onCreateLoader");
		Loader<List<RecordItem>> loader = null;
		// Only the record loader's id gets a loader; any other id returns null.
		switch (id) {
		case RecordListFragment.loaderId:
			loader = new RecordLoader(host.getActivity());
			break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onRecordsLoaded(loader, (List<RecordItem>) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		AppLogger.log("RecordListFragment", "onLoaderReset");
	}

}
