/*
 * Posts status-bar notifications that open a store search for each package in a fixed list,
 * skipping packages already installed and ones already recorded in shared preferences. The
 * constructor picks the English list and message when lang is "eng", ignoring case, and the
 * Turkish ones otherwise. showAll walks the list; for each shown entry it records the package and
 * today's date key under "myapp", and that date key makes every later check that day report
 * "already shown". Notification IDs start at 2 and grow by one, so posts stand side by side.
 */
package com.dramemex.myapps;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Date;
import java.util.List;

public class MyAppsNotification {
	
	/**
	 * Installed packages, fetched on the first isAppInstalled call and reused, so later installs
	 * go unseen by this instance.
	 */
	List<PackageInfo> packs = null;
	private int NOTIFICATIONCALL_ID=2;
	/**
	 * Each entry is a package name and display title joined by one comma; showAll splits on commas
	 * and takes parts 0 and 1.
	 */
	String [] packages={
			"com.dramemex.cagriyoneticisi,Çağrı Yöneticisi", 
			"com.dramemex.uygulamapaylas,Uygulama Paylaş",
			"com.dramemex.onbellektemizleyici,Önbellek Yemizleyici",
			"com.dramemex.uygulamatemizleyici,Uygulama Temizleyici",
			"com.dramemex.otomatikuygulamasonlandir,Otomatik Sonlandırıcı"
			};
	
	String [] packagesEng={
			"com.dramemex.blocker,Call Blocker+", 
			"com.dramemex.appsharer,App Sharer+",
			"com.dramemex.cachecleaner,App Cache Cleaner",
			"com.dramemex.multipleUninstaller,Multi Uninstaller",
			"com.dramemex.autotaskkiller,Auto Task Killer"
			};
	
	String lang;
	int iconID;
	String tryit="denediniz mi? Yüklemek için tıklayınız.";
	String tryitEng="do you try this app? Click to download.";
	String RpckName;
	Activity act;
	
	private NotificationManager mNotificationManager;
	
	public MyAppsNotification(Activity activity,int iconID,String RpckName,String lang){
		this.lang=lang;
		this.iconID=iconID;
		this.act=activity;
		this.RpckName=RpckName;
		mNotificationManager=(NotificationManager)act.getSystemService(Context.NOTIFICATION_SERVICE);
		// lang must not be null, since equalsIgnoreCase is called on it.
		if(lang.equalsIgnoreCase("eng")){
			packages=packagesEng;
			tryit=tryitEng;
		}
	}
	
	
	public void showAll(){
		for(String entry:packages){
			String pack=entry.split(",")[0];
			// The && skips the preference lookup for installed packages. Once one entry is
			// written, the date check is true for all later entries, so one call posts at most one
			// notification: if the first two packages are missing, only the first is shown.
			if(!isAppInstalled(pack) && !isShowedNotifications(pack)){
				showNotification(entry.split(",")[1], pack);
				writeShowedNotifications(pack);
			}
		}
	}
	
	
	/**
	 * Joins day of month, 0-based month and years since 1900 with dots, e.g. day 7, month index
	 * 0, year field 100 gives "7.0.100".
	 */
	private String getDate(){
		Date date=new Date();
		return String.valueOf(date.getDate())+"."+String.valueOf(date.getMonth())+"."+String.valueOf(date.getYear());
	}
	
	private void writeShowedNotifications(String pack){
		SharedPreferences settings = act.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The package stored under its own name keeps it marked on every later day; lastShowedDate
		// blocks other posts for the rest of today.
		editor.putString(pack, pack);
		editor.putString("lastShowedDate",getDate());
		editor.commit();
	}
	
	/**
	 * True whenever any pack was recorded today; on another day, true only if this pack was ever
	 * recorded. The stored default "" never equals getDate's key, so a first run falls through
	 * to the per-pack check.
	 */
	private boolean isShowedNotifications(String pack){
		SharedPreferences settings = act.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		String lastShowedDate=settings.getString("lastShowedDate","");
		if(!lastShowedDate.equalsIgnoreCase(getDate())){
			String app=settings.getString(pack,null);
			if(app==null)return false;
		}
		return true;
	}
	
	private void showNotification(String title,String pack) {
		PendingIntent contentIntent = PendingIntent.getActivity(act, 0, getMarketIntent(pack), 0);
		// Icon from getDrawable, no ticker text, timestamp 0.
		Notification notification=new Notification(getDrawable(pack),null,0);
		// Sound or vibration plays only if this notification isn't already showing.
		notification.flags |=Notification.FLAG_ONLY_ALERT_ONCE;
		notification.setLatestEventInfo(act,title, tryit,contentIntent);
		mNotificationManager.notify(NOTIFICATIONCALL_ID, notification);
		NOTIFICATIONCALL_ID++;
	}
	
	/**
	 * "com.dramemex.appsharer" becomes the drawable name "appsharer" in package RpckName;
	 * getIdentifier gives 0 when none exists, so iconID is used.
	 */
	private int getDrawable(String pack){
		String firstName=pack.replace("com.dramemex.", "");
		firstName=firstName.toLowerCase();
		int id=act.getResources().getIdentifier(firstName, "drawable", RpckName);
		if(id<=0)id=iconID;
		return id;
	}

	private Intent getMarketIntent(String pack){
		return new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pname:"+pack));
	}
	
	private boolean isAppInstalled(String uri) {
		if(packs==null){
			PackageManager pm = act.getPackageManager();
			packs = pm.getInstalledPackages(0);
		}
		for (PackageInfo pack:packs) {
			// Substring match: an installed "x.y.z.extra" counts as installed for "x.y.z".
			if(pack.packageName.indexOf(uri)>=0) {
				return true;
			}
		}
		return false;
	}
	
}
