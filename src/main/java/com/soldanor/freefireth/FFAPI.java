/*
 * Static bridge that Unity-side code calls to reach Android services through the activity stored
 * in MainActivity. Every method here that touches the system uses that reference, so
 * FFMainActivity.onCreate must have set it first. UnitySendMessageGameObjectName must also be set
 * before saveImageToAlbum, because that method reports its outcome only as Unity messages sent to
 * that object. OpenedByUrl carries the data URI of the launching intent from the activity to
 * Unity.
 */
package com.soldanor.freefireth;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FFAPI
{
	public static FFMainActivity MainActivity;
	/**
	 * Empty until an intent with data arrives; FFMainActivity.handleIntent overwrites it each
	 * time, so it holds the latest URI rather than the first.
	 */
	public static String OpenedByUrl = "";
	public static String MetaDataGarenaAppId;
	/**
	 * Receiver of every UnitySendMessage in this package, including the permission results sent by
	 * FFMainActivity; null until the setter is called.
	 */
	public static String UnitySendMessageGameObjectName;
	public static String getOpenedByUrl() {
		return OpenedByUrl;
	}

	public static void setOpenedByUrl(String openedByUrl) {
		OpenedByUrl = openedByUrl;
	}
	
	public static void setUnitySendMessageGameObjectName(String gameObjectName) {
		UnitySendMessageGameObjectName = gameObjectName;
	}
	
	/**
	 * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED as an int.
	 */
	public static int checkPermission(String permission)
	{
		return ActivityCompat.checkSelfPermission(MainActivity, permission);
	}
	
	/**
	 * The outcome arrives later in FFMainActivity.onRequestPermissionsResult, which forwards it to
	 * Unity as JSON.
	 */
	public static void requestPermissions(String []permission, int requestCode)
	{
		ActivityCompat.requestPermissions(MainActivity, permission, requestCode);
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class, so
	 * saveImageToAlbum's work runs on that thread, not the caller's.
	 */
	private static Handler handler = new Handler();
	/**
	 * Writes data to Pictures/album/name, replacing any existing file of that name; callers learn
	 * the outcome only through the two Unity messages below.
	 */
	public static void saveImageToAlbum(final byte []data, final String album, final String name)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				File pic_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				File album_path = new File(pic_path, album);				
				File file = new File(album_path, name);
				try {

					// The mkdirs result is ignored; if the directory can't be made,
					// FileOutputStream throws and the catch reports it.
					album_path.mkdirs();
					// The stream is closed before scanning, so the media scanner sees the complete
					// file.
					try (OutputStream os = new FileOutputStream(file)) {
						os.write(data);
					}
 
					// Scanning makes the new image visible to gallery apps; Unity is told only
					// once the scan finishes.
					MediaScannerConnection.scanFile(MainActivity
						, new String[]{file.toString()}
						, null
						, new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String s, Uri uri) {
								UnityPlayer.UnitySendMessage(UnitySendMessageGameObjectName, "saveImageToAlbum_onScanCompleted", "");
							}
						});
				} catch (Exception e) {
					e.printStackTrace();
					// getMessage may be null, so Unity can receive a null argument.
					UnityPlayer.UnitySendMessage(UnitySendMessageGameObjectName, "saveImageToAlbum_Exception", e.getMessage());
				}
			}
		});
	}
	
	/**
	 * Only whether getPackageInfo throws NameNotFoundException matters; the returned info is
	 * discarded.
	 */
	public static boolean isPackageInstalled(String packageName)
	{
		boolean isExist = false;

		if(packageName == null) {
			return false;
		}

		PackageManager pkgMgr = MainActivity.getPackageManager();

		try {
			pkgMgr.getPackageInfo(packageName,
			PackageManager.GET_META_DATA);
			isExist = true;
		} catch(PackageManager.NameNotFoundException e) {
			isExist = false;
		}
		
		return isExist;
	}

	public static void copyStringToClipboard(String label, String text)
	{
		ClipboardManager clipboardManager = (ClipboardManager)MainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text));
	}
	
	/**
	 * Returns the text of the first item with non-empty text, or "" when nothing qualifies; for
	 * items [image-only, "abc"] the result is "abc".
	 */
	public static String copyStringFromClipboard()
	{
		String result = "";
		ClipboardManager clipboardManager = (ClipboardManager)MainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		if(!clipboardManager.hasPrimaryClip())
		{
			return result;
		}
		ClipData clip = clipboardManager.getPrimaryClip();
		if(clip == null || clip.getItemCount() <= 0)
		{
			return result;
		}
		
		for (int i = 0; i < clip.getItemCount(); ++i) {
			ClipData.Item item = clip.getItemAt(i);
			if (item == null)
				continue;

			CharSequence seq = item.getText();
			if (seq == null || seq.length() <= 0)
				continue;

			result = seq.toString();
			break;
		}

		return result;

	}

	/**
	 * With isUri, putExtra is a file path wrapped in a file Uri, as needed for stream extras;
	 * otherwise it is sent as a plain string extra.
	 */
	public static void sendIntent(String title, String type, String putExtraKey, boolean isUri, String putExtra) {

		Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType(type);

		if(isUri) {
			File uriFile = new File(putExtra);
			Uri uri = Uri.fromFile(uriFile);
			intent.putExtra(putExtraKey, uri);
		}
		else {
			intent.putExtra(putExtraKey, putExtra);
		}

		// The chooser lets the user pick the receiving app, with title as its heading.
		MainActivity.startActivity(Intent.createChooser(intent, title));
	}

}
