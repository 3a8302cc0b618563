// Stand-in for the device's media store and media framework over one folder (see README): it registers
// devicemedia.MediaStoreProvider for authority "media", and gives Robolectric's ShadowMediaPlayer each
// video's duration as the file's MP4/3GP header tells it; a file without one stays unknown.
package com.drametra.mutevideoplayer;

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
		ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider(root));
		addMediaInfo(root);
	}

	private static void addMediaInfo(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			long duration = MediaStoreProvider.durationOf(file);
			if (file.isDirectory()) {
				addMediaInfo(file);
			} else if (duration >= 0) {
				ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) duration, 0);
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
