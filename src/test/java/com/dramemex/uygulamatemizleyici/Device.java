/*
 * Sets up the Robolectric device for the app. installApp registers a package whose file has a
 * given length. setStorage fixes the data partition's StatFs numbers. waitFor idles the main
 * looper until a condition holds, so work that the app's threads post back gets delivered. Storage
 * and apps must be set up before start, since the activity reads them while loading.
 */
package com.dramemex.uygulamatemizleyici;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

/**
 * The device that Robolectric plays for the start and the tests: installed apps with package
 * files of their size, internal storage, and a wait for the app's own threads.
 */
public class Device {

	/** flags are ApplicationInfo's, e.g. FLAG_SYSTEM for a system app. */
	public static void installApp(String pack, String name, String version, long size,
			long installTime, int flags) throws IOException {
		// A real temp file is needed because Applications takes the size from the file's length.
		// setLength makes it that long without writing data.
		File apk = File.createTempFile(pack, ".apk");
		apk.deleteOnExit();
		try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
			file.setLength(size);
		}
		PackageInfo info = new PackageInfo();
		info.packageName = pack;
		info.versionName = version;
		info.firstInstallTime = installTime;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pack;
		info.applicationInfo.nonLocalizedLabel = name;
		info.applicationInfo.flags = flags;
		// Both paths point at the temp file; Applications reads publicSourceDir.
		info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
		// Makes the package appear in getInstalledPackages for the app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	public static void setStorage(long total, long available) {
		// StatFs works in whole blocks, so sizes are rounded down to BLOCK_SIZE multiples and cast
		// to int. Free and available blocks are set to the same count.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (total / ShadowStatFs.BLOCK_SIZE),
				(int) (available / ShadowStatFs.BLOCK_SIZE), (int) (available / ShadowStatFs.BLOCK_SIZE));
	}

	/** Runs the main looper until done holds, failing after ten seconds. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		// Idles once before the first check, so work already posted can satisfy the condition
		// without a sleep.
		ShadowLooper.idleMainLooper();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Idling after each sleep delivers results that background threads posted to the main
			// looper in the meantime.
			ShadowLooper.idleMainLooper();
		}
	}

	/** Starts the app as its launcher does and waits until the list has loaded. */
	public static ActivityController<UninstalAllActivity> start() {
		ActivityController<UninstalAllActivity> controller =
				Robolectric.buildActivity(UninstalAllActivity.class).setup();
		waitForList(controller.get());
		return controller;
	}

	public static void waitForList(UninstalAllActivity activity) {
		// The list only becomes VISIBLE once loading has finished.
		waitFor(() -> activity.listView.getVisibility() == View.VISIBLE);
	}
}
