/*
 * Lists the banner sizes AdHelper can place, each with its height in dp.
 */
package com.calderel.horse;

/** The app's ad settings */
public final class AdConfig {
	/** Banner sizes, by height in dp */
	public enum AdSizes {
		BANNER(50);

		final int height;

		AdSizes(int height) {
			this.height = height;
		}
	}
}
