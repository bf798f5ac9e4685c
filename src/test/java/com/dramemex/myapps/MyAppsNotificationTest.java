/*
 * Tests the notification that starting the app posts about another of the developer's apps that
 * isn't installed. A SharedPreferences file named "myapp" records which apps were announced and on
 * what day. assertAnnounced reads the notifications back through Robolectric's shadow manager.
 */
package com.dramemex.myapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dramemex.uygulamatemizleyici.Device;
import com.dramemex.uygulamatemizleyici.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAppsNotificationTest {

	private NotificationManager manager() {
		return (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private ShadowNotificationManager notifications() {
		return shadowOf(manager());
	}

	/**
	 * Exactly one notification is expected. Its tap intent must open a market search for the
	 * announced package.
	 */
	private void assertAnnounced(String pack, String title, int icon) {
		List<Notification> posted = notifications().getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(icon, notification.icon);
		assertEquals("market://search?q=pname:" + pack,
				shadowOf(notification.contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void announcesFirstMissingAppOnceADay() {
		Device.start();
		assertAnnounced("com.dramemex.cagriyoneticisi", "Çağrı Yöneticisi", R.drawable.cagriyoneticisi);
		// Cancelling empties the shadow's list, so the next check counts only what the second
		// start posts.
		manager().cancelAll();
		Device.start();
		// A second start on the same day posts nothing, even though apps are still missing.
		assertEquals(0, notifications().size());
	}

	@Test
	public void appShownOnAnEarlierDayLetsTheNextMissingAppOut() {
		// Marks the first app as already shown and stores a last-shown value from an earlier day.
		// The start is then both allowed to announce and made to pick the next missing app.
		RuntimeEnvironment.getApplication().getSharedPreferences("myapp", Context.MODE_PRIVATE).edit()
				.putString("com.dramemex.cagriyoneticisi", "com.dramemex.cagriyoneticisi")
				.putString("lastShowedDate", "1010").commit();
		Device.start();
		assertAnnounced("com.dramemex.uygulamapaylas", "Uygulama Paylaş", R.drawable.uygulamapaylas);
	}
}
