/*
 * Reads an activity's theme resource from its manifest entry through PackageManager.
 */
package com.calderel.horse;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/** Looks up themes */
public final class ThemeUtils {
	/** Returns the theme that the manifest gives the activity, or 0 when it has none */
	public static int getThemeId(Context context) {
		try {
			// The cast requires an Activity; any other Context throws ClassCastException before
			// the lookup.
			return context.getPackageManager().getActivityInfo(
					((Activity) context).getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
