// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// Chooses the container parsers; MediaPlayer parses containers itself.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
