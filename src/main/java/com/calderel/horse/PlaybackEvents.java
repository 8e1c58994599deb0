/*
 * Names the playback states an event can carry; Paused is the only one.
 */
package com.calderel.horse;

/** The events that an audio service broadcasts */
public final class PlaybackEvents {
	/** The playback state that an event carries by name */
	public enum PlaybackState {
		Paused
	}
}
