/*
 * Builds one page from its arguments: the photo comes from ImageCache under the tag protocol, and
 * the title and caption are filled in. setCaptionVisible may run before the view exists, since it
 * updates the arguments first.
 */
package com.calderel.horse;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. The caption state is kept in the
 * arguments, so a recreated page shows it as it was.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ASSET_PATH = "asset_path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTION_VISIBLE = "caption_visible";

	/** The image cache; a page recreated without one takes the app's */
	private ImageCache imageCache = null;
	private TextView captionView = null;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionVisible, ImageCache imageCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTION_VISIBLE, captionVisible);
		fragment.setArguments(args);
		// The cache is handed over directly and is not saved with the arguments, which is why
		// onCreateView may find it null after recreation.
		fragment.imageCache = imageCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
		Bundle args = getArguments();
		if (imageCache == null) {
			imageCache = ImageCache.getInstance(getActivity());
		}
		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		String address = args.getString(ASSET_PATH);
		// The same tag protocol as the grid's thumbnails
		photo.setTag(address);
		BitmapDrawable image = imageCache.loadDrawable(address, new ImageLoadCallback(photo, address));
		if (image != null) {
			// A cached image comes back at once and no callback will follow, so the tag is cleared
			// here instead.
			photo.setImageDrawable(image);
			photo.setTag(null);
		}
		// A long press on the photo reaches the activity's onCreateContextMenu
		registerForContextMenu(photo);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
		captionView = (TextView) view.findViewById(R.id.caption);
		captionView.setText(args.getString(CAPTION));
		// GONE, not INVISIBLE, so a hidden caption takes no space in the layout.
		captionView.setVisibility(args.getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
		return view;
	}

	/** Shows or hides the caption, fading it in or out when animate is set */
	public void setCaptionVisible(boolean visible, boolean animate) {
		// Arguments survive fragment recreation, so writing here first keeps the state even when
		// no view exists yet.
		getArguments().putBoolean(CAPTION_VISIBLE, visible);
		if (captionView == null) {
			return;
		}
		// Animates only a real change: asking to show an already visible caption skips the fade.
		if (animate && visible != (captionView.getVisibility() == View.VISIBLE)) {
			captionView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					visible ? android.R.anim.fade_in : android.R.anim.fade_out));
		}
		captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
