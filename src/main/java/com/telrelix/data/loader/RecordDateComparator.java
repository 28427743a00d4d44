/*
 * Orders RecordItem objects by last-modified time, newest first, for Collections.sort; compare
 * casts both raw arguments, so any other type throws ClassCastException.
 */
package com.telrelix.data.loader;

import com.telrelix.data.model.RecordItem;

import java.util.Comparator;

class RecordDateComparator implements Comparator {
	final RecordLoader loader;
	RecordDateComparator(RecordLoader loader)
	{
		this.loader = loader;
	}
	public int compareRecords(RecordItem a, RecordItem b)
	{
	    int ret = 0;
	    // Larger timestamps sort earlier: 200 against 100 gives -1, and equal times give 0.
	    if (a.getLastModified() > b.getLastModified()) {
	      ret = -1;
	    } else if (a.getLastModified() < b.getLastModified()) {
	      ret = 1;
	    }
	    return ret;
	}
	    
	@Override
	public int compare(Object a, Object b)
	{
	    return compareRecords((RecordItem) a, (RecordItem) b);
	}
}
