/*
 * Exercises UninstalAllActivity on a device with three user apps, one system app and 1000 MB of
 * storage with 400 MB free. Each test starts from a loaded list. Rows are built fresh through the
 * adapter to read their texts, while clicks go to the on-screen child views. Sort and row menus
 * are picked from the latest alert dialog by item index. Uninstalls are simulated by removing
 * packages and returning activity results.
 */
package com.dramemex.uygulamatemizleyici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UninstalAllActivityTest {

	/**
	 * 1048576 bytes, the unit formatSize divides by, so storage texts come out in whole MB.
	 */
	static final long MB = 1024 * 1024;
	/**
	 * The app under test is installed too, so its own row appears in every list.
	 */
	static final String SELF = "Uygulama Temizleyici 1.0";
	UninstalAllActivity activity;

	@Before
	public void setUp() throws Exception {
		Device.setStorage(1000 * MB, 400 * MB);
		Device.installApp("com.example.notlar", "Notlar", "2.1", 4500000,
				new GregorianCalendar(2025, 2, 14).getTimeInMillis(), 0);
		Device.installApp("com.example.hava", "hava Durumu", "1.0", 12800000,
				new GregorianCalendar(2024, 10, 2).getTimeInMillis(), 0);
		Device.installApp("com.example.oyun", "Kelime Oyunu", "3.4", 56000000,
				new GregorianCalendar(2026, 5, 20).getTimeInMillis(), 0);
		// A FLAG_SYSTEM app is installed but never appears in the expected lists, so loading
		// leaves system apps out.
		Device.installApp("com.example.sistem", "Sistem", "1", 1000, 0, ApplicationInfo.FLAG_SYSTEM);
		activity = Device.start().get();
	}

	private View row(int position) {
		// A null convertView makes the adapter build a new row for any position, even one off
		// screen.
		return activity.listView.getAdapter().getView(position, null, activity.listView);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < activity.listView.getCount(); i++)
			names.add(text(row(i), R.id.textView_appname));
		return names;
	}

	private void chooseFromMenu(int menuId, int item) {
		shadowOf(activity).clickMenuItem(menuId);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/**
	 * getChildAt counts on-screen children, which matches list positions only while the list isn't
	 * scrolled.
	 */
	private void checkOnScreen(int... rows) {
		for (int row : rows)
			activity.listView.getChildAt(row).findViewById(R.id.checkBox1).performClick();
	}

	@Test
	public void listsInstalledAppsAfterLoadingDialog() {
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The loading dialog is the latest dialog after start. It must already be dismissed once
		// the list shows.
		assertEquals(activity.getString(R.string.loading), shadowOf(loading).getMessage());
		assertFalse(loading.isShowing());
		// Each row shows the label and version joined by a space.
		assertEquals(Arrays.asList(SELF, "Notlar 2.1", "hava Durumu 1.0", "Kelime Oyunu 3.4"), names());
		View notlar = row(1);
		assertEquals("4.4 MB", text(notlar, R.id.textView_size));
		assertEquals("14 Mart 2025", text(notlar, R.id.textView_instalitionDate));
		assertFalse(((CheckBox) notlar.findViewById(R.id.checkBox1)).isChecked());
	}

	@Test
	public void leavingWhileLoadingLoadsAgainOnReturn() {
		// An executor that drops tasks keeps the first load from ever running, so the loading
		// dialog stays up.
		ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the first load never gets to run
		ActivityController<UninstalAllActivity> controller =
				Robolectric.buildActivity(UninstalAllActivity.class).setup();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		controller.pause().stop();
		// Stopping the activity dismisses the dialog even though the load never finished.
		assertFalse(loading.isShowing());
		// The default executor is restored so the load started on restart actually runs.
		ShadowPausedAsyncTask.overrideExecutor(null);
		activity = controller.restart().resume().get();
		Device.waitForList(activity);
		assertEquals(4, names().size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void filtersByNameIgnoringCaseAndClears() {
		((TextView) activity.findViewById(R.id.editTextSearch)).setText("HAVA");
		assertEquals(Arrays.asList("hava Durumu 1.0"), names());
		activity.findViewById(R.id.btn_aramatextsil).performClick();
		assertEquals(4, names().size());
	}

	@Test
	public void sortsBySizeAndCloseKeepsOrder() {
		// Item 5 sorts by size, largest first: 56000000, 12800000 and 4500000 bytes, then the app
		// itself. Item 6 closes the menu without changing the order.
		chooseFromMenu(R.id.menu_sort, 5);
		List<String> bySizeDsc = Arrays.asList("Kelime Oyunu 3.4", "hava Durumu 1.0", "Notlar 2.1", SELF);
		assertEquals(bySizeDsc, names());
		chooseFromMenu(R.id.menu_sort, 6);
		assertEquals(bySizeDsc, names());
	}

	@Test
	public void checksAndUnchecksAll() {
		// The same menu item toggles every row between checked and unchecked.
		shadowOf(activity).clickMenuItem(R.id.menu_checkUncheck);
		for (int i = 0; i < 4; i++)
			assertTrue(((CheckBox) row(i).findViewById(R.id.checkBox1)).isChecked());
		shadowOf(activity).clickMenuItem(R.id.menu_checkUncheck);
		for (int i = 0; i < 4; i++)
			assertFalse(((CheckBox) row(i).findViewById(R.id.checkBox1)).isChecked());
	}

	@Test
	public void uninstallsCheckedAppsThenReloadsAndShowsFreedStorage() {
		// Rows 1 and 2 are Notlar and hava Durumu.
		checkOnScreen(1, 2);
		activity.findViewById(R.id.btn_uninstallerBig).performClick();
		Intent first = shadowOf(activity).getNextStartedActivity();
		Intent second = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, first.getAction());
		assertEquals(new HashSet<String>(Arrays.asList("package:com.example.notlar", "package:com.example.hava")),
				new HashSet<String>(Arrays.asList(first.getDataString(), second.getDataString())));
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.notlar");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.hava");
		// Free space rises from 400 to 420 MB as if the two apps had been removed.
		Device.setStorage(1000 * MB, 420 * MB);
		shadowOf(activity).receiveResult(first, Activity.RESULT_CANCELED, null);
		// The first result doesn't reload the list; the list reloads only after the last pending
		// uninstall returns.
		assertEquals(4, names().size());
		shadowOf(activity).receiveResult(second, Activity.RESULT_CANCELED, null);
		Device.waitForList(activity);
		assertEquals(Arrays.asList(SELF, "Kelime Oyunu 3.4"), names());
		// The freed amount is 420 - 400 = 20 MB, printed by formatSize as "20 MB".
		assertEquals("20 MB " + activity.getString(R.string.memoryFreed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowMenuStartsAppOpensDetailsAndUninstalls() {
		ComponentName main = new ComponentName("com.example.notlar", "com.example.notlar.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registers a launcher Activity so getLaunchIntentForPackage finds one for Notlar.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

		// Tapping a row opens a menu titled with its label. Item 1 launches the app, 2 opens its
		// settings, 3 starts nothing and 0 uninstalls.
		activity.listView.getChildAt(1).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Notlar", shadowOf(menu).getTitle());
		shadowOf(menu).clickOnItem(1);
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
		shadowOf(menu).clickOnItem(2);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.example.notlar", details.getDataString());
		shadowOf(menu).clickOnItem(3);
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(menu).clickOnItem(0);
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals("package:com.example.notlar", uninstall.getDataString());
		shadowOf(activity).receiveResult(uninstall, Activity.RESULT_CANCELED, null);
		// After the uninstall result the list is hidden while it reloads.
		assertEquals(View.GONE, activity.listView.getVisibility());
		Device.waitForList(activity);
	}

	@Test
	public void showsStorageAsTextAndBar() {
		// Free is 400 MB, and used is 1000 - 400 = 600 MB.
		assertEquals("Boş: 400 MB", text(activity.getWindow().getDecorView(), R.id.TextView_freeMemory));
		assertEquals("Kullanılan: 600 MB", text(activity.getWindow().getDecorView(), R.id.textView_usedMemory));
		int width = ((RelativeLayout) activity.findViewById(R.id.RelativeLayoutMemory)).getWidth();
		assertTrue(width > 0);
		// 600 of 1000 MB is exactly six tenths, so the bar width is width*6/10 with the same
		// rounding.
		assertEquals(width * 6 / 10, activity.findViewById(R.id.linearLayout5).getLayoutParams().width);
	}

	@Test
	public void showsBannerAndPleaseToastOnce() {
		ViewGroup banner = (LinearLayout) activity.findViewById(R.id.linearLayout_advertisement);
		// The advertisement layout's first child is the ad view.
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// Only one toast, the please message, shows on start, centred.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.pleaseText), ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void tracksPageViewAndOneEventPerUninstalledApp() {
		// The analytics tracker writes to the log. The page view is logged once the activity has
		// started.
		Device.waitFor(() -> logged("pageview UninstalAllActivity") >= 1);
		checkOnScreen(1, 2);
		activity.findViewById(R.id.btn_uninstallerBig).performClick();
		// dispatch sends the queued events. Two uninstallApp entries are expected, one for each
		// app uninstalled.
		Device.waitFor(() -> activity.anlt.tracker.dispatch() && logged("uninstalledApp") == 2);
	}

	private static long logged(String text) {
		// Counts the tracker's log messages that contain the text.
		return ShadowLog.getLogsForTag("GoogleAnalyticsTracker").stream()
				.filter(log -> log.msg.contains(text)).count();
	}
}
