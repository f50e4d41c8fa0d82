/*
 * Drives FFMainActivity under Robolectric the way the Unity side would call it. It launches the
 * activity, optionally with a data URI, then reads the calls file line by line and invokes each
 * named public static method by reflection, turning the text arguments into typed values with
 * convert. After each call it runs the main looper. It then answers every activity started for a
 * result: permission requests are granted, VK's login screen gets a cancel error, and any other
 * screen is cancelled. The looper runs again after each answer, so screens opened by an answer are
 * handled in the same loop.
 */
package com.soldanor.freefireth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.api.VKError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Plays the Unity game's part, not a test: launches FFMainActivity (with -Durl=URL if given),
 * then makes each call of -Dcalls=FILE, one a line: full.class.Name.method|arg|arg...
 * Run: mvn -q test -Dtest=UnityHost -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityHost {

	@Test
	public void run() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		String url = System.getProperty("url");
		if (url != null && !url.isEmpty()) {
			launch.setData(Uri.parse(url));
		}
		FFMainActivity activity = Robolectric.buildActivity(FFMainActivity.class, launch).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.trim().isEmpty()) {
				continue;
			}
			// The -1 limit keeps trailing empty fields, so "pkg.Share.Go|5|" gives three parts and
			// two arguments, the second an empty string.
			String[] parts = line.split("\\|", -1);
			// The last dot separates class from method, so each line must name the class with its
			// package; a line with no dot fails in substring.
			int dot = parts[0].lastIndexOf('.');
			// Overloads are told apart only by argument count, not by argument types.
			Method method = find(Class.forName(parts[0].substring(0, dot)), parts[0].substring(dot + 1), parts.length - 1);
			Object[] args = new Object[parts.length - 1];
			for (int i = 0; i < args.length; i++) {
				// Each text argument is converted by the declared type of its parameter.
				args[i] = convert(method.getParameterTypes()[i], parts[i + 1]);
			}
			// The receiver is null because find returns static methods only.
			Object ret = method.invoke(null, args);
			System.out.println(parts[0] + " returned " + (method.getReturnType() == void.class ? "nothing" : ret));
			// Runs tasks posted to the main thread, so screens started by the call are queued
			// before the loop below looks for them.
			shadowOf(Looper.getMainLooper()).idle();
			// A screen opened for a result is closed by the user; asked permissions are allowed.
			ShadowActivity.IntentForResult screen;
			// Repeats until nothing is waiting, because an answered screen can start another.
			while ((screen = shadow.getNextStartedActivityForResult()) != null) {
				Intent answer = null;
				int result = Activity.RESULT_CANCELED;
				if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(screen.intent.getAction())) {
					String[] names = screen.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
					// Every requested permission is reported as granted, in the order it was
					// asked.
					int[] grants = new int[names.length];
					Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
					// Also grants them on the shadow application, so later permission checks see
					// them as granted.
					shadowOf(activity.getApplication()).grantPermissions(names);
					answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
							.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants);
					result = Activity.RESULT_OK;
				} else if (screen.intent.getComponent() != null
						&& screen.intent.getComponent().getClassName().equals(VKServiceActivity.class.getName())) {
					// VK's login screen reports a close as a registered VK_CANCELED error.
					answer = new Intent().putExtra("vk_extra_error_id", new VKError(VKError.VK_CANCELED).registerObject());
				}
				// Screens that match neither branch get RESULT_CANCELED with no data.
				shadow.receiveResult(screen.intent, result, answer);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	/**
	 * getMethods covers public methods, including inherited ones, and the first static match by
	 * name and count is returned; which overload wins among same-count overloads depends on the
	 * order getMethods lists them.
	 */
	private static Method find(Class<?> type, String name, int count) throws NoSuchMethodException {
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == count
					&& Modifier.isStatic(method.getModifiers())) {
				return method;
			}
		}
		throw new NoSuchMethodException(type.getName() + "." + name + " with " + count + " arguments");
	}

	/**
	 * The literal text null becomes null for any type; for a primitive parameter, invoke then
	 * throws IllegalArgumentException.
	 */
	private static Object convert(Class<?> type, String value) throws Exception {
		if (value.equals("null")) {
			return null;
		} else if (type == int.class) {
			return Integer.parseInt(value);
		} else if (type == long.class) {
			return Long.parseLong(value);
		} else if (type == boolean.class) {
			return Boolean.parseBoolean(value);
		} else if (type == String[].class) {
			// "a,b" gives {"a", "b"}; a value with no comma gives a one-element array.
			return value.split(",");
		} else if (type == byte[].class) {
			// For a byte array the text is a file path, and the file's contents are passed.
			return Files.readAllBytes(Paths.get(value));
		}
		// Every other type, String included, gets the text unchanged.
		return value;
	}
}
