/*
 * Delivers one finished load to one view, checking the view's tag against its address first.
 */
package com.calderel.horse;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a loaded drawable to the view that asked for it. The view's tag names the address it is
 * waiting for, so a view recycled to another address keeps its own image.
 */
public final class ImageLoadCallback {
	private final ImageView view;
	private final String address;

	public ImageLoadCallback(ImageView view, String address) {
		this.view = view;
		this.address = address;
	}

	/** Sets the drawable while the view still waits for this address, then clears the tag */
	public void imageLoaded(BitmapDrawable drawable) {
		if (address.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			// Clearing the tag marks the view as served, so a later callback for the same address
			// finds null and does nothing.
			view.setTag(null);
		}
	}
}
