/*
 * Callback fired on each check change with the new checked total.
 */
package com.telrelix.soundrecorder.adapter;

public interface OnItemCheckListener {
	void onItemChecked(int position, long id, boolean checked, int checkedCount);
}
