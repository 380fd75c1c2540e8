package com.google.ads.mediation.admob;

/** Stand-in for the ad SDK's AdMob mediation adapter: its class is only the key of its extras. */
public class AdMobAdapter {
}
