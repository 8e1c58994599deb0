/*
 * Puts a banner from the ad network into a caller's layout, sized from AdConfig, and asks the
 * network for the next interstitial.
 */
package com.calderel.horse;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;

/** Places the ad network's banners and keeps its interstitial loaded */
public final class AdHelper {
	/**
	 * Adds a banner to the layout of an activity whose isAdEnabled() holds. The layout stays empty
	 * when the network has no banner.
	 */
	public static void showBanner(AndromoActivity activity, LinearLayout layout, AdConfig.AdSizes size) {
		if (!activity.isAdEnabled()) {
			return;
		}
		View banner = AdNetwork.loadBanner(activity);
		if (banner != null) {
			// The dp height becomes pixels and is cut to an int: BANNER's 50 dp at density 2.0
			// gives 100 px, and at 1.5 gives 75.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.height,
					activity.getResources().getDisplayMetrics());
			layout.addView(banner, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height));
		}
	}

	/** Loads the next interstitial once the last one is used */
	public static void resetInterstitial() {
		AdNetwork.loadInterstitial();
	}
}
