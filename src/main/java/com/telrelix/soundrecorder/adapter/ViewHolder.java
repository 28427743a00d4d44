/*
 * Caches one list row's title, indicator and checkbox views; RecordListAdapter stores it as the
 * row's tag so the row can be reused.
 */
package com.telrelix.soundrecorder.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public TextView title;
	public ImageView indicator;
	public CheckBox checkBox;
	final RecordListAdapter adapter;
	
	ViewHolder(RecordListAdapter adapter) {
		this.adapter = adapter;
	}
}
