/*
 * Gives callers a decoded drawable at once when it is cached. Otherwise it starts a Glide load and
 * returns null, and later stores the result and passes it to an ImageLoadCallback. The LRU cache
 * is sized against the heap and weighs each entry by its bitmap's kilobytes.
 */
package com.calderel.horse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Keeps decoded photos in memory, keyed by their asset address. One instance serves the whole
 * process. A photo that is not cached is decoded from the assets by Glide in the background,
 * no larger than TextureLimits.
 */
public final class ImageCache {
	private static ImageCache instance = null;

	private final Context context;
	private final LruCache<String, BitmapDrawable> drawables;

	private ImageCache(Context context) {
		this.context = context;
		// An eighth of the heap, counted in kilobytes
		drawables = new LruCache<String, BitmapDrawable>(
				(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String address, BitmapDrawable drawable) {
				// A 320 x 320 ARGB_8888 bitmap weighs 409600 bytes, which counts here as 400.
				return drawable.getBitmap().getByteCount() / 1024;
			}
		};
	}

	/** Returns the process's image cache */
	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			// Only the application context is kept, so the shared cache never holds on to the
			// activity that first asked for it.
			instance = new ImageCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached drawable for an asset address. Otherwise returns null and hands the
	 * drawable to the callback once it is loaded.
	 */
	public BitmapDrawable loadDrawable(final String address, final ImageLoadCallback callback) {
		BitmapDrawable drawable = drawables.get(address);
		if (drawable != null) {
			return drawable;
		}
		Glide.with(context).load(Uri.parse("file:///android_asset/" + address)).asBitmap().atMost()
				.into(new SimpleTarget<Bitmap>(TextureLimits.maxWidth, TextureLimits.maxHeight) {
					@Override
					public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
						BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
						drawables.put(address, loaded);
						callback.imageLoaded(loaded);
					}
				});
		return null;
	}
}
