/*
 * Holds one installed app's label, package, version, icon, package-file size and first install
 * time, all set once by the constructor. The checked flag is the only field that can change.
 */
package com.dramemex.uygulamatemizleyici;

import android.graphics.drawable.Drawable;

import java.util.Date;

/**
 * One installed app as the list shows it; checked is the state of its row's checkbox.
 */
public class AppInfo {

	private String appname, packageName, versionName;
	private Drawable icon;
	private long size;
	private Date installitionDate;
	/**
	 * Starts false, so every new row begins unchecked until setChecked is called.
	 */
	private boolean checked;

	public AppInfo(String appname, String packageName, String versionName,
			Drawable icon, long size, Date installitionDate) {
		this.appname = appname;
		this.packageName = packageName;
		this.versionName = versionName;
		this.icon = icon;
		this.size = size;
		// Nothing is checked here; the tests build instances with a null icon, name or date.
		this.installitionDate = installitionDate;
	}

	public String getAppname() {
		return appname;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public Drawable getIcon() {
		return icon;
	}

	/** The size of the app's package file, in bytes. */
	public long getSize() {
		return size;
	}

	public Date getInstallitionDate() {
		return installitionDate;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
