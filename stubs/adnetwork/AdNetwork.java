/*
 * Stand-in for an ad network's SDK, a service that is not rebuilt here. It has no ads of its own:
 * a banner or interstitials are there only after a test's own call to serveBanner or
 * serveInterstitials.
 */
package adnetwork;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class AdNetwork {
	/** Told when a shown interstitial is displayed and when it is dismissed */
	public interface InterstitialListener {
		void onDisplayed();

		void onDismissed();
	}

	private static String bannerText = null;
	private static int interstitials = 0;
	private static boolean interstitialLoaded = false;
	private static InterstitialListener shown = null;

	/** Gives the network a banner with this text, or none for null (tests only) */
	public static void serveBanner(String text) {
		bannerText = text;
	}

	/** Gives the network this many interstitials to serve (tests only) */
	public static void serveInterstitials(int count) {
		interstitials = count;
	}

	/** Returns a banner view, or null when the network has none */
	public static View loadBanner(Context context) {
		if (bannerText == null) {
			return null;
		}
		TextView banner = new TextView(context);
		banner.setText(bannerText);
		return banner;
	}

	/** Loads an interstitial when none is loaded and the network has one to serve */
	public static void loadInterstitial() {
		if (!interstitialLoaded && interstitials > 0) {
			interstitials--;
			interstitialLoaded = true;
		}
	}

	public static boolean isInterstitialLoaded() {
		return interstitialLoaded;
	}

	/** Displays the loaded interstitial, which this uses up */
	public static void showInterstitial(InterstitialListener listener) {
		interstitialLoaded = false;
		shown = listener;
		listener.onDisplayed();
	}

	/** Closes the interstitial on screen, as its user does */
	public static void dismissInterstitial() {
		InterstitialListener listener = shown;
		shown = null;
		if (listener != null) {
			listener.onDismissed();
		}
	}
}
