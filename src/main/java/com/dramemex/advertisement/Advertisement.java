/*
 * Builds a banner ad view from a string resource holding the ad unit code, adds it to a
 * caller-supplied layout and starts loading it, with this object as its listener. Only a received
 * ad triggers any work: the first one shows a short centered toast from a string resource, when
 * the ShowPlease flag allows it.
 */
package com.dramemex.advertisement;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Advertisement implements AdListener{
	AdView adView;
	Activity act;
	LinearLayout advLayout;
	/**
	 * showCount moves from 0 to 1 once the toast shows, so later received ads show nothing more
	 * for this instance.
	 */
	int pleaseTextId,showCount=0;
	boolean ShowPlease;
	String appCode;
	public Advertisement(Activity act,LinearLayout advLayout,int pleaseTextId,int appCode,boolean ShowPlease){
		this.ShowPlease=ShowPlease;
		this.act=act;
		this.advLayout=advLayout;
		this.pleaseTextId=pleaseTextId;
		this.appCode=act.getString(appCode);
	}
	public Advertisement(Activity act,LinearLayout advLayout,int pleaseTextId,int appCode){
		this(act, advLayout, pleaseTextId, appCode,true);
	}
	public void setAdv(){
		adView=new AdView(act,AdSize.BANNER,appCode);
		AdRequest re=new AdRequest();
		advLayout.addView(adView);
		adView.loadAd(re);
		adView.setAdListener(this);
	}
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}
	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}
	@Override
	public void onPresentScreen(Ad arg0) {
		
	}
	@Override
	public void onReceiveAd(Ad arg0) {
		// An exception from building or showing the toast is swallowed so the listener call
		// returns normally.
		try{
			showPlease();
		}catch(Exception e){}
		
	}
	private void showPlease(){
		if(showCount>0)return;
		if(ShowPlease){
			Toast toast=Toast.makeText(act,act.getResources().getString(pleaseTextId), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0 , 0);
			toast.show();
			showCount=1;
		}
	}
}
