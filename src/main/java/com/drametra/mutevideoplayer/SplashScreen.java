/*
 * Gates the app on the two external storage permissions before it opens the folder list. When both
 * are already granted, Folders is launched after a one-second delay and this screen finishes.
 * Otherwise the permission button is shown and the system request is made at once. The button and
 * the image can each lead to a new request. Only a granted first result starts the same delayed
 * launch.
 */
package com.drametra.mutevideoplayer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class SplashScreen extends Activity {

	boolean isPermission;
	ImageView im;
	Button btnPer;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash);

		im = findViewById(R.id.splashImageView1);

		btnPer = findViewById(R.id.splashButtonPer);

		if (!checkPermission()) {
			btnPer.setVisibility(View.VISIBLE);
			requestPermission();
		} else {
			btnPer.setVisibility(View.GONE);
			// The Handler is created on the main thread, so the launch runs there after 1000 ms.
			// The finish() call in the runnable takes the splash off the back stack.
			Handler handler = new Handler();

			handler.postDelayed(new LaunchFoldersRunnable(), 1000);

		}

		im.setOnClickListener(new ImageClickListener());


		btnPer.setOnClickListener(new PermissionClickListener());

	}

	public boolean checkPermission() {
		int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
		int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

		// Both permissions have to be granted. If either is missing, the user is sent down the
		// request path.
		return writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED;

	}

	private void requestPermission() {
		ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 1:
				// Request code 1 matches the one used in requestPermission. Only the first result
				// is checked, and that is WRITE_EXTERNAL_STORAGE because of the order of the
				// request array. An empty result array counts as denied.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
					Handler handler = new Handler();

					handler.postDelayed(new LaunchFoldersAfterGrantRunnable(), 1000);
					btnPer.setVisibility(View.GONE);


				} else {
					// After a denial nothing is scheduled, and the button stays visible for
					// another try.
					Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}


	class ImageClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Tapping the image asks again only while a permission is missing. Once both are
			// granted, the tap does nothing.
			if (!checkPermission()) {
				requestPermission();
			}

		}
	}

	class PermissionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			requestPermission();
		}
	}

	class LaunchFoldersAfterGrantRunnable implements Runnable {

		@Override
		public void run() {
			Intent intent = new Intent(SplashScreen.this, Folders.class);
			startActivity(intent);
			finish();
		}
	}

	class LaunchFoldersRunnable implements Runnable {

		@Override
		public void run() {
			Intent intent = new Intent(SplashScreen.this, Folders.class);
			startActivity(intent);
			finish();
		}
	}
}
