/*
 * Backs the folder list. Each row shows a folder's name and the count of video files directly
 * inside it, and the count is read again from disk on every getView call. The adapter keeps the
 * list it is given rather than a copy, so changes to the caller's list show up at the next redraw.
 */
package com.drametra.mutevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/** Lists video folders with the number of videos in each */

class LazyAdapter extends BaseAdapter {

	public LazyAdapter(Activity a, ArrayList<String> paths) {
		activity = a;
		this.paths = paths;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	ArrayList<String> paths = new ArrayList<String>();

	public int getCount() {

		return paths.size();
	}

	/**
	 * Returns the boxed position, not the path; Folders reads the path from its own list instead.
	 */
	public Object getItem(int position) {
		return new Integer(position);

	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as it is, because both text views are overwritten below.
		if (convertView == null)
			vi = inflater.inflate(R.layout.folder_item, null);

		TextView title = vi.findViewById(R.id.title);
		TextView description = vi.findViewById(R.id.description);
		String path;
		File[] videoList;
		videoList = new File(paths.get(position))
				.listFiles(new VideoFileFilter());
		// listFiles gives null when the path is not a readable directory, which shows as "0
		// Videos".
		description.setText(String.valueOf(videoList == null ? 0 : videoList.length) + " Videos");
		path = paths.get(position);

		title.setText(new File(path).getName());
		return vi;
	}

	private Activity activity;
	private LayoutInflater inflater = null;

	class VideoFileFilter implements FileFilter {

		public boolean accept(File file) {

			return file.toString().endsWith(".mp4")
					|| file.toString().endsWith(".3gp")
					|| file.toString().endsWith(".flv")
					|| file.toString().endsWith(".avi");
		}
	}
}
