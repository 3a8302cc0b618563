package com.drametra.mutevideoplayer;

import adrt.ADRTLogCatReader;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * This class is responsible for filter and listing directorys of videos and
 * files
 */
public class Folders extends ListActivity {
	// All static variables
	static final String KEY_SONG = "song";
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "title";
	static final String KEY_ARTIST = "artist";
	static final String KEY_DURATION = "duration";
	static final String KEY_THUMB_URL = "thumb_url";

	public ArrayList<HashMap<String, String>> foldersList = new ArrayList<HashMap<String, String>>();
	List<Object> list;

	ArrayList<String> datas = new ArrayList<String>();

	static Context context;
	String parentPath;

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// hide the title bar
		setContentView(R.layout.folders);

		// capture videos and take their folders for the adapter
		list = new ArrayList<Object>();
		// for a video according to album name
		ContentResolver cr = getContentResolver();
		Uri uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		// The Audio column constants hold the same column names as the video table, so they work
		// against the video URI.
		String selection = android.provider.MediaStore.Audio.Media._ID + "!= 0"; // get
																					// video
																					// who
																					// have
																					// id
																					// value

		String sortOrder = android.provider.MediaStore.Audio.Media.ALBUM
				+ " ASC"; // sorts resulting Cursor's by album name in ascending
							// order

		// fill cursor with all videos of devices
		Cursor cur = cr.query(uri, null, selection, null, sortOrder);
		// check the cursor is not null
		if (cur != null) {
			if (cur.getCount() > 0) {
				// while loop for finding particular item by video path
				while (cur.moveToNext()) {
					// file path of the video
					String data = cur.getString(cur
							.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA));

					String album = cur
							.getString(cur
									.getColumnIndex(android.provider.MediaStore.Audio.AlbumColumns.ALBUM));
					String artist = cur
							.getString(cur
									.getColumnIndex(android.provider.MediaStore.Audio.ArtistColumns.ARTIST));
					String duration = cur.getString(cur
							.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION));
					String title = cur
							.getString(cur
									.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE));

					// check file exist or not
					if (new File(data).exists()) {

						// parentPath starts null, so the first existing video always adds an entry.
						// After that, only a change of parent folder from the previous row adds
						// one. Rows are sorted by album, so one folder can still come up again
						// later, which is why duplicates are removed below.
						if (!new File(data).getParent().equals(parentPath)) {
							// get the parent folder name
							parentPath = new File(data).getParent();// /mnt/sdcard/AboutVideos/WWW
							// create new HashMap
							File[] videoList;
							HashMap<String, String> folderMap = new HashMap<String, String>();
							// Keeps the last path segment, e.g. "/mnt/sdcard/Movies" gives
							// "Movies".
							String folderName = parentPath.substring(
									parentPath.lastIndexOf("/") + 1,
									parentPath.length());
							videoList = new File(parentPath)
									.listFiles(new VideoFileFilter());
							folderMap.put(KEY_ID, "" + data + "");
							folderMap.put(KEY_TITLE, "" + folderName + "");
							folderMap.put(KEY_ARTIST, "" + artist + "");
							// The "duration" key holds the number of matching files in the folder,
							// not a time.
							folderMap.put("duration", ""
									+ (videoList == null ? 0 : videoList.length) + "");
							folderMap.put("songPath", data);
							list.add(new File(data).getParent());
							folderMap.put("parent", new File(data).getParent());

							datas.add(new File(data).getParent());

							// adding HashList to ArrayList
							foldersList.add(folderMap);
						}
					}
				}
			}
		}
		if (cur != null) {
			cur.close();
		}
		// remove duplicate folders
		HashSet hs = new HashSet();
		hs.addAll(datas);
		// The set loses insertion order, so the sort below sets the display order: full paths,
		// compared case-sensitively.
		datas.clear();
		datas.addAll(hs);
		// set list down
		Collections.sort(datas);
		setListAdapter(new LazyAdapter(this, datas));

		// restore the last chosen position
		SharedPreferences save = getApplicationContext()
				.getSharedPreferences("mixmynameplus", Context.MODE_PRIVATE);

		// Restores the position saved under "playsongid", or 0 when none is stored.
		int savedPosition = save.getInt("playsongid", 0);

		final ListView lv = getListView();

		lv.setSelection(savedPosition);
		lv.setOnItemClickListener(new FolderClickListener());

	}

    class FolderClickListener
    implements AdapterView.OnItemClickListener
  {
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

         // position indexes datas, the same list the adapter shows, so the two must stay in step.
        String path = Folders.this.datas.get(position);
        getApplicationContext().getSharedPreferences("mixmynameplus", Context.MODE_PRIVATE).edit()
                .putInt("playsongid", position).commit();
        Intent i = new Intent(Folders.this, VideoList.class);
        i.putExtra("dir", path);
        startActivity(i);
    }
  }
	/**
	 * Example: 3,725,000 ms gives hours 1, minutes 2, seconds 5, printed "1:2:05". Only seconds
	 * are zero-padded, and hours are left out when 0, e.g. 65,000 ms gives "1:05".
	 */
	public static String formateMilliSeccond(long milliseconds) {

		String finalTimerString = "";
		String secondsString = "";
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		// convert millisecond to hours and min and sec
		if (hours > 0) {
			finalTimerString = hours + ":";
		}
		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}
		finalTimerString = finalTimerString + minutes + ":" + secondsString;

		return finalTimerString;
	}

	class VideoFileFilter implements FileFilter {
		public VideoFileFilter() {

		}

		@Override
		public boolean accept(File file) {

			// Hidden files are left out. All suffix matches are case-sensitive.
			return (file.toString().endsWith(".mp4")
					|| file.toString().endsWith(".3gp")
					|| file.toString().endsWith(".flv")
					|| file.toString().endsWith(".avi")) && !file.isHidden();
		}
	}

}
