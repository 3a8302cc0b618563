// The start: runs the app under Robolectric on the folder of videos named by -Dvideos, as a user
// would, and prints what each screen shows (see README). The normal test run leaves it out.
package com.drametra.mutevideoplayer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * Set by the create listener to the latest MediaPlayer made and its shadow; read once
	 * VideoPlayer is open.
	 */
	private MediaPlayer mediaPlayer;
	private ShadowMediaPlayer shadowPlayer;

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Starts the screen from the intent that the given activity last launched, lets the main
	 * looper run 100 ms of queued work, and prints the screen's name with the intent's extras.
	 */
	private static <T extends Activity> T open(Class<T> screen, Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("== " + screen.getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		return activity;
	}

	@Test
	public void run() {
		// The -Dvideos folder, or the working directory when the property is unset, made absolute
		// so the store's file paths are absolute too.
		File videos = new File(System.getProperty("videos", ".")).getAbsoluteFile();
		Application app = RuntimeEnvironment.getApplication();
		// With storage granted up front, SplashScreen asks for nothing and opens Folders after one
		// second, as SplashScreenTest checks.
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
		DeviceMedia.install(videos);
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			mediaPlayer = player;
			shadowPlayer = shadow;
		});

		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
		System.out.println("== SplashScreen, media store over " + videos);
		// One second is the splash delay; after it Folders has been started.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));

		Folders folders = open(Folders.class, splash);
		ListView list = folders.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.title) + "  " + text(row, R.id.description));
		}
		// With no folder or no video there is nothing to tap, so the run ends after saying so.
		if (list.getCount() == 0) {
			System.out.println("(no folders with videos)");
			return;
		}

		shadowOf(list).performItemClick(0);
		VideoList videoList = open(VideoList.class, folders);
		RecyclerView recycler = videoList.findViewById(R.id.recycleview);
		// Only rows the RecyclerView has laid out are its children, so a long folder prints just
		// the first screenful.
		for (int i = 0; i < recycler.getChildCount(); i++) {
			View row = recycler.getChildAt(i);
			System.out.println(text(row, R.id.videolistitemTextView) + "  " + text(row, R.id.videodur));
		}
		if (recycler.getChildCount() == 0) {
			System.out.println("(no videos)");
			return;
		}

		recycler.getChildAt(0).performClick();
		open(VideoPlayer.class, videoList);
		String player = "player: " + shadowPlayer.getState() + ", volume " + shadowPlayer.getLeftVolume()
				+ "/" + shadowPlayer.getRightVolume();
		// DeviceMedia gives the player media info only for videos whose header told a duration, so
		// a video without one has none here.
		if (shadowPlayer.getMediaInfo() == null) {
			System.out.println(player + ", can't open the video");
		} else {
			System.out.println(player + (mediaPlayer.isPlaying() ? ", playing " : ", at ")
					+ mediaPlayer.getCurrentPosition() + " of " + mediaPlayer.getDuration() + " ms");
		}
	}
}
