/*
 * Adapts the ad network's interstitial to the base class. It reports whether an ad is loaded and
 * may be shown, shows the ad, and forwards the network's display and dismissal callbacks to the
 * base's handlers. The constructor asks the network for an ad at once.
 */
package com.calderel.horse;

import android.app.Activity;

import adnetwork.AdNetwork;

/** The app's interstitial over the ad network, running its pending action at the given timing */
final class InterstitialHelper extends InterstitialHelperBase
		implements AdNetwork.InterstitialListener {
	private final int timing;

	InterstitialHelper(int timing) {
		this.timing = timing;
		AdHelper.resetInterstitial();
	}

	@Override
	protected int getState() {
		return timing;
	}

	@Override
	protected boolean canShowAd(Activity activity) {
		// A finishing activity is skipped, so no ad goes up over a screen that is leaving.
		return enabled && !activity.isFinishing();
	}

	@Override
	protected boolean isLoaded() {
		return AdNetwork.isInterstitialLoaded();
	}

	@Override
	protected boolean isAdAvailable() {
		return enabled && isLoaded();
	}

	/** Shows the loaded ad over the activity; the network reports its display and dismissal */
	@Override
	protected void onActivityReady(Activity activity) {
		if (canShowAd(activity)) {
			AdNetwork.showInterstitial(this);
		}
	}

	@Override
	public void onDisplayed() {
		handleDisplayed();
	}

	@Override
	public void onDismissed() {
		handleDismissed();
	}
}
