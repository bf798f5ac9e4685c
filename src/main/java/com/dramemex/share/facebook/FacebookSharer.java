/*
 * Builds the share dialog from plain views in a fixed order: close button, a text of name,
 * description and link, a sign-in button, then a status line. Only the sign-in button's listener
 * talks to the FacebookClient. When signed in it logs out. Otherwise it signs in and posts from
 * the sign-in callback. Both post and showLoginState read isSignedIn and redraw the button, so
 * loginButton must exist before the first showLoginState call, which the constructor makes just
 * before showing the dialog.
 */
package com.dramemex.share.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookClient;

/**
 * Opens, on construction, a dialog that shares the app's link on the user's Facebook wall. It has
 * no layout of its own, so the dialog is built in code from the given texts and drawable ids.
 */
public class FacebookSharer {

	Activity act;
	String marketUrl, app_name, description;
	int logoutButtonDrawable, loginButtonDrawable;
	/**
	 * One client per sharer, so a sign-in lasts only as long as this object.
	 */
	FacebookClient facebook = new FacebookClient();
	Dialog dialog;
	Button loginButton;
	TextView status;

	public FacebookSharer(Activity act, String marketUrl, String app_name, String description,
			int closeDrawable, int logoutButtonDrawable, int loginButtonDrawable) {
		this.act = act;
		this.marketUrl = marketUrl;
		this.app_name = app_name;
		this.description = description;
		this.logoutButtonDrawable = logoutButtonDrawable;
		this.loginButtonDrawable = loginButtonDrawable;

		dialog = new Dialog(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(act);
		layout.setOrientation(LinearLayout.VERTICAL);

		Button close = new Button(act);
		close.setBackgroundResource(closeDrawable);
		close.setText("X");
		close.setTextColor(Color.WHITE);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		layout.addView(close, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView text = new TextView(act);
		text.setText(app_name + "\n" + description + "\n" + marketUrl);
		layout.addView(text);

		loginButton = new Button(act);
		loginButton.setTextColor(Color.WHITE);
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// One button toggles the session. A user who is already signed in logs out on a
				// click instead of posting again.
				if (facebook.isSignedIn()) {
					facebook.logout();
					// Clears the message from an earlier post so it doesn't stay after logout.
					status.setText("");
					showLoginState();
				} else {
					facebook.signIn(FacebookSharer.this.act, new Runnable() {
						public void run() {
							// Runs only once sign-in has succeeded, since postLink needs a
							// session.
							post();
						}
					});
				}
			}
		});
		layout.addView(loginButton);

		status = new TextView(act);
		layout.addView(status);

		// Gives the button its drawable and text before the dialog first shows. Without it the
		// button would appear blank.
		showLoginState();
		dialog.setContentView(layout);
		dialog.show();
	}

	private void post() {
		facebook.postLink(app_name, marketUrl, description);
		status.setText("Duvarınızda paylaşıldı.");
		showLoginState();
	}

	private void showLoginState() {
		boolean signedIn = facebook.isSignedIn();
		// Picks the drawable from the session state, so the button always offers the opposite
		// action.
		loginButton.setBackgroundResource(signedIn ? logoutButtonDrawable : loginButtonDrawable);
		loginButton.setText(signedIn ? "Çıkış" : "Giriş");
	}
}
