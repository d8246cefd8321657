// Stand-in for the Google Mobile Ads SDK (not served by the package registries): a banner size in
// dp, the given width by a fixed 50 dp height.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width, 50);
	}
}
