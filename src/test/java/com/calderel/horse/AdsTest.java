/*
 * Tells the ad network what to serve, then checks banners, interstitial timing and the audio
 * receiver's Paused handling. @After takes the ads back so none leak into the next test.
 */
package com.calderel.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import adnetwork.AdNetwork;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Banners, interstitial timing and the audio receiver */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@After
	public void takeBackTheAds() {
		// Runs after every test, pass or fail, so a served banner or ad never carries into the
		// next one.
		AdNetwork.serveBanner(null);
		AdNetwork.serveInterstitials(0);
	}

	@Test
	public void onlyTheViewerShowsABannerAndOnlyWhenTheNetworkHasOne() {
		LinearLayout empty = ViewerTest.openViewer(0).get().findViewById(R.id.contentAdLayout);
		// With no banner served, the viewer's ad layout stays empty.
		assertEquals(0, empty.getChildCount());
		AdNetwork.serveBanner("Horse feed");
		LinearLayout banner = ViewerTest.openViewer(0).get().findViewById(R.id.contentAdLayout);
		assertEquals("Horse feed", ((TextView) banner.getChildAt(0)).getText().toString());
		// The grid stays empty even while a banner is served.
		LinearLayout grid = GalleryTest.launchGrid().findViewById(R.id.contentAdLayout);
		assertEquals(0, grid.getChildCount());
	}

	@Test
	public void theActionRunsAtOnceWithNoAdAndAtTheChosenPointWithOne() {
		AtomicInteger runs = new AtomicInteger();
		Runnable action = runs::incrementAndGet;
		// With nothing loaded, showInterstitial returns false and the action has already run once.
		assertFalse(new InterstitialHelper(ActionTiming.ON_DISMISS).showInterstitial(action));
		assertEquals(1, runs.get());

		AdNetwork.serveInterstitials(2);
		InterstitialHelper onDisplay = new InterstitialHelper(ActionTiming.ON_DISPLAY);
		assertTrue(onDisplay.showInterstitial(action));
		assertEquals(1, runs.get());
		// Showing the ad over the grid counts as its display, so the ON_DISPLAY action runs and
		// the count goes from 1 to 2.
		onDisplay.onActivityReady(GalleryTest.launchGrid());
		assertEquals(2, runs.get());
		AdNetwork.dismissInterstitial();
		assertEquals(2, runs.get());

		InterstitialHelper onDismiss = new InterstitialHelper(ActionTiming.ON_DISMISS);
		assertTrue(onDismiss.showInterstitial(action));
		onDismiss.onActivityReady(GalleryTest.launchGrid());
		assertEquals(2, runs.get());
		AdNetwork.dismissInterstitial();
		AdNetwork.dismissInterstitial();
		// Two dismissals add one run in total, 2 to 3, so a repeated dismissal does not run the
		// action twice.
		assertEquals(3, runs.get());
	}

	@Test
	public void thePausedEventRecordsThePendingItemOnly() {
		InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
		AudioItem earlier = new AudioItem();
		InterstitialHelperBase.currentAudioItem = earlier;
		InterstitialHelperBase.audioItemPending = false;
		Intent paused = new Intent("").putExtra("", "Paused");
		// Not pending: the item stays.
		receiver.onReceive(null, paused);
		assertSame(earlier, InterstitialHelperBase.currentAudioItem);
		InterstitialHelperBase.audioItemPending = true;
		receiver.onReceive(null, paused);
		// Pending: the event clears both the item and the flag.
		assertNull(InterstitialHelperBase.currentAudioItem);
		assertFalse(InterstitialHelperBase.audioItemPending);
	}
}
