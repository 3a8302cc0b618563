// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// Where media data is read from: MediaPlayer reads it through this Context.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

	public final Context context;

	public DefaultDataSourceFactory(Context context, String userAgent) {
		this.context = context;
	}
}
