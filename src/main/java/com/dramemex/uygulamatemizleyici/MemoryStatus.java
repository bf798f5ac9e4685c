/*
 * Reads the data partition through StatFs and writes free and used sizes into two TextViews. It
 * also sets the used bar's width to the same share of the surrounding layout's width.
 * setMemoryInfoToGrap must run after layout, since it reads memoryLayout.getWidth().
 */
package com.dramemex.uygulamatemizleyici;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows the free and used internal storage as text and as a bar whose width is the used share.
 */
public class MemoryStatus {

	TextView freeMemory, usedMemory;
	LinearLayout usedBar;
	RelativeLayout memoryLayout;
	Activity act;

	public MemoryStatus(TextView freeMemory, TextView usedMemory, LinearLayout usedBar,
			RelativeLayout memoryLayout, Activity act) {
		this.freeMemory = freeMemory;
		this.usedMemory = usedMemory;
		this.usedBar = usedBar;
		this.memoryLayout = memoryLayout;
		this.act = act;
	}

	public void setMemoryInfoToGrap() {
		StatFs stat = getInternalStatFs();
		// Casting to long before multiplying keeps block size times count from overflowing int on
		// large storage.
		long total = (long) stat.getBlockSize() * stat.getBlockCount();
		long available = getAvailableInternalMemorySize();
		long used = total - available;
		freeMemory.setText(act.getString(R.string.free) + " " + formatSize(available));
		usedMemory.setText(act.getString(R.string.used) + " " + formatSize(used));
		ViewGroup.LayoutParams params = usedBar.getLayoutParams();
		// The width is multiplied before dividing so integer division doesn't drop to 0. For
		// example, 1000 MB total with 400 MB free gives used 600 MB, so a 500 px layout gives
		// 500*600/1000 = 300 px. A zero total gives a zero width instead of dividing by zero.
		params.width = total > 0 ? (int) (memoryLayout.getWidth() * used / total) : 0;
		usedBar.setLayoutParams(params);
	}

	private static StatFs getInternalStatFs() {
		return new StatFs(Environment.getDataDirectory().getPath());
	}

	public static long getAvailableInternalMemorySize() {
		StatFs stat = getInternalStatFs();
		return (long) stat.getBlockSize() * stat.getAvailableBlocks();
	}

	/** Whole megabytes from 1 MB up, whole kilobytes below, e.g. 20971520 gives "20 MB". */
	public static String formatSize(long size) {
		// abs lets a negative size of 1 MB or more also print in MB.
		if (Math.abs(size) >= 1024 * 1024)
			return size / (1024 * 1024) + " MB";
		// Integer division truncates, e.g. 1536 gives "1 KB" and 1000 gives "0 KB".
		return size / 1024 + " KB";
	}
}
