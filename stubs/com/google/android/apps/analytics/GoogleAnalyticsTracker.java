// Stand-in for the analytics tracker, which no registry serves and whose service can't be reached
// here: it keeps the session's hits and dispatch() hands the queued ones on to the log.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private String accountId;
	private final List<String> hits = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public synchronized void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
		hits.clear();
	}

	public synchronized void trackPageView(String page) {
		hit("pageview " + page);
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		hit("event " + category + "/" + action + "/" + label + "/" + value);
	}

	/** Hits outside a session are dropped. */
	private void hit(String hit) {
		if (accountId != null)
			hits.add(hit);
	}

	/**
	 * Logs the queued hits and always returns true, whereas the real tracker sends them to the
	 * analytics service and can report failure.
	 */
	public synchronized boolean dispatch() {
		for (String hit : hits)
			Log.i(TAG, accountId + " " + hit);
		hits.clear();
		return true;
	}

	public synchronized void stopSession() {
		accountId = null;
		hits.clear();
	}
}
