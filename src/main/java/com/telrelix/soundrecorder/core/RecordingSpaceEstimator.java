/*
 * Estimates how many more seconds of recording fit, as the smaller of two limits: free space on
 * external storage, and the room left under a maximum size for the recording files. Both limits
 * assume the fixed byte rate set by setBitRate. Between observed changes, each one counts down by
 * the wall time elapsed. Call reset before a session; setSources supplies the files, and without
 * them only the disk limit is used. getStatus reports which limit was smaller on the last poll.
 */
package com.telrelix.soundrecorder.core;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 录音时空间的预估
 * 
 */
public class RecordingSpaceEstimator {
	private final int RECORDING_NORMAL = 0;
	private final int RECORDING_WARNING = 1;
	private final int RECORDING_TERMINATE = 2;

	private int status = RECORDING_NORMAL;

	/**
	 * Default 16384 bytes per second; setBitRate(128000) gives 16000, since the division
	 * truncates.
	 */
	private int bytesPerSecond = 16384; // 128K bits per second
	private String[] files;
	private long maxBytes;

	private long availableChangedAt;

	private long sizeChangedAt;

	private long lastAvailableBlocks;

	private long lastFilesSize;

	public void reset() {
		status = RECORDING_NORMAL;
		availableChangedAt = sizeChangedAt = -1L;
	}

	// Converts a bit rate into bytes per second.
	public void setBitRate(int bits) {
		bytesPerSecond = bits / 8;
	}

	public void setSources(String[] files, long maxFileSize) {
		this.files = files;
		if (maxFileSize > 0) {
			maxBytes = maxFileSize;
		} else {
			// A non-positive size means the caller set no limit, so the cap becomes
			// Integer.MAX_VALUE bytes.
			maxBytes = Integer.MAX_VALUE;
		}
	}

	public long estimateRemainingSeconds() {
		long now = System.currentTimeMillis();
		StatFs stat = new StatFs(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
		// Holds 32 blocks in reserve, the same threshold hasSpace uses; any negative result is
		// clamped to 0.
		long availableBlocks = stat.getAvailableBlocks() - 32;
		long blockSize = stat.getBlockSize();
		if (availableBlocks < 0)
			availableBlocks = 0;
		// The timestamp only moves when the block count changes, so between changes the estimate
		// counts down in real time: 968 blocks of 4096 bytes at 16384 B/s gives 242 s, and 10 s
		// later with no change it gives 232 s.
		if (availableChangedAt == -1L || availableBlocks != lastAvailableBlocks) {
			availableChangedAt = now;
			lastAvailableBlocks = availableBlocks;
		}

		long remainingSeconds = (lastAvailableBlocks * blockSize)
				/ bytesPerSecond - (now - availableChangedAt) / 1000;

		// With no file list, only the disk limit applies and the status becomes 2.
		if (files == null) {
			status = RECORDING_TERMINATE;
			return remainingSeconds;
		}

		long filesSize = 0L;
		for (String file : files) {
			// File.length returns 0 for a file that does not exist yet, so missing files add
			// nothing.
			filesSize += new File(file).length();
		}

		if (sizeChangedAt == -1L || filesSize != lastFilesSize) {
			sizeChangedAt = now;
			lastFilesSize = filesSize;
		}

		// With maxBytes 1638400 and 819200 bytes written: 819200/16384 = 50, minus the seconds
		// since the size last changed, minus 1, which gives 49 right after a change.
		long fileRemainingSeconds = (maxBytes - filesSize) / bytesPerSecond
				- (now - sizeChangedAt) / 1000 - 1;

		// 2 when the disk limit is the smaller one, 1 when the file-size limit is smaller or the
		// two are equal.
		status = remainingSeconds < fileRemainingSeconds ? RECORDING_TERMINATE
				: RECORDING_WARNING;

		return Math.min(remainingSeconds, fileRemainingSeconds);
	}

	public int getStatus() {
		return status;
	}

	public boolean hasSpace() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		return stat.getAvailableBlocks() > 32;
	}
}
