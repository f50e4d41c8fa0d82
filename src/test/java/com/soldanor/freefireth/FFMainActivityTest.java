package com.soldanor.freefireth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.ixtefen.sdkunity.SdkUnity;
import com.vk.sdk.VKSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FFMainActivityTest {
	private ActivityController<FFMainActivity> controller;
	private FFMainActivity activity;

	@Before
	public void start() {
		// Building through a controller keeps a handle on it, so tests can later deliver new
		// intents to the running activity.
		controller = Robolectric.buildActivity(FFMainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("game://first")));
		activity = controller.setup().get();
		FFAPI.setUnitySendMessageGameObjectName("Bridge");
	}

	@Test
	public void startFromManifestSetsActivityAndAppId() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof FFApplication);
		assertSame(activity, FFAPI.MainActivity);
		assertSame(activity, SdkUnity.getGameActivity());
		// The manifest's app id arrives in both FFAPI and SdkUnity as the string "1001".
		assertEquals("1001", FFAPI.MetaDataGarenaAppId);
		assertEquals("1001", SdkUnity.appId);
		// Reads VKSdk's private static field by reflection to check that VK received an app id
		// during start-up.
		assertEquals(5000001, (int) ReflectionHelpers.getStaticField(VKSdk.class, "sCurrentAppId"));
	}

	@Test
	public void openedByUrlKeepsTheLastUrl() {
		assertEquals("game://first", FFAPI.getOpenedByUrl());
		// newIntent delivers a later VIEW intent to the running activity, and its URL replaces the
		// stored one.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://second")));
		assertEquals("game://second", FFAPI.getOpenedByUrl());
		// An intent with no data leaves the last URL in place.
		controller.newIntent(new Intent(Intent.ACTION_MAIN));
		assertEquals("game://second", FFAPI.getOpenedByUrl());
		FFAPI.setOpenedByUrl("game://third");
		assertEquals("game://third", FFAPI.getOpenedByUrl());
	}

	@Test
	public void permissionResultsReachUnityAsJson() {
		String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
		// Nothing is granted before the request, so the check starts at DENIED.
		assertEquals(PackageManager.PERMISSION_DENIED, FFAPI.checkPermission(asked[0]));
		FFAPI.requestPermissions(asked, 7);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(7, request.requestCode);
		assertArrayEquals(asked, request.requestedPermissions);

		// Only CAMERA is granted, which matches the results array passed below.
		shadowOf(activity.getApplication()).grantPermissions(asked[0]);
		activity.onRequestPermissionsResult(7, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		assertEquals(PackageManager.PERMISSION_GRANTED, FFAPI.checkPermission(asked[0]));
		// PERMISSION_GRANTED serializes as 0 and PERMISSION_DENIED as -1, each under its
		// permission name, beside the request code 7.
		assertEquals("{\"RequestCode\":7,\"Results\":{\"android.permission.CAMERA\":0,\"android.permission.RECORD_AUDIO\":-1}}",
				UnityLog.sent("onRequestPeermissionsResult"));
	}

	@Test
	public void saveImageToAlbumReplacesTheFileAndScansIt() throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(pictures, "Album/shot.jpg");
		// Saving twice under the same name must leave only the second bytes: the file is replaced,
		// not appended to.
		FFAPI.saveImageToAlbum(new byte[]{1, 2, 3}, "Album", "shot.jpg");
		FFAPI.saveImageToAlbum(new byte[]{4}, "Album", "shot.jpg");
		// Idling the main looper lets posted work finish before the file and the media scan are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new byte[]{4}, Files.readAllBytes(file.toPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.toString()));

		// An album that is a file cannot hold the image.
		Files.write(new File(pictures, "Blocked").toPath(), new byte[]{0});
		FFAPI.saveImageToAlbum(new byte[]{1}, "Blocked", "shot.jpg");
		shadowOf(Looper.getMainLooper()).idle();
		// The error message sent to Unity names the album that failed.
		assertTrue(UnityLog.sent("saveImageToAlbum_Exception").contains("Blocked"));
	}

	@Test
	public void isPackageInstalled() {
		assertTrue(FFAPI.isPackageInstalled(activity.getPackageName()));
		assertFalse(FFAPI.isPackageInstalled("com.example.missing"));
		// A null package name gives false instead of throwing.
		assertFalse(FFAPI.isPackageInstalled(null));
	}

	@Test
	public void clipboardGivesTheTextBackOrEmpty() {
		// An empty clipboard reads as the empty string, not null.
		assertEquals("", FFAPI.copyStringFromClipboard());
		FFAPI.copyStringToClipboard("code", "ABC-123");
		assertEquals("ABC-123", FFAPI.copyStringFromClipboard());
	}

	@Test
	public void sendIntentWrapsTextOrFileUriInAChooser() {
		FFAPI.sendIntent("Share", "text/plain", Intent.EXTRA_TEXT, false, "hello");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// sendIntent wraps an ACTION_SEND intent in a chooser whose title is the first argument.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));

		// With the fourth argument true, the last argument is treated as a file path and turned
		// into a file Uri under EXTRA_STREAM.
		FFAPI.sendIntent("Share", "image/png", Intent.EXTRA_STREAM, true, "/sdcard/shot.png");
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
