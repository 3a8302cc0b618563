/*
 * Plays one video with its sound muted, using ExoPlayer inside an Activity. onCreate takes the
 * media location either from a "path" extra or, when the launching intent carries a video MIME
 * type, from the intent's data URI, and hands it to initializePlayer. That method builds the
 * player and binds it to the layout's PlayerView. The player field set there is released in
 * onDestroy. A button switches the requested screen orientation between portrait and landscape,
 * using the rotate flag.
 */
package com.drametra.mutevideoplayer;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public class VideoPlayer extends Activity
{
	String urlreq;
	String viewSource;
	
	Button btnRotate;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below, because the platform
        // rejects window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.player);
		
		btnRotate = findViewById(R.id.playerButtonRotate);
		
		// Read the passed parameters
		Intent i = getIntent();
		Bundle b = i.getExtras();
		
		// The "path" extra is read as a URI string and passed to initializePlayer unchanged.
		if (i.hasExtra("path")) {
				String viewSource = b.getString("path");
				initializePlayer(viewSource);
				
		}
		
		// getType is the MIME type of an incoming intent. Any type containing "video", such as
		// "video/mp4", makes the intent's data URI the source.
		if (i.getType() != null) {
			// Opened from another app with a video
			if (i.getType().contains("video")) {
				Uri data = i.getData();
				
				initializePlayer(data.toString());
			}
		}
		
		btnRotate.setOnClickListener(new RotateClickListener());
		
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Toast.makeText(this, "equestCode", Toast.LENGTH_SHORT).show();
		
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	private SimpleExoPlayer player;
	private PlayerView playerView;
	
	/**
	 * Builds the whole pipeline for one URI in order: track selector, player, data source factory,
	 * extractors and media source, then prepare. Because playWhenReady is set before prepare,
	 * playback starts as soon as enough media has loaded.
	 */
	private void initializePlayer(String uri) {
		
		// 1. Create a default TrackSelector
		BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
		// Adaptive selection chooses among tracks using the bandwidth meter's estimates.
		TrackSelection.Factory videoTrackSelectionFactory =
			new AdaptiveTrackSelection.Factory(bandwidthMeter);
		TrackSelector trackSelector =
			new DefaultTrackSelector(videoTrackSelectionFactory);
		
		// Set the ExoPlayer view
		playerView = findViewById(R.id.player_view_player);

		// 2. Create the player
		player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
		
		// Mute the player
		player.setVolume(0f);
		
		playerView.setPlayer(player);
		player.setPlayWhenReady(true);

		// Produces DataSource instances through which media data is loaded.
		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
			Util.getUserAgent(this, "CloudinaryExoplayer"));
		// Produces Extractor instances for parsing the media data.
		ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
		// This is the MediaSource representing the media to be played.
		MediaSource videoSource = new ExtractorMediaSource(Uri.parse(uri),
			dataSourceFactory, extractorsFactory, null, null);
		// Prepare the player with the source.
		player.prepare(videoSource);
		
		player.setVideoDebugListener(new VideoListener());
		
	}
	
	@Override
	protected void onDestroy() {
		
		// player is still null when onCreate found neither a path extra nor a video type, so the
		// guard skips stopping and releasing it in that case.
		if (player != null) {
			player.stop();
			player.release();
		}
		
		super.onDestroy();
	}
	
	/**
	 * Only onRenderedFirstFrame has a body. The other callbacks are empty but must exist to
	 * satisfy the interface.
	 */
	class VideoListener implements VideoRendererEventListener {
		
		@Override
		public void onVideoEnabled(DecoderCounters counters) {
		}


		@Override
		public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
			
		}

		@Override
		public void onRenderedFirstFrame(Surface surface) {
			
			int videoWidth = playerView.getWidth();
			int videoHeight = playerView.getHeight();
			
			
		}


		@Override
		public void onDroppedFrames(int count, long elapsedMs) {
		}


		@Override
		public void onVideoInputFormatChanged(Format format) {
			
		}


		@Override
		public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
			
		}


		@Override
		public void onVideoDisabled(DecoderCounters counters) {
		}
		
	}
	
	/**
	 * rotate starts as false, so the first tap requests landscape.
	 */
	boolean rotate = false;
	
	class RotateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View p1) {
			// Each tap flips the flag: the first tap sets it true and requests landscape, the
			// second sets it false and requests portrait.
			rotate = !rotate;
			
			if (!rotate) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			
			
		}
		
	}
}
