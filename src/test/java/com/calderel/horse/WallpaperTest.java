/*
 * Sets a wallpaper from both screens in four cases: permission granted up front, requested and
 * answered later, explained by a rationale dialog, and no set-as app present. Exported copies go
 * to a folder under the public Pictures directory, and their bytes are compared with the source
 * photos.
 */
package com.calderel.horse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Setting a photo as wallpaper from the grid and the viewer */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * The one permission the export needs, in the array form that the shadow and
	 * onRequestPermissionsResult take.
	 */
	static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	static File exported(String name) {
		// Where the app's export is expected to land for a given file name.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"horses wallpaper/" + name);
	}

	static byte[] photo(String name) throws Exception {
		return Files.readAllBytes(Paths.get(ShareTest.PHOTOS + name));
	}

	static void assertAttachChooserStarted(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
	}

	@Test
	public void grantedExportNumbersEachCopyAndOffersTheSetAsChooser() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Gallery106925 grid = GalleryTest.launchGrid();
		ShareTest.pickFromContextMenu(grid, 2, "Set as wallpaper");
		// Position 2 is grey.png, copied byte for byte as wallpaper.png.
		assertArrayEquals(photo("grey.png"), Files.readAllBytes(exported("wallpaper.png").toPath()));
		assertAttachChooserStarted(grid);
		ShareTest.pickFromContextMenu(grid, 0, "Set as wallpaper");
		// A second export gets a number, wallpaper1.png, so the first copy is not overwritten.
		assertArrayEquals(photo("bay.png"), Files.readAllBytes(exported("wallpaper1.png").toPath()));
	}

	@Test
	public void permissionIsRequestedAndOnlyAGrantResumesWithThatPhoto() throws Exception {
		Gallery106925 grid = GalleryTest.launchGrid();
		ShareTest.pickFromContextMenu(grid, 3, "Set as wallpaper");
		// Without the grant, the app asks for the permission with request code 2.
		assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
		grid.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
		// A denial leaves no file.
		assertFalse(exported("wallpaper.png").exists());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		grid.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
		// A grant resumes with the photo picked before the request, palomino.png at position 3.
		assertArrayEquals(photo("palomino.png"), Files.readAllBytes(exported("wallpaper.png").toPath()));
	}

	@Test
	public void theRationaleDialogsPositiveButtonRequestsThePermission() {
		Gallery106925_Content viewer = ViewerTest.openViewer(0).get();
		// Telling the shadow a rationale is due makes the app show its dialog first.
		shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button requests nothing.
		assertNull(shadowOf(viewer).getLastRequestedPermission());
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button leads to the same request, code 2.
		assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoAppForSetAsTheWallpaperIsSetAndTheToastShownOnce() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		// With activity checking on, starting an intent that no activity resolves fails, which is
		// the case this test puts the app in.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Gallery106925 grid = GalleryTest.launchGrid();
		ShareTest.pickFromContextMenu(grid, 1, "Set as wallpaper");
		WallpaperManager wallpaper = WallpaperManager.getInstance(grid);
		// The system wallpaper now holds the photo, 320 px wide.
		assertEquals(320, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		for (int i = 0; i < 2; i++) {
			// Two change broadcasts arrive, yet only one toast appears, so the app reacts to the
			// first only.
			grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theViewersMenuItemSetsItsCurrentPhoto() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Gallery106925_Content viewer = ViewerTest.openViewer(1).get();
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		// Viewer page 1 is chestnut.png.
		assertArrayEquals(photo("chestnut.png"), Files.readAllBytes(exported("wallpaper.png").toPath()));
		assertAttachChooserStarted(viewer);
		// The export is a regular file, not a folder.
		assertTrue(exported("wallpaper.png").isFile());
	}
}
