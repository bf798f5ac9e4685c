/*
 * Sets the data partition to 8 GiB with 3 GiB free and installs each non-# line of the CSV as a
 * user app. It then builds each list row through the adapter and prints the non-empty TextView
 * texts it finds depth-first. The storage line is printed last.
 */
package com.dramemex.uygulamatemizleyici;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;

/**
 * The app's start here: `mvn -q test -Dtest=Start` installs the apps listed in stubs/apps.csv on
 * the device that Robolectric plays, starts UninstalAllActivity and prints what its screen shows:
 * the text of each row of its list, and the storage texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		// 8L << 30 is 8 GiB in bytes. The L keeps the shift in long, since 8 << 30 overflows int.
		Device.setStorage(8L << 30, 3L << 30);
		for (String line : Files.readAllLines(Paths.get("stubs/apps.csv"), StandardCharsets.UTF_8)) {
			if (line.startsWith("#"))
				continue;
			// Columns are package, label, version, size in bytes and install date as yyyy-MM-dd.
			// Since split is plain, a field can't contain a comma.
			String[] app = line.split(",");
			Device.installApp(app[0], app[1], app[2], Long.parseLong(app[3]),
					new SimpleDateFormat("yyyy-MM-dd").parse(app[4]).getTime(), 0);
		}
		UninstalAllActivity activity = Device.start().get();
		for (int i = 0; i < activity.listView.getCount(); i++)
			System.out.println(texts((ViewGroup) activity.listView.getAdapter().getView(i, null, activity.listView)));
		System.out.println(((TextView) activity.findViewById(R.id.TextView_freeMemory)).getText()
				+ " | " + ((TextView) activity.findViewById(R.id.textView_usedMemory)).getText());
	}

	/**
	 * Recurses into nested groups and joins texts with " | ", skipping empty TextViews such as a
	 * cleared size field.
	 */
	private static String texts(ViewGroup group) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof ViewGroup)
				out.append(texts((ViewGroup) group.getChildAt(i)));
			else if (group.getChildAt(i) instanceof TextView
					&& ((TextView) group.getChildAt(i)).length() > 0)
				out.append(((TextView) group.getChildAt(i)).getText()).append(" | ");
		}
		return out.toString();
	}
}
