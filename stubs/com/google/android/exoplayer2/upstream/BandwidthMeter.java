// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// Measures the network's bandwidth for track choice; MediaPlayer chooses its tracks itself.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
