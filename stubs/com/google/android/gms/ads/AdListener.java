// Stand-in for the Google Mobile Ads SDK (not served by the package registries): a plain
// listener whose callbacks do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}

	public void onAdLeftApplication() {}

	public void onAdClosed() {}
}
