/*
 * Builds a request that holds only per-adapter extras bundles, filed under each adapter class's
 * name.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the ad SDK's ad request: it keeps each network's extras under its adapter's class name. */
public class AdRequest {
	private final Bundle networkExtras;

	private AdRequest(Bundle networkExtras){
		this.networkExtras=networkExtras;
	}

	public static class Builder {
		private final Bundle networkExtras=new Bundle();

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras){
			networkExtras.putBundle(adapterClass.getName(), extras);
			return this;
		}

		public AdRequest build(){
			// The request keeps the builder's own bundle rather than a copy, so extras added after
			// build still show in it.
			return new AdRequest(networkExtras);
		}
	}
}
