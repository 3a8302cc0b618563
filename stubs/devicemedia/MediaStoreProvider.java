// Stand-in for the device's media store (authority "media"), a host part: it indexes the video files
// under one folder, as the device's media scanner would, and answers queries on the video table from
// that index. Files deleted after the scan stay listed until a new scan, as on a device.
package devicemedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MediaStoreProvider extends ContentProvider {

	private static final int MOOV = 0x6d6f6f76;
	private static final int MVHD = 0x6d766864;

	private final SQLiteDatabase db = SQLiteDatabase.create(null);

	public MediaStoreProvider(File root) {
		db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, album TEXT,"
				+ " artist TEXT, duration INTEGER)");
		scan(root);
	}

	private void scan(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				scan(file);
			} else if (file.getName().matches(".*\\.(mp4|3gp|flv|avi)")) {
				ContentValues row = new ContentValues();
				row.put("_data", file.getPath());
				row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
				row.put("album", dir.getName());
				row.put("artist", "<unknown>");
				long duration = durationOf(file);
				row.put("duration", duration < 0 ? null : duration);
				db.insert("video", null, row);
			}
		}
	}

	/** The length in ms that an MP4/3GP file's moov/mvhd box gives, or -1 when it can't be read. */
	private static long durationOf(File file) {
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			while (in.getFilePointer() + 8 <= in.length()) {
				long start = in.getFilePointer();
				long size = in.readInt() & 0xffffffffL;
				int type = in.readInt();
				if (size == 1) {
					size = in.readLong();
				} else if (size == 0) {
					size = in.length() - start;
				}
				if (size < 8) {
					return -1;
				} else if (type == MOOV) {
					continue; // its boxes follow its header
				} else if (type == MVHD) {
					int version = in.readInt() >>> 24;
					in.skipBytes(version == 1 ? 16 : 8);
					long timescale = in.readInt() & 0xffffffffL;
					long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
					return timescale == 0 ? -1 : duration * 1000 / timescale;
				}
				in.seek(start + size);
			}
		} catch (IOException e) {
			// unreadable: no duration
		}
		return -1;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
