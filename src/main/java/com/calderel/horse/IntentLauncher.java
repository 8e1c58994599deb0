/*
 * Sends each launch it is given through one interstitial helper that the whole process shares,
 * created when the class is first used.
 */
package com.calderel.horse;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the next screen as the pending action of the app's interstitial. With no ad loaded it
 * starts at once; otherwise when the ad is dismissed.
 */
public final class IntentLauncher {
	private static final InterstitialHelper interstitial =
			new InterstitialHelper(ActionTiming.ON_DISMISS);

	public static void launch(final Activity activity, final Intent intent) {
		boolean adLoaded = interstitial.showInterstitial(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
		// Only a loaded ad is shown; with none, the start has already run.
		if (adLoaded) {
			interstitial.onActivityReady(activity);
		}
	}
}
