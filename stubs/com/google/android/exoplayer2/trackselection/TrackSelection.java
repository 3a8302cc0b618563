// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// A choice among a media's tracks; MediaPlayer chooses its tracks itself.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

	interface Factory {
	}
}
