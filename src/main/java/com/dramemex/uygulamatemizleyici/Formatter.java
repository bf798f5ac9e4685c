/*
 * Static helpers that render a Date as Turkish-locale day, full month and year, and a byte count
 * with SI or binary prefixes.
 */
package com.dramemex.uygulamatemizleyici;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Formatter {

	public static String GetDate(Date tarih)
	{
		String sonuc="";

		try {

			Format formatter = new SimpleDateFormat("dd MMMM yyyy", new Locale("tr","TR"));

			// Any exception leaves the result as the empty string.
			sonuc=formatter.format(tarih);

		}
		catch(Exception ex)
		{

		}

		return sonuc;
	}

	public static String GetHumanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit) return bytes + " B";
		// For example, 1536 bytes in binary mode gives exp 1 and prefix "Ki", so the result is 1.5
		// KiB.
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
}
