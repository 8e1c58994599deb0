/*
 * Plain static fields, so a new limit affects only the decodes that ImageCache starts after it is
 * written.
 */
package com.calderel.horse;

/**
 * The largest bitmap that the GPU takes, copied from the canvas by MaxTextureSizeLinearLayout and
 * MaxTextureSizeView on their first hardware-accelerated draw. Until then 2048, a size that
 * accelerated canvases take. ImageCache decodes within these limits.
 */
public final class TextureLimits {
	public static int maxWidth = 2048;
	public static int maxHeight = 2048;
}
