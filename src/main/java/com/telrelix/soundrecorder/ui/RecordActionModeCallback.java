/*
 * Runs the multi-select mode over the record list. Creating the mode adds rename, delete,
 * select-all and unselect-all, switches the list to multiple choice, registers this object for
 * check changes, checks the long-clicked row and holds the pager. Each check change retitles the
 * mode and invalidates it, so onPrepareActionMode decides again which items show. Rename and
 * delete open dialogs whose callbacks live on the fragment, and destroying the mode undoes all of
 * it and clears the fragment's actionMode.
 */
package com.telrelix.soundrecorder.ui;

import android.widget.ListView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.adapter.OnItemCheckListener;

/**
 * The long-press action mode: the list shows check boxes, the title counts the checked rows, and
 * the pager stays on the list until the mode ends.
 */
class RecordActionModeCallback implements ActionMode.Callback,
		OnItemCheckListener {

	final RecordListFragment fragment;
	/**
	 * Kept from onCreateActionMode and used by onItemChecked, so check callbacks must only come
	 * while the mode exists.
	 */
	private ActionMode mode = null;

	RecordActionModeCallback(RecordListFragment recordListFragment) {
		fragment = recordListFragment;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		this.mode = mode;
		menu.add(0, R.id.menu_rename, 0, R.string.rename);
		menu.add(0, R.id.menu_delete, 0, R.string.delete);
		menu.add(0, R.id.menu_select_all, 0, R.string.select_all);
		menu.add(0, R.id.menu_unselect_all, 0, R.string.unselect_all);
		// The adapter shows check boxes once the choice mode is not NONE.
		fragment.recordList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		fragment.recordAdapter.setListener(this);
		fragment.recordAdapter.setChecked(fragment.longClickedIndex, true);
		fragment.host.setSecondPageCheckMode(true);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Rename needs exactly one checked row, delete at least one.
		int count = fragment.recordAdapter.getCheckedCount();
		menu.findItem(R.id.menu_rename).setVisible(count == 1);
		menu.findItem(R.id.menu_delete).setVisible(count > 0);
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_rename:
			// Rename is visible only when exactly one row is checked, so the first selected
			// position is that row; the dialog starts with its name.
			InputDialogFragment.newInstance(
					fragment.getString(R.string.rename),
					fragment.recordAdapter.getRecord(
							fragment.recordAdapter.getSelectedPositions()[0])
							.getName(), null, fragment.renameCallback).show(
					fragment.getFragmentManager(), "rename");
			break;
		case R.id.menu_delete:
			ConfirmDialogFragment.newInstance(
					fragment.getString(R.string.delete_confirm),
					fragment.deleteListener).show(fragment.getFragmentManager(),
					"delete");
			break;
		case R.id.menu_select_all:
			fragment.recordAdapter.checkAll();
			break;
		case R.id.menu_unselect_all:
			fragment.recordAdapter.uncheckAll();
			break;
		}
		// Every item counts as handled, even an unknown id, so nothing is passed on.
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		fragment.recordList.setChoiceMode(ListView.CHOICE_MODE_NONE);
		fragment.recordAdapter.clearChecked();
		// Redraws the rows without their check boxes.
		fragment.recordAdapter.notifyDataSetChanged();
		fragment.host.setSecondPageCheckMode(false);
		fragment.actionMode = null;
	}

	@Override
	public void onItemChecked(int position, long id, boolean checked,
			int checkedCount) {
		// With three rows checked, the title is checked_count filled with 3.
		mode.setTitle(fragment.getString(R.string.checked_count,
				checkedCount));
		mode.invalidate();
	}

}
