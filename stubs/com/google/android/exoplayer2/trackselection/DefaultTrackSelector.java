// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// The default track selector; MediaPlayer chooses its tracks itself.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector implements TrackSelector {

	public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
	}
}
