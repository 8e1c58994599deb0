/*
 * Opens the viewer at a start index and reads pages through the pager adapter's fragment
 * references. It checks the text, the captions toggle, and that caption state outlives recreation.
 */
package com.calderel.horse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** The photo viewer: pages with title and caption, the captions toggle */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
	static ActivityController<Gallery106925_Content> openViewer(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery106925_Content.class);
		// The index_position extra picks the page the viewer opens on.
		intent.putExtra("index_position", index);
		return Robolectric.buildActivity(Gallery106925_Content.class, intent).setup();
	}

	static View page(Gallery106925_Content viewer, int position) {
		// Only a position the adapter holds a fragment for can be read, and that page's view must
		// already be created.
		Fragment fragment = viewer.pagerAdapter.fragmentRefs.get(position).get();
		return fragment.getView();
	}

	static int captionVisibility(Gallery106925_Content viewer, int position) {
		return page(viewer, position).findViewById(R.id.caption).getVisibility();
	}

	@Test
	public void viewerOpensOnThePageAskedForWithItsTitleAndCaption() {
		Gallery106925_Content viewer = openViewer(2).get();
		assertEquals(2, viewer.pager.getCurrentItem());
		View page = page(viewer, 2);
		assertEquals("Grey", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("A grey horse: a grey triangle stands in for the photo.",
				((TextView) page.findViewById(R.id.caption)).getText().toString());
	}

	@Test
	public void captionsItemTogglesEveryLivePage() {
		Gallery106925_Content viewer = openViewer(1).get();
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		// Opened at 1, the pager's default of one page on either side keeps pages 0, 1 and 2 live,
		// so all three are checked.
		for (int position = 0; position < 3; position++) {
			assertEquals(View.GONE, captionVisibility(viewer, position));
		}
		// A second toggle brings every caption back.
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		for (int position = 0; position < 3; position++) {
			assertEquals(View.VISIBLE, captionVisibility(viewer, position));
		}
	}

	@Test
	public void captionStateSurvivesRecreation() {
		ActivityController<Gallery106925_Content> controller = openViewer(1);
		controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		// recreate destroys the activity and builds a new one from saved state, so the fragments
		// come back from their arguments.
		controller.recreate();
		Gallery106925_Content viewer = controller.get();
		assertEquals(1, viewer.pager.getCurrentItem());
		for (int position = 0; position < 3; position++) {
			// Hidden captions stay hidden because each page reads its caption flag from its saved
			// arguments.
			assertEquals(View.GONE, captionVisibility(viewer, position));
		}
	}
}
