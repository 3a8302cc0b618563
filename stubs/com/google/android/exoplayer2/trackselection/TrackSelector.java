// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// Chooses the tracks that the player renders; MediaPlayer chooses its tracks itself.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelector {
}
