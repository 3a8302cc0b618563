/*
 * Checks SplashScreen's storage permission flow in three cases: already granted, granted from the
 * system prompt, and refused. A grant leads, after one second, to Folders with the splash
 * finishing; a refusal keeps the splash with its button showing, and the button and image ask
 * again.
 */
package com.drametra.mutevideoplayer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	/**
	 * Kept in this order: the request is compared with assertArrayEquals, which is
	 * order-sensitive.
	 */
	private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

	/**
	 * Starts the splash with the app's own launcher intent, the package named from BuildConfig.
	 */
	private static SplashScreen launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(BuildConfig.class.getPackage().getName());
		return Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
	}

	/**
	 * Nothing may start before the delay; after 1000 ms of main looper time Folders must be
	 * started and the splash finishing.
	 */
	private static void assertFoldersOpenAfterOneSecond(SplashScreen splash) {
		ShadowActivity shadow = shadowOf(splash);
		assertNull(shadow.getNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(Folders.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void grantedStorageHidesTheButtonAndOpensFolders() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		SplashScreen splash = launch();

		assertEquals(View.GONE, splash.findViewById(R.id.splashButtonPer).getVisibility());
		// Storage is already granted, so no request is made.
		assertNull(shadowOf(splash).getLastRequestedPermission());
		assertFoldersOpenAfterOneSecond(splash);
	}

	@Test
	public void aGrantFromThePromptOpensFolders() {
		SplashScreen splash = launch();
		// Asking for permissions starts the system prompt as an activity; taking that intent here
		// keeps it out of the later checks of what was started.
		shadowOf(splash).getNextStartedActivity(); // the system's permission prompt
		ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);

		// The test delivers the prompt's answer itself, with the request code the splash asked
		// with.
		splash.onRequestPermissionsResult(1, STORAGE,
				new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

		assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, splash.findViewById(R.id.splashButtonPer).getVisibility());
		assertFoldersOpenAfterOneSecond(splash);
	}

	@Test
	public void aRefusalStaysAndTheButtonAndImageAskAgain() {
		SplashScreen splash = launch();
		ShadowActivity shadow = shadowOf(splash);
		View button = splash.findViewById(R.id.splashButtonPer);
		assertEquals(View.VISIBLE, button.getVisibility());
		shadow.getNextStartedActivity(); // the system's permission prompt

		splash.onRequestPermissionsResult(1, STORAGE,
				new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
		// Five seconds is well past the one-second delay, so nothing opens after a refusal.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadow.getNextStartedActivity());
		assertFalse(splash.isFinishing());
		assertEquals(View.VISIBLE, button.getVisibility());

		ShadowActivity.PermissionsRequest last = shadow.getLastRequestedPermission();
		splash.findViewById(R.id.splashImageView1).performClick();
		// The left operand is read before the assignment, so this compares the old request with
		// the new one and leaves last holding the new.
		assertNotSame(last, last = shadow.getLastRequestedPermission());
		assertEquals(1, last.requestCode);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		splash.findViewById(R.id.splashImageView1).performClick();
		// Once granted, a tap on the image requests nothing, while the button, tapped next, still
		// makes a new request.
		assertSame(last, shadow.getLastRequestedPermission());
		button.performClick();
		assertNotSame(last, shadow.getLastRequestedPermission());
	}
}
