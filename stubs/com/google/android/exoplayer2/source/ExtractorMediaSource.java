// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// A media file at a Uri; MediaPlayer reads it through the data source factory's Context.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

	private final Uri uri;
	private final DefaultDataSourceFactory dataSourceFactory;

	/** No events are reported, so eventHandler and eventListener are not used. */
	public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
			ExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
		this.uri = uri;
		this.dataSourceFactory = dataSourceFactory;
	}

	@Override
	public void open(MediaPlayer player) throws IOException {
		player.setDataSource(dataSourceFactory.context, uri);
	}

	@Override
	public String toString() {
		return uri.toString();
	}
}
