/*
 * Runs a share the way a receiving app sees it: the test picks the menu action, pulls the stream
 * URI out of the started chooser and reads it through the ContentResolver, which reaches
 * FileAssetProvider. The bytes must match the photo file in the source tree.
 */
package com.calderel.horse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Sharing a photo through FileAssetProvider */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Resolved against the working directory, which must be the one holding src.
	 */
	static final String PHOTOS = "src/main/assets/Gallery106925/gallery_680520_675698_106925/";

	/** Long-presses the grid's thumbnail and picks the context menu entry with this title */
	static void pickFromContextMenu(Gallery106925 grid, int position, String title) {
		RecyclerView recycler = grid.findViewById(R.id.recycler);
		ContextMenuBuilder menu = new ContextMenuBuilder(grid);
		// Creating the menu on the cell calls the activity's onCreateContextMenu, as a long press
		// would.
		recycler.getChildAt(position).createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Titles are matched as the user sees them, so a changed menu label breaks the
			// callers.
			if (item.getTitle().toString().equals(title)) {
				grid.onContextItemSelected(item);
			}
		}
	}

	/** Reads the stream that the started chooser's ACTION_SEND carries, as a receiving app does */
	static byte[] receiveSharedStream(Activity activity) throws Exception {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// try-with-resources closes the stream even when reading throws.
		try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
			// readAllBytes drains the asset descriptor's stream to its end.
			return in.readAllBytes();
		}
	}

	@Test
	public void sharingFromTheGridsContextMenuSendsThePhotosBytes() throws Exception {
		Gallery106925 grid = GalleryTest.launchGrid();
		pickFromContextMenu(grid, 1, "Share");
		// Position 1 in the grid is chestnut.png.
		assertArrayEquals(Files.readAllBytes(Paths.get(PHOTOS + "chestnut.png")), receiveSharedStream(grid));
	}

	@Test
	public void theViewersShareActionSendsTheCurrentPhoto() throws Exception {
		Gallery106925_Content viewer = ViewerTest.openViewer(3).get();
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		// Viewer page 3 is palomino.png.
		assertArrayEquals(Files.readAllBytes(Paths.get(PHOTOS + "palomino.png")), receiveSharedStream(viewer));
	}

	@Test(expected = FileNotFoundException.class)
	public void anUnknownAssetFailsToOpen() throws Exception {
		// A path with no asset behind it fails as FileNotFoundException from openInputStream.
		GalleryTest.launchGrid().getContentResolver().openInputStream(Uri.parse(
				"content://com.calderel.horse.provider.FileAssetProvider/Gallery106925/missing.png"));
	}
}
