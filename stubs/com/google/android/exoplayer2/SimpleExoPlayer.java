// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// The player: it hands the playing on to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;

public class SimpleExoPlayer {

	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private SurfaceHolder surfaceHolder;
	private VideoRendererEventListener videoDebugListener;
	private boolean playWhenReady;
	private boolean released;

	SimpleExoPlayer() {
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (playWhenReady) {
					mp.start();
				}
			}
		});
		mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoDebugListener != null) {
					videoDebugListener.onRenderedFirstFrame(surfaceHolder == null ? null : surfaceHolder.getSurface());
				}
				return false;
			}
		});
	}

	public void setVideoSurfaceHolder(SurfaceHolder holder) {
		surfaceHolder = holder;
		mediaPlayer.setDisplay(holder);
	}

	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	/** Playing starts once the media is prepared; only a call before prepare counts. */
	public void setPlayWhenReady(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
	}

	/** As ExoPlayer, a source that can't be opened is reported, not thrown. */
	public void prepare(MediaSource mediaSource) {
		try {
			mediaSource.open(mediaPlayer);
			mediaPlayer.prepareAsync();
		} catch (IOException | IllegalArgumentException e) {
			Log.e("SimpleExoPlayer", "can't open " + mediaSource, e);
		}
	}

	public void setVideoDebugListener(VideoRendererEventListener listener) {
		videoDebugListener = listener;
	}

	public void release() {
		released = true;
		mediaPlayer.release();
	}

	/** Stopping a released player does nothing, as in ExoPlayer. */
	public void stop() {
		if (!released) {
			mediaPlayer.stop();
		}
	}
}
