// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// Makes the player, which hands the playing on to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

	public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
		return new SimpleExoPlayer();
	}
}
