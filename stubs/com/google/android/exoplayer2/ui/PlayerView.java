// Stand-in for ExoPlayer 2 (see README): Maven Central serves no ExoPlayer 2 with the members this app calls.
// The view that shows the video: a plain surface that the player draws on, without controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends SurfaceView {

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPlayer(SimpleExoPlayer player) {
		player.setVideoSurfaceHolder(getHolder());
	}
}
