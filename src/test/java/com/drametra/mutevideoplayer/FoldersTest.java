/*
 * Checks the Folders screen against a media store built from a temporary folder: which folders it
 * lists, their order and video counts, what a tap opens, and that the tapped position comes back
 * on the next start.
 */
package com.drametra.mutevideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void listsFoldersWithVideosSortedByPathAndOpensTheTappedOne() throws Exception {
		File root = temp.getRoot();
		File movies = new File(root, "Movies");
		File trip = new File(root, "Camera/Trip");
		// All five get an MP4 header, but the store indexes only names ending in mp4, 3gp, flv or
		// avi, so notes.txt is left out and Movies counts 4 videos.
		for (String name : new String[]{"a.mp4", "b.3gp", "c.flv", "d.avi", "notes.txt"}) {
			DeviceMedia.writeVideo(movies, name, 1000);
		}
		DeviceMedia.writeVideo(trip, "e.mp4", 1000);
		File gone = DeviceMedia.writeVideo(new File(root, "Old"), "f.mp4", 1000);
		DeviceMedia.install(root);
		// Deleted after the scan, so the store still lists Old/f.mp4; the two expected rows
		// require Folders to leave out a folder whose files are gone.
		assertTrue(gone.delete()); // still in the media store

		Folders folders = Robolectric.buildActivity(Folders.class).setup().get();
		ListView list = folders.getListView();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.description)).getText());
		}
		// Sorted by path, root/Camera/Trip comes before root/Movies, though Movies would sort
		// first by folder name.
		assertEquals(Arrays.asList("Trip 1 Videos", "Movies 4 Videos"), rows);

		shadowOf(list).performItemClick(1);
		Intent opened = shadowOf(folders).getNextStartedActivity();
		assertEquals(VideoList.class.getName(), opened.getComponent().getClassName());
		// Row 1 is Movies, so its full path goes to VideoList as the "dir" extra.
		assertEquals(movies.getPath(), opened.getStringExtra("dir"));
	}

	@Test
	public void theTappedPositionIsRestoredOnTheNextStart() throws Exception {
		// Two-digit numbers keep path order the same as number order, so row 7 is folder17.
		for (int i = 10; i < 30; i++) {
			DeviceMedia.writeVideo(new File(temp.getRoot(), "folder" + i), "a.mp4", 1000);
		}
		DeviceMedia.install(temp.getRoot());
		Folders folders = Robolectric.buildActivity(Folders.class).setup().get();
		shadowOf(folders.getListView()).performItemClick(7);

		ListView again = Robolectric.buildActivity(Folders.class).setup().get().getListView();
		// The position is checked only after the main looper has run what the new screen queued.
		shadowOf(getMainLooper()).idle();
		assertEquals(7, again.getFirstVisiblePosition());
	}
}
