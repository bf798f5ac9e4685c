/*
 * Shares the app name and a store link by mail, Facebook or Twitter, chosen from a dialog, and
 * sends feedback mail. The constructor resolves the text arguments as string resources once and
 * keeps the three drawable IDs as plain ints for the Facebook sharer. Both mail paths show a
 * cancelable progress dialog, build and start a send intent on a new thread, then dismiss the
 * dialog when that thread's work ends. Twitter opens a tweet-intent web URL; Facebook passes the
 * stored strings and drawables to FacebookSharer. Setters take plain values and affect only later
 * share calls.
 */
package com.dramemex.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.dramemex.share.facebook.FacebookSharer;

public class Share {

	Activity act;

	/**
	 * Text resolved from resource IDs; marketUrl is the link placed in every share.
	 */
	String marketUrl,select,app_name,pleasewait,feedBackMail,description,close;
	int closeDrawable,loginButtonDrawable,logoutButtonDrawable;
	
	/**
	 * Every int except the three drawable IDs must name a string resource, or getString throws.
	 */
	public Share(Activity act,int marketUrl, int select,
			int app_name,int pleasewait,int feedBackMail,int description,int closeDrawable,int logoutButtonDrawable,int loginButtonDrawable,int close) {
		
		this.close=act.getString(close);
		this.logoutButtonDrawable=logoutButtonDrawable;
		this.loginButtonDrawable=loginButtonDrawable;
		
		this.act = act;
		this.marketUrl = act.getString(marketUrl);
		this.select = act.getString(select);
		this.app_name = act.getString(app_name);
		this.pleasewait=act.getString(pleasewait);
		this.feedBackMail=act.getString(feedBackMail);
		this.description=act.getString(description);
		this.closeDrawable=closeDrawable;
	}

	public void show() {
		// Choices are matched by label text, so these labels must stay in step with the
		// comparisons in onClick; "mail" matches "Mail" because case is ignored. The close label
		// matches no branch and only dismisses.
		final String[] items = new String[] { "Mail", "Facebook",
				"Twitter",close };
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(select);
		
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if ("Facebook".equalsIgnoreCase(items[item])) {
					shareFacebook();
				} else if ("Twitter".equalsIgnoreCase(items[item])) {
					shareTwitter();
				} else if ("mail".equalsIgnoreCase(items[item])) {
					shareMail();
				}
				// Runs after every branch, close included.
				dialog.dismiss();
			}

		});
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	private void gotoMarket(){
		act.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pname:packagenamepro")));
	}
	
	public void shareFacebook() {
		// The instance isn't stored; only its construction is used here.
		new FacebookSharer(act, marketUrl, app_name, description, closeDrawable, logoutButtonDrawable, loginButtonDrawable);
	}
	
	public void shareTwitter() {
		   // Both values are URI-encoded so spaces and ampersands stay inside their parameters:
		   // app name "A & B" becomes "A%20%26%20B", giving text=A%20%26%20B&url= followed by the
		   // encoded link.
		   String tweetUrl = Uri.encode(app_name)+"&url="+Uri.encode(marketUrl);
		   String twitterUrl="https://twitter.com/intent/tweet?text=";
		   Intent shareOnTwitterIntent=new Intent(Intent.ACTION_VIEW,
				   Uri.parse(twitterUrl+tweetUrl));
		   shareOnTwitterIntent.putExtra(Intent.EXTRA_TEXT, app_name); 
		   act.startActivity(shareOnTwitterIntent);
	}
	
	
	
public void shareMail(){
		
		 // Indeterminate progress with pleasewait as both title and message, shown until the
		 // worker thread reaches its dismiss call.
		 final ProgressDialog myProgressDialog = ProgressDialog.show(act, pleasewait, pleasewait,true);
		 myProgressDialog.setCancelable(true);
		Thread t = new Thread() {
            public void run() {
               try {
					Intent emailIntent = new Intent(
						 android.content.Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							 new String[] { "" });
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							 app_name);
					// The body comes from Html.fromHtml: the app name, then a link whose text and
					// target are both marketUrl.
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							 Html.fromHtml("<div>"+app_name
							 +"</div><div><a href=\""+marketUrl+"\">"+marketUrl+"</a></div>"));
					// The chooser lets the user pick a mail app; any exception up to here is
					// dropped and the dialog is still dismissed below.
					act.startActivity(Intent.createChooser(emailIntent,
							 "Send E-Mail"));
               } catch (Exception e) {
	               }
	         // Reached whether or not the send intent started.
	         if (myProgressDialog != null) {
				 myProgressDialog.dismiss();
				 }
               }
		};
		t.start();
	}
	
	/**
	 * Same flow as shareMail, but addressed to feedBackMail with a subject and no body.
	 */
	public void feedBack(){
		
		 final ProgressDialog myProgressDialog = ProgressDialog.show(act, pleasewait, pleasewait,true);
		 myProgressDialog.setCancelable(true);
		Thread t = new Thread() {
            public void run() {
               try {
					Intent emailIntent = new Intent(
						 android.content.Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							 new String[] { feedBackMail});
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							 app_name);
					act.startActivity(Intent.createChooser(emailIntent,
							 "Send E-Mail"));
               } catch (Exception e) {
	               }
	         if (myProgressDialog != null) {
				 myProgressDialog.dismiss();
				 }
               }
		};
		t.start();
	}

	/**
	 * Accessors for the resolved values; setters store plain strings or IDs, not resource IDs to
	 * resolve.
	 */
	public String getMarketUrl() {
		return marketUrl;
	}

	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getPleasewait() {
		return pleasewait;
	}

	public void setPleasewait(String pleasewait) {
		this.pleasewait = pleasewait;
	}

	public String getFeedBackMail() {
		return feedBackMail;
	}

	public void setFeedBackMail(String feedBackMail) {
		this.feedBackMail = feedBackMail;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getClose() {
		return close;
	}

	public void setClose(String close) {
		this.close = close;
	}

	public int getCloseDrawable() {
		return closeDrawable;
	}

	public void setCloseDrawable(int closeDrawable) {
		this.closeDrawable = closeDrawable;
	}

	public int getLogoutButtonDrawable() {
		return logoutButtonDrawable;
	}

	public void setLogoutButtonDrawable(int logoutButtonDrawable) {
		this.logoutButtonDrawable = logoutButtonDrawable;
	}

	public int getLoginButtonDrawable() {
		return loginButtonDrawable;
	}

	public void setLoginButtonDrawable(int loginButtonDrawable) {
		this.loginButtonDrawable = loginButtonDrawable;
	}

}
