// Stand-in for the Google Mobile Ads SDK (not served by the package registries).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
