/*
 * Checks VideoList over a temporary folder: the rows and durations it shows, what a tap opens, and
 * the thumbnail, drawn square with rounded corners, which must stay right when a row is bound to
 * another video and back.
 */
package com.drametra.mutevideoplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The store scans the folder when installed, so every file a test wants listed must be written
	 * before this call.
	 */
	private VideoList open() {
		DeviceMedia.install(temp.getRoot());
		Intent intent = new Intent().putExtra("dir", temp.getRoot().getPath());
		VideoList list = Robolectric.buildActivity(VideoList.class, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return list;
	}

	@Test
	public void listsTheFolderVideosWithDurationsAndOpensTheTappedOne() throws Exception {
		File dir = temp.getRoot();
		File a = DeviceMedia.writeVideo(dir, "a.mp4", 125000);
		DeviceMedia.writeVideo(dir, "b.3gp", 3725000);
		// Named as a video, so it is indexed, but with no header the store gives it no duration.
		try (FileWriter notAVideo = new FileWriter(new File(dir, "c.avi"))) {
			notAVideo.write("no header");
		}
		// The store indexes only names ending in a video extension, so this file is not listed.
		DeviceMedia.writeVideo(dir, "d.mp4.txt", 1000);

		VideoList list = open();
		RecyclerView recycler = list.findViewById(R.id.recycleview);
		// Rows are collected by name into a map, so their order is not checked.
		Map<String, String> rows = new HashMap<>();
		View rowOfA = null;
		for (int i = 0; i < recycler.getChildCount(); i++) {
			View row = recycler.getChildAt(i);
			String name = ((TextView) row.findViewById(R.id.videolistitemTextView)).getText().toString();
			rows.put(name, ((TextView) row.findViewById(R.id.videodur)).getText().toString());
			rowOfA = name.equals("a.mp4") ? row : rowOfA;
		}
		Map<String, String> expected = new HashMap<>();
		expected.put("a.mp4", "2:05");
		// 3725000 ms is 1 h 2 min 5 s; the minutes are not padded when hours are shown.
		expected.put("b.3gp", "1:2:05");
		// A video with no stored duration shows as zero.
		expected.put("c.avi", "0:00");
		assertEquals(expected, rows);

		rowOfA.performClick();
		Intent played = shadowOf(list).getNextStartedActivity();
		assertEquals(VideoPlayer.class.getName(), played.getComponent().getClassName());
		assertEquals(a.getPath(), played.getStringExtra("path"));
	}

	/**
	 * Polls every 50 ms, up to 100 times (about 5 s): the sleep gives any background loading time,
	 * and idling the looper runs what it posted, until the logo holds a rounded drawable.
	 */
	private static Drawable thumbnailOf(ImageView logo) throws InterruptedException {
		Drawable thumbnail = null;
		for (int wait = 0; wait < 100 && !(thumbnail instanceof RoundedBitmapDrawable); wait++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
			thumbnail = logo.getDrawable();
		}
		assertTrue(thumbnail instanceof RoundedBitmapDrawable);
		return thumbnail;
	}

	@Test
	public void theThumbnailIsDrawnWithRoundedCorners() throws Exception {
		DeviceMedia.writeVideo(temp.getRoot(), "a.mp4", 1000);
		RoundedBitmapDrawable rounded = (RoundedBitmapDrawable) thumbnailOf(open().findViewById(R.id.imageViewLogo));
		// The corner radius must be exactly 20 and the bitmap square.
		assertEquals(20f, rounded.getCornerRadius(), 0f);
		assertEquals(rounded.getBitmap().getWidth(), rounded.getBitmap().getHeight());
	}

	@Test
	public void aRecycledRowKeepsTheThumbnailOfItsNewVideo() throws Exception {
		DeviceMedia.writeVideo(temp.getRoot(), "a.mp4", 1000);
		VideoList list = open();
		RecyclerView recycler = list.findViewById(R.id.recycleview);
		RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(0);
		ImageView logo = row.itemView.findViewById(R.id.imageViewLogo);
		Drawable ofA = thumbnailOf(logo);

		// the row is bound to a new video, then back to a, whose thumbnail is at hand, before the new one loads
		list.files.add(DeviceMedia.writeVideo(temp.getRoot(), "b.mp4", 1000).getPath());
		// Position 1 is b.mp4, written after the scan and so added straight to the screen's file
		// list.
		recycler.getAdapter().bindViewHolder(row, 1);
		recycler.getAdapter().bindViewHolder(row, 0);
		Drawable shown = logo.getDrawable();
		// About one second for b's thumbnail to arrive; it must not replace a's on the row now
		// bound to a.
		for (int wait = 0; wait < 20; wait++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(shown, logo.getDrawable());
		assertEquals(((RoundedBitmapDrawable) ofA).getBitmap(), ((RoundedBitmapDrawable) shown).getBitmap());
	}
}
