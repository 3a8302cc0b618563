// Stand-in for the device's media store and media framework over one folder (see README): it registers
// devicemedia.MediaStoreProvider for authority "media", and gives Robolectric's ShadowMediaPlayer each
// video's duration as the file's MP4/3GP header tells it; a file without one stays unknown.
package com.drametra.mutevideoplayer;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;

import devicemedia.MediaStoreProvider;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

final class DeviceMedia {

	static void install(File root) {
		MediaStoreProvider store = new MediaStoreProvider(root);
		ShadowContentResolver.registerProviderInternal("media", store);
		// the store's index already holds each video's duration, or none when it can't be read
		try (Cursor videos = store.query(null, new String[]{"_data", "duration"}, "duration IS NOT NULL", null, null)) {
			while (videos.moveToNext()) {
				File file = new File(videos.getString(0));
				ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(videos.getInt(1), 0);
				info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
				// a player is given a plain path or a file Uri
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), info);
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(file).toString()), info);
			}
		}
	}

	/** For the tests: writes the smallest MP4 header (a moov box holding an mvhd box) that tells a length. */
	static File writeVideo(File dir, String name, int milliseconds) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		ByteBuffer box = ByteBuffer.allocate(36);
		box.putInt(36).put("moov".getBytes()).putInt(28).put("mvhd".getBytes());
		box.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(milliseconds);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(box.array());
		}
		return file;
	}
}
