/*
 * A single SDK check; the answer cannot change while the process runs.
 */
package com.calderel.horse;

import android.os.Build;

/** Tells whether this device can set wallpapers */
public final class WallpaperCapability {
	/** WallpaperManager, which both activities use, exists from API 5 (Eclair) on */
	public static boolean isUnsupported() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}
