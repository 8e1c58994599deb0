package com.calderel.horse;

/** The points at which InterstitialHelperBase runs its pending action */
public final class ActionTiming {
	/** At once, before the ad is looked at */
	public static final int IMMEDIATELY = 0;
	/** As soon as the ad is asked to show, without waiting for it */
	public static final int AFTER_SHOW = 1;
	/** When the ad is displayed */
	public static final int ON_DISPLAY = 2;
	/** When the ad is dismissed */
	public static final int ON_DISMISS = 3;
}
