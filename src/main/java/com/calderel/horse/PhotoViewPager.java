/*
 * Adds nothing to ViewPager's paging; it supplies the constructor used when the layout is inflated
 * from XML.
 */
package com.calderel.horse;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The viewer's pager over the photo pages, placed in the layout photo_main */
public class PhotoViewPager extends ViewPager {
	/** Cleared by the viewer when a page is selected; the pager itself does not use it */
	Object e;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
