package com.telrelix.soundrecorder.adapter;

public interface OnItemCheckListener {
	/**
	 * Called after the new state is stored. id equals position, and the last argument is
	 * getCheckedCount() including this change.
	 */
	void onItemChecked(int postion, long id, boolean arg2, int canceledCheckedCount);
}
