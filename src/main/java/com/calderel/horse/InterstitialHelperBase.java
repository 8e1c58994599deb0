/*
 * Runs a caller's action at a point relative to an interstitial ad, chosen by the subclass through
 * getState. showInterstitial stores the action and may run it at once. Subclasses call
 * handleDisplayed and handleDismissed from their ad callbacks to run it later. Each of these
 * resets the shared interstitial through AdHelper. The class also holds static audio fields that
 * AudioServiceReceiver updates.
 */
package com.calderel.horse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

  public static class AudioServiceReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && "" .equals( intent.getAction())) {
        String eventMessage = intent.getStringExtra("");


        // The message is converted to a PlaybackState by constant name. Only Paused has an effect,
        // and only while audioItemPending is set; clearing the flag means the item is captured
        // once.
        PlaybackEvents.PlaybackState playbackState = PlaybackEvents.PlaybackState.valueOf(eventMessage);
        switch (playbackState) {

          case Paused:
            if (audioItemPending) {
              currentAudioItem = (AudioItem) intent.getParcelableExtra("");
              audioItemPending = false;
              break;
            }
        }
      }
    }
  }

  boolean enabled = true;
  private Runnable pendingAction;

  protected abstract int getState();
  protected abstract boolean canShowAd(Activity activity);
  /**
   * With IMMEDIATELY timing, the action runs before availability is checked. It also runs here
   * when no ad is loaded or the timing is AFTER_SHOW. A second run is a no-op, because
   * runPendingAction clears the action. Example: with ON_DISMISS and a loaded ad, the action waits
   * for handleDismissed and the method returns true.
   */
  public final boolean showInterstitial(Runnable action) {
    this.pendingAction = action;
    if (getState() == ActionTiming.IMMEDIATELY) {
      runPendingAction();
      AdHelper.resetInterstitial();
    }
    boolean isAdLoaded = isAdAvailable();
    if (!isAdLoaded || getState() == ActionTiming.AFTER_SHOW) {
      runPendingAction();
      AdHelper.resetInterstitial();
    }
    return isAdLoaded;
  }

  /**
   * Clearing after the run makes each stored action run at most once, whichever call reaches it
   * first.
   */
  private void runPendingAction() {
    if (pendingAction != null) {
      pendingAction.run();
      pendingAction = null;
    }
  }

  protected void onActivityReady(Activity activity) {
  }

  protected abstract boolean isLoaded();
  protected abstract boolean isAdAvailable();

  protected final void handleDisplayed() {
    // With ON_DISMISS timing the action waits for handleDismissed.
    if (getState() == ActionTiming.ON_DISPLAY)  {
      runPendingAction();
    }
    // The reset happens on every display, whatever the timing.
    AdHelper.resetInterstitial();
  }

  protected final void handleDismissed() {
    if (getState() == ActionTiming.ON_DISMISS) {
      runPendingAction();
    }
    AdHelper.resetInterstitial();
  }


  static AudioItem currentAudioItem;
  static boolean audioItemPending;
  static AudioServiceReceiver audioServiceReceiver;
  static Context appContext;
}
