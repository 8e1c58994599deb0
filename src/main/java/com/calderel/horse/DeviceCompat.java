/*
 * Every answer depends only on Build's SDK version or manufacturer, so it never changes while the
 * process runs.
 */
package com.calderel.horse;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** Device rules for setting a wallpaper, decided from what the device reports in Build */
public final class DeviceCompat {
	/**
	 * Below API 9 the "set as" chooser is used only from API 7 (Eclair MR1) on; older devices
	 * get the wallpaper straight from the asset.
	 */
	public static boolean useAttachIntent() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
	}

	/**
	 * On devices made by Amazon (Fire OS), where no app may take the "set as" intent, the
	 * exported photo is left to the system's wallpaper picker instead of being set directly.
	 */
	public static boolean hasWallpaperFallback() {
		// The name is matched ignoring case, and a null MANUFACTURER gives false rather than
		// throwing.
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/** Opens the system's wallpaper picker, where the exported photo can be chosen */
	public static void showWallpaperFallback(Activity activity) {
		// The chooser asks every time, with the app's own title, rather than using a remembered
		// default picker.
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
				activity.getString(R.string.set_as_chooser_title)));
	}
}
