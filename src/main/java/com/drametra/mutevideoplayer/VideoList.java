/*
 * Lists the video files in the folder passed under the "dir" extra and shows them through
 * MyRecyclerViewAdapter, which draws the thumbnails and durations and opens the player.
 */
package com.drametra.mutevideoplayer;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class VideoList extends Activity {
	ArrayList<String> files = new ArrayList<>();
	String dir;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);


		Bundle bundle = getIntent().getExtras();
		dir = bundle.getString("dir");


		File[] videoList;
		// listFiles returns null when dir is not a readable directory, so the loop adds nothing
		// and the list shows empty. Entries come in the order listFiles gives them, which is not
		// sorted.
		videoList = new File(dir).listFiles(new VideoFileFilter());
		// now load all videos
		for (int i = 0; videoList != null && i < videoList.length; i++) {
			files.add(videoList[i].toString());
		}
		RecyclerView recyclerView = findViewById(R.id.recycleview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter keeps this same list, so files is filled before this point.
		MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(this, files);
		recyclerView.setAdapter(adapter);


	}


	public void toast(String s){
			Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
	}

	class VideoFileFilter implements FileFilter {
	@Override
		public boolean accept(File file) {
			// The same endings that the folder screen counts.
			return file.toString().endsWith(".mp4")
					|| file.toString().endsWith(".3gp")
					|| file.toString().endsWith(".flv")
					|| file.toString().endsWith(".avi");
		}

	}


}
