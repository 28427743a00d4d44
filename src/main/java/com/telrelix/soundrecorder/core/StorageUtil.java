/*
 * Decides the names of recording files. New names are the prefix R_ plus a timestamp down to the
 * second, with a counter added when that name is taken in the recordings folder. Renames keep the
 * file's existing extension.
 */
package com.telrelix.soundrecorder.core;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <tt>{@link StorageUtil}</tt>中约定了音频数据在内存中的存储和命名规则
 * 
 */
public class StorageUtil {
	/**
	 * 重命名文件，保留原始扩展名
	 * 
	 * @param originalFile
	 *            原始文件
	 * @param newFileName
	 *            新的文件名
	 * @return 返回操作之后的文件
	 */
	public static File renameKeepingExtension(File originalFile,
			String newFileName) {
		if (originalFile != null) {
			String originalPath = originalFile.getAbsolutePath();
			// The extension is everything from the last '.', dot included. A path with no '.'
			// makes substring(-1) throw.
			String originalExtension = originalPath.substring(originalPath
					.lastIndexOf('.'));
			// For example, /x/rec.amr with newFileName "talk" becomes /x/talk.amr.
			String newPath = originalFile.getParent() + File.separator
					+ newFileName + originalExtension;
			File newFile = new File(newPath);

			AppLogger.debug("StorageUtil", "old path--->" + originalPath);
			AppLogger.debug("StorageUtil", "new path--->" + newFile.getAbsolutePath());
			// The original file comes back unchanged on a null input, an unchanged path or a
			// failed renameTo, so callers can't tell from the result alone whether the rename
			// happened.
			if (!TextUtils.equals(originalPath, newFile.getAbsolutePath())) {
				if (originalFile.renameTo(newFile)) {
					return newFile;
				}
			}
		}

		return originalFile;
	}

	/**
	 * 获取文件名的扩展名
	 * 
	 * @param fileName
	 *            要获取扩展的源文件名
	 * @return 扩展名
	 */
	public static String getExtension(String fileName) {
		// Same rule as above: the dot is included, and a name without '.' throws.
		return fileName.substring(fileName.lastIndexOf('.'));
	}

	/**
	 * 生成唯一的文件名
	 * 
	 * @param baseName
	 *            文件名（无扩展名）
	 * @param extension
	 *            扩展名
	 * @return 唯一文件名
	 */
	private static String uniqueFileName(String baseName, String extension) {
		String newName = baseName;

		// Tries base, then base(2), base(3) and so on until a name is free; only the recordings
		// folder is checked, not the temp folder.
		if (fileExists(newName + extension)) {
			int recordNumber = 2;
			newName = baseName + "(" + recordNumber + ")";

			while (fileExists(newName + extension)) {
				recordNumber++;
				newName = baseName + "(" + recordNumber + ")";
			}
		}

		return newName;
	}

	/**
	 * 生成新的文件名，首次默认名称为R_YYYY_MM_DD_hh_mm_ss并根据已有的文件计算偏移量
	 * 
	 * @param extension
	 *            扩展名
	 * @return 新的文件名（无扩展名）
	 */
	public static String newRecordingName(String extension) {
		String baseName = "R_";
		// The default locale is used, so its digits appear in the name. Two recordings started in
		// the same second differ only by the (n) suffix.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
				Locale.getDefault());
		Date date = new Date();
		String timeString = formatter.format(date);
		AppLogger.debug("StorageUtil", "timeString:" + timeString);
		baseName += timeString;
		return uniqueFileName(baseName, extension);
	}

	/**
	 * 判断录音目录下指定文件是否存在
	 * 
	 * @return true 文件存在，false文件不存在
	 */
	private static boolean fileExists(String fileName) {
		String newPath = RecorderPaths.recorderDir + File.separator + fileName;
		File file = new File(newPath);
		return file.exists();
	}
}
