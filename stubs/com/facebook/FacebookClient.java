// Stand-in for the Facebook sign-in and posting service, which can't be reached here: it signs in
// at once, keeps the session until logout and keeps each post it is given.
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FacebookClient {
	/** Every post made through any client, each as {name, link, description}. */
	public static final List<String[]> posts = new ArrayList<String[]>();

	private boolean signedIn;

	/** Calls onSignedIn once the user is signed in. */
	public void signIn(Activity activity, Runnable onSignedIn) {
		signedIn = true;
		onSignedIn.run();
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void logout() {
		signedIn = false;
	}

	public void postLink(String name, String link, String description) {
		if (!signedIn)
			throw new IllegalStateException("not signed in");
		posts.add(new String[] { name, link, description });
	}
}
