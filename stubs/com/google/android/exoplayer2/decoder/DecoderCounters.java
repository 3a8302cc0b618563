// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// Decoder statistics, as handed to VideoRendererEventListener; MediaPlayer reports none.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
