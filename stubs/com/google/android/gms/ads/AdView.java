// Stand-in for the Google Mobile Ads SDK (not served by the package registries): the banner is a
// plain blank view of the ad size. Loading reports onAdLoaded; a click reports
// onAdLeftApplication, as a real ad click leaves the app.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdListener listener = new AdListener() {};
	private AdSize adSize = new AdSize(0, 0);

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdLeftApplication();
			}
		});
	}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void loadAd(AdRequest request) {
		listener.onAdLoaded();
	}

	public void resume() {}

	public void pause() {}

	public void destroy() {}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
