// Stand-in for the Google Mobile Ads SDK (not served by the package registries): an empty
// request, built as the SDK's builder builds one.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
