// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// What the player plays.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

public interface MediaSource {

	/** Gives the player its data source. */
	void open(MediaPlayer player) throws IOException;
}
