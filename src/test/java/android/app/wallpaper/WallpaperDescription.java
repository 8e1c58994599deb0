/*
 * Stand-in for a class of Android 16 that Robolectric 4.18.1's ShadowWallpaperManager names in its
 * fields and methods, but that Android SDK 35's android-all lacks. Without it WallpaperManager
 * cannot load in the tests. Nothing here creates or uses one.
 */
package android.app.wallpaper;

/**
 * Has no members: only the type name has to resolve for WallpaperManager's shadow to load.
 */
public final class WallpaperDescription {
}
