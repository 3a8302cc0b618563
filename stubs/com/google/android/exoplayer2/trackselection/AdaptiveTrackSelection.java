// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// Track choice by bandwidth; MediaPlayer chooses its tracks itself.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {

	public static final class Factory implements TrackSelection.Factory {

		public Factory(BandwidthMeter bandwidthMeter) {
		}
	}
}
