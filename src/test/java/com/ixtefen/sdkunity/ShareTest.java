/*
 * Robolectric tests of the Share bridge. Each call must reach Unity under its Callback method with
 * a SUCCESS flag, or under its Exception method when the image cannot be decoded. Native graphics
 * mode lets real Bitmap encoding and decoding run. Each test gets an 8x8 PNG written to a
 * temporary folder to use as its image.
 */
package com.ixtefen.sdkunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.ixtefen.pay.android.GGErrorCode;
import com.soldanor.freefireth.FFMainActivity;
import com.soldanor.freefireth.UnityLog;
import com.zalsabex.sdk.ndk.ShareRet;
import com.zalsabex.sdk.plugin.PluginResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private FFMainActivity activity;
	private String png;

	@Before
	public void start() throws Exception {
		activity = Robolectric.setupActivity(FFMainActivity.class);
		File file = folder.newFile("shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes a real, decodable PNG, unlike the text file that the unreadable-image test
			// writes.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		png = file.getPath();
	}

	// The flag of the PluginResult that Unity got through method.
	private static int flag(String method) {
		// Parses the JSON that Unity received back into a PluginResult and keeps only its flag.
		return new Gson().fromJson(UnityLog.sent(method), PluginResult.class).flag;
	}

	@Test
	public void sendGameToSessionSendsTheImageAsJpeg() {
		Share.SendGameToSession(0, "title", "message", "tag", "caption", "https://example.com", png, 80);
		assertEquals(GGErrorCode.SUCCESS.getCode(), flag("SendGameToSessionCallback"));
	}

	@Test
	public void unreadableImageStopsTheShare() throws Exception {
		// The file has a .png name but holds plain text, so decoding it as an image fails.
		String text = Files.write(folder.newFile("notes.png").toPath(), "no image".getBytes()).toString();
		Share.SendGameToSession(0, "title", "message", "tag", "caption", "https://example.com", text, 80);
		Share.ShareToFacebook("name", "caption", "desc", "", text, 80, "");
		assertNotNull(UnityLog.sent("SendGameToSessionException"));
		assertNotNull(UnityLog.sent("ShareToFacebookException"));
		// A failed image read sends only the Exception message, never the success callback as
		// well.
		assertNull(UnityLog.sent("SendGameToSessionCallback"));
		assertNull(UnityLog.sent("ShareToFacebookCallback"));
		// VK posts without the image: its login opens.
		Share.ShareToVKontakte("text", "https://example.com", text, 80);
		assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void sendMediaToSession() {
		Share.SendMediaToSession(0, "tag", "ext", png);
		assertEquals(GGErrorCode.SUCCESS.getCode(), flag("SendMediaToSessionCallback"));
	}

	@Test
	public void sendLinkToSession() {
		Share.SendLinkToSession(0, "tag", "https://example.com/a.png", "caption", "https://example.com", "text", "");
		// Parsed as a ShareRet because this share reports errorCode rather than flag; the empty
		// content URL is accepted.
		ShareRet ret = new Gson().fromJson(UnityLog.sent("SendLinkToSessionCallback"), ShareRet.class);
		assertEquals(GGErrorCode.SUCCESS.getCode(), ret.errorCode);
	}

	@Test
	public void shareToFacebookCarriesTheJpeg() {
		// With no link, only the JPEG makes the post acceptable.
		Share.ShareToFacebook("name", "caption", "desc", "", png, 80, "");
		assertEquals(GGErrorCode.SUCCESS.getCode(), flag("ShareToFacebookCallback"));
	}

	@Test
	public void sendLinkToFacebook() {
		Share.SendLinkToFacebook("name", "caption", "desc", "https://example.com", "");
		assertEquals(GGErrorCode.SUCCESS.getCode(), flag("SendLinkToFacebookCallback"));
	}

	@Test
	public void sendRequestInvitationToFacebook() {
		Share.SendRequestInvitationToFacebook("title", "Play with me");
		assertEquals(GGErrorCode.SUCCESS.getCode(), flag("SendRequestInvitationToFacebookCallback"));
	}

	@Test
	public void sendGameRequestToFacebookUser() {
		// 42 is the friend id, passed as a long, and "gift:1" is the request data.
		Share.SendGameRequestToFacebookUser(42L, "title", "A gift", "gift:1");
		assertEquals(GGErrorCode.SUCCESS.getCode(), flag("SendGameRequestToFacebookUserCallback"));
	}
}
