/*
 * Wraps the Activity's PackageManager. getInstalledApps turns each PackageInfo into an AppInfo for
 * the list. The other two methods start an Activity for one package name: the app itself, or its
 * system settings page.
 */
package com.dramemex.uygulamatemizleyici;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads the installed apps from the PackageManager and starts the screens that act on one of them.
 */
public class Applications {

	Activity act;

	public Applications(Activity act) {
		this.act = act;
	}

	/**
	 * System apps are left out unless getSysPackages is true. The size is the length of the app's
	 * package file.
	 */
	public List<AppInfo> getInstalledApps(boolean getSysPackages) {
		PackageManager pm = act.getPackageManager();
		List<AppInfo> apps = new ArrayList<AppInfo>();
		// Flags 0 asks for no extra package data; only the base fields and applicationInfo are
		// read.
		for (PackageInfo pack : pm.getInstalledPackages(0)) {
			ApplicationInfo info = pack.applicationInfo;
			// FLAG_SYSTEM is one bit of flags, so the test masks it rather than comparing for
			// equality.
			if (!getSysPackages && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
				continue;
			// File.length gives 0 for a path that doesn't exist, so such an app shows a size of 0
			// rather than failing.
			apps.add(new AppInfo(info.loadLabel(pm).toString(), pack.packageName,
					pack.versionName, info.loadIcon(pm),
					new File(info.publicSourceDir).length(),
					new Date(pack.firstInstallTime)));
		}
		return apps;
	}

	/** Does nothing for an app that has no launch intent. */
	public void startApplication(String packageName) {
		// Null for a package with no launcher Activity, such as a service-only app.
		Intent launch = act.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launch != null)
			act.startActivity(launch);
	}

	public void showApplicationDetailsActivity(String packageName) {
		// The settings screen finds the app from a "package:" URI, e.g.
		// package:com.example.notlar.
		act.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + packageName)));
	}
}
