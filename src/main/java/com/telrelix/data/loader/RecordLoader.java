package com.telrelix.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.telrelix.data.model.RecordItem;
import com.telrelix.soundrecorder.core.RecorderPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the .amr files in RecorderPaths.recorderDir, newest first, and keeps the last result in
 * records.
 */
public class RecordLoader extends AsyncTaskLoader {

	private List<RecordItem> records = new ArrayList<RecordItem>();	
	public RecordLoader(Context context) {
		super(context);
	}
	
	@Override
	protected void onForceLoad() {
		super.onForceLoad();
	}
	
	@Override
	public void onCanceled(Object data) {
		handleCanceled((List<RecordItem>) data);
	}
	
	/**
	 * Stores the list and passes it to super.deliverResult only when isStarted() is true. It then calls
	 * releaseRecords, which here only logs.
	 */
	public void deliverRecords(List<RecordItem> records) {
		Log.i("RecordFileLoader", "deliverResult");
		if ( isReset() ) {
			if (records != null) {
				releaseRecords(records);
			}		
			
		}
		this.records = records;
		
        if ( isStarted() ) {
        	super.deliverResult(records);
        }
        
        if (records != null) {
        	releaseRecords(records);
        }
	}

	@Override
	public void deliverResult(Object data) {
        deliverRecords((List<RecordItem>) data);
    }
	
	protected void releaseRecords(List<RecordItem> list) {
		Log.i("RecordFileLoader", "onReleaseResources");
	}

	
	public void handleCanceled(List<RecordItem> list) {
		super.onCanceled(list);
		Log.i("RecordFileLoader", "onCanceled");
		releaseRecords(list);
	}

	@Override
	public Object loadInBackground() {
		return loadRecordFiles();
	}

	@Override
    protected void onStartLoading() {
		Log.i("RecordFileLoader", "onStartLoading");
        if (records != null && records.size() > 0) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverRecords(records);
        } 
        
        forceLoad();
    }
  
	@Override
    protected void onStopLoading() {
		Log.i("RecordFileLoader", "onStopLoading");
        super.onStopLoading();
        cancelLoad();
    }
	
	@Override
    protected void onReset() {
		super.onReset();
		
		Log.i("RecordFileLoader", "onReset");
        
        onStopLoading();
        
        // The delivered list is this same object, so clearing it empties any list a caller still
        // holds. RecordListAdapter copies its rows and keeps them.
        if (records != null && records.size() > 0 ) {
        	releaseRecords(records);        	
        	records.clear();
        }
        
    }
    
    /**
     * Fills a new list on every call, so a reload on the worker thread never touches the list the
     * main thread was given in the records field. Names without the .amr suffix are skipped.
     */
    public List<RecordItem> loadRecordFiles() {
    	Log.i("RecordFileLoader", "loadInBackground");
        List<RecordItem> records = new ArrayList<RecordItem>();
        File dir = new File(RecorderPaths.recorderDir);
        // A missing directory, a path that is a plain file, or a directory that cannot be read
        // gives an empty list.
        if (dir.exists() && dir.isDirectory()) {
        	String files[] = dir.list();
        	if (files == null) {
        		files = new String[0];
        	}
        	for (String file : files) 
        	{
        		if (file.endsWith(".amr")) {
        			RecordItem record = new RecordItem();
        			// Cuts at the last ".amr": "take1.amr" gives "take1", and "a.amr.amr" gives
        			// "a.amr".
        			record.setName(file.substring(0, file.lastIndexOf(".amr")));
        			record.setPath(dir.getAbsolutePath() + File.separator + file);
        			File recordFile = new File(record.getPath());
        			record.setLastModified(recordFile.lastModified());
        			records.add(record);        		
        		}
        	}
        	if ( records.size() > 0) {
        		//sort by last modified time, newest first
        		Collections.sort(records, new RecordDateComparator(this));
        	}        
        }

		return records;
    }

}
