/*
 * Fake interstitial whose load always succeeds on a later main-looper turn and whose show fires
 * open and then close at once, so tests control the ad flow by idling loopers.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the ad SDK's interstitial ad; it reaches no network. loadAd loads one ad and reports
 * it on the main thread after returning; show() on a loaded ad opens it and closes it as a user would.
 */
public class InterstitialAd {
	private final Handler mainHandler;
	private AdListener listener=new AdListener();
	private String adUnitId;
	private AdRequest request;
	private boolean loaded;

	public InterstitialAd(Context context){
		mainHandler=new Handler(context.getMainLooper());
	}

	public void setAdUnitId(String adUnitId){
		this.adUnitId=adUnitId;
	}

	public void setAdListener(AdListener listener){
		this.listener=listener;
	}

	public void loadAd(AdRequest request){
		this.request=request;
		// A load never fails here, unlike the real SDK, which can report a failed load.
		mainHandler.post(() -> {
			loaded=true;
			listener.onAdLoaded();
		});
	}

	public boolean isLoaded(){
		return loaded;
	}

	public void show(){
		// On an ad that is not loaded, show does nothing; once shown, the ad must load again
		// before it can show.
		if(loaded){
			loaded=false;
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
