/*
 * Lays out the launcher screen and waits until every visible thumbnail has its image. It then
 * draws the whole window into a bitmap and writes it as a PNG.
 */
package com.calderel.horse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test: starts the launcher activity under Robolectric and
 * saves its screen to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Gallery106925 grid = GalleryTest.launchGrid();
		RecyclerView recycler = grid.findViewById(R.id.recycler);
		for (int i = 0; i < recycler.getChildCount(); i++) {
			// Without this wait the thumbnails could still be blank in the picture.
			GalleryTest.awaitImage((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail));
		}
		// The decor view covers the title bar as well as the content.
		View screen = grid.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist; PNG ignores the quality value.
		try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
