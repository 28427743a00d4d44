/*
 * Checks RecordLoader on the recordings folder. With the folder removed it returns an empty list.
 * With a.amr.amr and b.amr.txt present it lists only the first, with one trailing .amr cut off to
 * give a.amr. The folder is emptied and deleted first, so earlier files cannot change the counts.
 */
package com.telrelix.data.loader;

import static org.junit.Assert.*;

import com.telrelix.soundrecorder.core.RecorderPaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordLoaderTest {

	@Test
	public void missingFolderGivesEmptyListAndOnlyTheLastAmrIsCut() throws Exception {
		File dir = new File(RecorderPaths.recorderDir);
		if (dir.exists()) {
			for (File f : dir.listFiles())
				f.delete();
			dir.delete();
		}
		RecordLoader loader = new RecordLoader(RuntimeEnvironment.getApplication());
		assertTrue(loader.loadRecordFiles().isEmpty());
		dir.mkdirs();
		new File(dir, "a.amr.amr").createNewFile();
		new File(dir, "b.amr.txt").createNewFile();
		assertEquals("a.amr", loader.loadRecordFiles().get(0).getName());
		assertEquals(1, loader.loadRecordFiles().size());
	}
}
