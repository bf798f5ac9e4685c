/*
 * Drives the share features of UninstalAllActivity through its options menu. In the share list,
 * item 0 sends mail, item 1 opens the Facebook dialog and item 2 opens the tweet page. The
 * feedback menu also sends mail. Mail is started from a background thread, so those tests wait for
 * it. Facebook posts are read from FacebookClient's static list.
 */
package com.dramemex.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dramemex.uygulamatemizleyici.Device;
import com.dramemex.uygulamatemizleyici.R;
import com.dramemex.uygulamatemizleyici.UninstalAllActivity;
import com.facebook.FacebookClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	UninstalAllActivity activity;

	@Before
	public void setUp() {
		// Device.start returns only after the app list has loaded, so the menus act on a ready
		// screen.
		activity = Device.start().get();
	}

	/**
	 * Opens the share menu and picks an entry by its index in the alert dialog's list.
	 */
	private void share(int item) {
		shadowOf(activity).clickMenuItem(R.id.menu_share);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Waits for the intent that the mail thread starts. */
	private Intent startedFromThread() {
		// peekNextStartedActivity doesn't consume the intent, so the same intent is then taken
		// with getNextStartedActivity.
		Device.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Mail is wrapped in a chooser. The inner ACTION_SEND intent carries the app name as subject.
	 */
	private Intent mailIn(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		return mail;
	}

	@Test
	public void mailCarriesNameAndMarketLink() {
		share(0);
		Intent mail = mailIn(startedFromThread());
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
				.contains(activity.getString(R.string.marketUrl)));
	}

	@Test
	public void twitterOpensTweetPageWithNameAndLink() {
		share(2);
		// The tweet page starts on the main thread, so it is read at once without waiting.
		Uri tweet = shadowOf(activity).getNextStartedActivity().getData();
		assertEquals("/intent/tweet", tweet.getPath());
		assertEquals(activity.getString(R.string.app_name), tweet.getQueryParameter("text"));
		assertEquals(activity.getString(R.string.marketUrl), tweet.getQueryParameter("url"));
	}

	@Test
	public void facebookSignsInPostsLinkSignsOutAndCloses() {
		share(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The content frame's first child is the LinearLayout the sharer builds. Its children
		// follow the sharer's order: close at 0, text at 1, button at 2 and status at 3.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		View close = content.getChildAt(0);
		Button login = (Button) content.getChildAt(2);
		assertEquals(R.drawable.facebook_login_button, shadowOf(login.getBackground()).getCreatedFromResId());
		// posts is static and shared by every test, so the new post is found by the count taken
		// before the click.
		int posts = FacebookClient.posts.size();

		// FacebookClient's signIn sets the session and runs the callback at once, so one click
		// signs in and posts.
		login.performClick();
		assertEquals(posts + 1, FacebookClient.posts.size());
		assertArrayEquals(new String[] { activity.getString(R.string.app_name),
				activity.getString(R.string.marketUrl), activity.getString(R.string.description) },
				FacebookClient.posts.get(posts));
		assertEquals(R.drawable.facebook_logout_button, shadowOf(login.getBackground()).getCreatedFromResId());
		// The second click logs out, which brings back the login drawable.
		login.performClick();
		assertEquals(R.drawable.facebook_login_button, shadowOf(login.getBackground()).getCreatedFromResId());
		close.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void feedBackMailsTheFeedBackAddress() {
		shadowOf(activity).clickMenuItem(R.id.menu_feedBack);
		Intent mail = mailIn(startedFromThread());
		assertArrayEquals(new String[] { activity.getString(R.string.feedBackMail) },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}
}
