/*
 * Checks the grid screen and lends launchGrid and awaitImage to the other tests. Glide decodes in
 * the background, so awaitImage alternates idling the main looper with short sleeps until the view
 * has a drawable.
 */
package com.calderel.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grid screen: launch, thumbnails, licence, opening a photo */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/** Starts the activity that the manifest names as launcher */
	static Gallery106925 launchGrid() {
		// The launch intent comes from the package manager, so the activity starts with the intent
		// that the manifest's launcher entry gives.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.calderel.horse");
		// setup takes the activity through create, start, post-create, resume and visible, so its
		// views are laid out.
		return (Gallery106925) Robolectric.buildActivity(Gallery106925.class, launch).setup().get();
	}

	/** Lets the main looper run until the view has an image, as Glide loads in the background */
	static BitmapDrawable awaitImage(ImageView view) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds, before giving up.
		for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
			// Idling runs the posted main-thread work, such as Glide's delivery of a decoded
			// bitmap.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Still null after the limit, so the caller's next call on the result fails the test.
		return (BitmapDrawable) view.getDrawable();
	}

	@Test
	public void launcherShowsTitleAndOneFilledThumbnailPerPhoto() throws Exception {
		Gallery106925 grid = launchGrid();
		assertEquals("Horses", grid.getTitle().toString());
		assertFalse(grid.isFinishing());
		RecyclerView recycler = grid.findViewById(R.id.recycler);
		assertEquals(4, recycler.getChildCount());
		for (int i = 0; i < 4; i++) {
			ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			Bitmap bitmap = awaitImage(thumbnail).getBitmap();
			assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
			assertEquals(320, bitmap.getWidth());
			// A null tag shows the load completed through the tag protocol.
			assertNull(thumbnail.getTag());
		}
	}

	@Test
	public void tapOnSecondThumbnailOpensTheViewerThere() {
		Gallery106925 grid = launchGrid();
		RecyclerView recycler = grid.findViewById(R.id.recycler);
		recycler.getChildAt(1).performClick();
		Intent started = shadowOf(grid).getNextStartedActivity();
		assertEquals(Gallery106925_Content.class.getName(), started.getComponent().getClassName());
		Gallery106925_Content viewer =
				Robolectric.buildActivity(Gallery106925_Content.class, started).setup().get();
		// The tapped position travels in the intent, so the viewer opens on page 1.
		assertEquals(1, viewer.pager.getCurrentItem());
	}

	@Test
	public void anAcceleratedDrawCopiesTheMaximumBitmapSize() {
		// These overrides make the probe see an accelerated canvas limited to 4096 x 8192.
		Canvas accelerated = new Canvas() {
			@Override
			public boolean isHardwareAccelerated() {
				return true;
			}

			@Override
			public int getMaximumBitmapWidth() {
				return 4096;
			}

			@Override
			public int getMaximumBitmapHeight() {
				return 8192;
			}
		};
		ViewGroup screen = (ViewGroup) ViewerTest.openViewer(0).get().findViewById(R.id.pager).getParent();
		MaxTextureSizeView probe = (MaxTextureSizeView) screen.getChildAt(screen.getChildCount() - 1);
		probe.onDraw(accelerated);
		// The looper is idled so that any posted removal has run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4096, TextureLimits.maxWidth);
		assertEquals(8192, TextureLimits.maxHeight);
		assertEquals(-1, screen.indexOfChild(probe));
		// The limits are static, so they go back to 2048 for the tests that follow.
		TextureLimits.maxWidth = TextureLimits.maxHeight = 2048;
	}

	@Test
	public void theProbeLeavesOnlyAfterItsParentHasDrawnEveryChild() {
		ViewGroup screen = (ViewGroup) ViewerTest.openViewer(0).get().findViewById(R.id.pager).getParent();
		MaxTextureSizeView probe = (MaxTextureSizeView) screen.getChildAt(screen.getChildCount() - 1);
		// Moving the probe to the front means it draws before its siblings, yet it must stay until
		// the whole screen has drawn.
		screen.removeView(probe);
		screen.addView(probe, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// A full draw of the laid-out screen into a bitmap reaches every child, the probe
		// included.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, screen.indexOfChild(probe));
		assertEquals(2, screen.getChildCount());
	}

	@Test
	public void onlyTheNonePolicyIsLicensed() {
		Gallery106925 grid = launchGrid();
		AndromoActivity.ActivityHelper helper = new AndromoActivity.ActivityHelper();
		assertTrue(helper.check(grid, "none"));
		assertFalse(helper.check(grid, "market"));
	}

	@Test
	public void aViewRecycledToAnotherAddressKeepsItsImage() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		BitmapDrawable first = new BitmapDrawable(null, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// The view now waits for b.png, so the load for a.png must be ignored.
		view.setTag("b.png");
		new ImageLoadCallback(view, "a.png").imageLoaded(
				new BitmapDrawable(null, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		assertNull(view.getDrawable());
		assertEquals("b.png", view.getTag());
		new ImageLoadCallback(view, "b.png").imageLoaded(first);
		assertSame(first, view.getDrawable());
		assertNull(view.getTag());
	}
}
