/*
 * Listener whose events all do nothing unless a subclass overrides them.
 */
package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad listener: each event does nothing unless overridden. */
public class AdListener {
	public void onAdLoaded(){}
	public void onAdOpened(){}
	public void onAdClosed(){}
	public void onAdLeftApplication(){}
}
