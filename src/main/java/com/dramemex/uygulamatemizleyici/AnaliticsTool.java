/*
 * Sends Google Analytics data off the UI thread. startSession takes the shared tracker, starts a
 * session for the activity, records a page view named after its class and dispatches.
 * addEventApplicationUnstalled records an uninstall event labelled with the app name on a separate
 * thread.
 */
package com.dramemex.uygulamatemizleyici;

import android.app.Activity;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class AnaliticsTool {
	
	public GoogleAnalyticsTracker tracker;
	static String googleAnaliticsID="UA-XXXXXXXX-X";
	Activity act;
	
	public AnaliticsTool(Activity act)
	{
		this.act=act;
	}
	
	public void startSession()
	{
		Thread siteUserOperations=new Thread(new Runnable(){
			public void run() {
				
				if (tracker==null) {
					tracker = GoogleAnalyticsTracker.getInstance();
				}
				
				//Start the tracker in manual dispatch mode...
				tracker.startNewSession(googleAnaliticsID, act);
				// The page is named after the activity.
				tracker.trackPageView(act.getClass().getSimpleName());
				tracker.dispatch();				
			}
		});
		siteUserOperations.start();
		
	}
	
	public void addEventApplicationUnstalled(final AppInfo app)
	{	
		Thread siteUserOperations=new Thread(new Runnable(){
			public void run() {
				// Uses the tracker that startSession's thread assigns, with no null check, so that
				// thread must already have run.
				tracker.trackEvent("uninstalledApp",  // Category
						"1",  // Action
						app.getAppname(),  // Label
						1);           // Value
				}
		});
		siteUserOperations.start();
	}

}
