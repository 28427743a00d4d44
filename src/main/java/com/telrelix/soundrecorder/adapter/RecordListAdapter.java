/*
 * Backs the recordings list with its own copy of the records, a checked flag per position, and one
 * playing position with a play or pause flag. Each state change calls notifyDataSetChanged, so
 * getView redraws rows from these fields: the name, a play or pause indicator on the playing row
 * only, and a checkbox shown only while the list is in a choice mode. setChecked is the single
 * place that tells the listener, and it passes the recomputed checked count.
 */
package com.telrelix.soundrecorder.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.db.recorder.joy.R;
import com.telrelix.data.model.RecordItem;
import com.telrelix.soundrecorder.core.AppLogger;

import java.util.ArrayList;
import java.util.List;

/***
 * custom list view adapter
 * 
 */
public class RecordListAdapter extends BaseAdapter {
	private Context context = null;
	private List<RecordItem> records = new ArrayList<RecordItem>();
	private ListView listView = null;
	/**
	 * Keyed by position, not by record, so setRecords clears it whenever the list is replaced.
	 */
	private SparseBooleanArray checkedStates = new SparseBooleanArray();
	private OnItemCheckListener listener = null;
	/**
	 * -1 means no row shows the indicator.
	 */
	private int playingPosition = -1;
	private boolean playing = false;

	public RecordItem getRecord(int position) {
		return records.get(position);
	}

	public void clearPlayState() {
		this.playingPosition = -1;
		notifyDataSetChanged();
	}

	public void setChecked(int position, boolean checked) {
		checkedStates.put(position, checked);
		if (listener != null) {
			listener.onItemChecked(position, getItemId(position), checked,
					getCheckedCount());
		}
		notifyDataSetChanged();
	}

	public void setListener(OnItemCheckListener listener) {
		this.listener = listener;
	}

	public RecordListAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	public void setRecords(List<RecordItem> records) {
		if (this.records != null) {
			this.records.clear();
		}
		if (records != null) {
			AppLogger.log("RecordListAdapter", "new data size:" + records.size());
			// Items are copied into this adapter's own list, so later changes to the caller's list
			// do not show up until setRecords is called again.
			this.records.addAll(records);
		}

		checkedStates.clear();
		notifyDataSetChanged();
	}

	public void checkAll() {
		if (listView.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
			checkedStates.clear();
			// Each setChecked call reports a running count, so with three records the listener
			// sees 1, 2 and 3.
			for (int i = 0; i < getCount(); i++) {
				setChecked(i, true);
			}
		}
	}

	public void markPlaying(int position) {
		this.playingPosition = position;
		playing = true;
		notifyDataSetChanged();
	}

	public void uncheckAll() {
		if (listView.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
			checkedStates.clear();
			for (int i = 0; i < getCount(); i++) {
				setChecked(i, false);
			}
		}
	}

	public void markPaused(int position) {
		this.playingPosition = position;
		playing = false;
		notifyDataSetChanged();
	}

	public int getCheckedCount() {
		int count = 0;
		for (int i = 0; i < checkedStates.size(); i++) {
			int position = checkedStates.keyAt(i);
			// Keys outside the current list are skipped: with five records and flags {0:true,
			// 3:false, 7:true} the count is 1.
			if (position >= 0 && position < getCount()) {
				if (checkedStates.get(position, false) == true) {
					count++;
				}
			}
		}
		return count;
	}

	public boolean isChecked(int position) {
		return this.checkedStates.get(position, false);
	}

	public int[] getSelectedPositions() {
		int count = getCheckedCount();
		int[] result = null;

		// Returns null, not an empty array, when nothing is checked; otherwise positions come in
		// ascending order, the key order of SparseBooleanArray.
		if (count != 0) {
			result = new int[count];
			count = 0;

			for (int i = 0; i < checkedStates.size(); i++) {
				int position = checkedStates.keyAt(i);
				if (position >= 0 && position < getCount()) {
					if (checkedStates.get(position, false) == true) {
						result[count++] = position;
					}
				}
			}
		}
		return result;
	}

	public void clearChecked() {
		// Flags are cleared only when the list has left choice mode; in a choice mode this call
		// does nothing.
		if (listView.getChoiceMode() == ListView.CHOICE_MODE_NONE) {
			checkedStates.clear();
		}
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, which is also what setChecked passes to the listener.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_record_list, null);
			holder = new ViewHolder(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.record_filename);
			holder.indicator = (ImageView) convertView
					.findViewById(R.id.record_playback_indicator);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.record_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RecordItem record = getRecord(position);
		holder.title.setText(record.getName());
		if (position == playingPosition) {
			holder.indicator.setVisibility(View.VISIBLE);
			if (playing)
				holder.indicator.setImageResource(R.drawable.bar_record_start);
			else
				holder.indicator.setImageResource(R.drawable.bar_record_pause);
		} else {
			// INVISIBLE keeps the indicator's space in every row, whereas the hidden checkbox
			// below uses GONE and takes none.
			holder.indicator.setVisibility(View.INVISIBLE);
		}

		if (listView.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(isChecked(position));
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean isEmpty() {
		if (this.records == null || this.records.size() == 0)
			return true;
		return false;
	}
}
