/*
 * Checks that VideoPlayer plays a video muted, whether given a path or opened by another app with
 * a file Uri, that its rotate button switches orientation, and that leaving releases the player.
 */
package com.drametra.mutevideoplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Filled by the create listener with the shadow of each MediaPlayer made during a test.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private File video;

	@Before
	public void setUp() throws Exception {
		video = DeviceMedia.writeVideo(temp.getRoot(), "a.mp4", 5000);
		// Installed after the file is written, so the scan indexes its 5000 ms and the player
		// shadow knows it under both its path and its file Uri.
		DeviceMedia.install(temp.getRoot());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * After the looper runs, exactly one player must exist, set to the expected source, started
	 * and at volume 0 on both channels.
	 */
	private ActivityController<VideoPlayer> play(Intent intent, String dataSource) {
		ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class, intent).setup();
		shadowOf(getMainLooper()).idle();

		assertEquals(1, players.size());
		ShadowMediaPlayer player = players.get(0);
		assertEquals(DataSource.toDataSource(dataSource), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(0f, player.getLeftVolume(), 0f);
		assertEquals(0f, player.getRightVolume(), 0f);
		return controller;
	}

	@Test
	public void playsThePathMutedRotatesAndReleasesOnLeaving() {
		ActivityController<VideoPlayer> controller = play(new Intent().putExtra("path", video.getPath()),
				video.getPath());
		VideoPlayer activity = controller.get();

		View rotate = activity.findViewById(R.id.playerButtonRotate);
		// Each tap toggles between landscape and portrait.
		rotate.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		rotate.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

		controller.destroy();
		// END is the state a released MediaPlayer is in.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void playsAVideoSentByAnotherAppMuted() {
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/mp4");
		// The manifest must route a video/mp4 view of a file Uri to VideoPlayer.
		assertEquals(VideoPlayer.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(view, 0).activityInfo.name);
		play(view, Uri.fromFile(video).toString());
	}
}
