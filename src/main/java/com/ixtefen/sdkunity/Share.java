/*
 * Exposes sharing actions to Unity. Each static method builds a share item from its arguments,
 * calls the platform with the game activity, and forwards the callback result to Unity under a
 * message name tied to that method. Image shares first pass through GetImageBytes, which decodes
 * the file and re-encodes it as JPEG at the given quality. On failure it returns null and stores
 * the exception in lastException, which the caller reads right away to report the error to Unity
 * instead of sharing.
 */
package com.ixtefen.sdkunity;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import com.zalsabex.sdk.GGPhotoShare;
import com.zalsabex.sdk.GGPlatform;
import com.zalsabex.sdk.GGTextShare;
import com.zalsabex.sdk.facebook.FBPostItem;
import com.zalsabex.sdk.ndk.ShareRet;
import com.zalsabex.sdk.plugin.GGPluginCallback;
import com.zalsabex.sdk.plugin.PluginResult;
import com.zalsabex.sdk.vk.VKPostItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class Share {
	/**
	 * Written by GetImageBytes when it fails and read by callers just after a null result. A
	 * successful read does not clear it.
	 */
	private static Exception lastException = null;

    /**
     * Returns null on any exception. That includes a missing file, and an undecodable image,
     * because decodeStream then returns null and the compress call throws inside the try. Quality
     * follows Bitmap.compress, from 0 to 100.
     */
    private static byte[] GetImageBytes(String imagePath, CompressFormat format, int quality) {
        byte[] imgBytes = null;
        // Try-with-resources closes the file stream on both success and failure.
        try (FileInputStream input = new FileInputStream(new File(imagePath))) {
            Bitmap imgBitmap = BitmapFactory.decodeStream(input);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            imgBitmap.compress(format, quality, bos);
            imgBytes = bos.toByteArray();
        } catch (Exception e) {
            SdkUnity.LogError("Exception in GetImageBytes(): " + e.getMessage());
            lastException = e;
        }

        return imgBytes;
    }

    static public void SendGameToSession(int msgShareScene, String title, String message, String contentMediaTag,
			String contentCaption, String url, String bitmapImagePath, int compressionPercentage) {
		SdkUnity.Log("SendGameToSession");
		// compressionPercentage becomes the JPEG quality, so 80 re-encodes the image at quality
		// 80.
		byte[] imgBytes = GetImageBytes(bitmapImagePath, CompressFormat.JPEG, compressionPercentage);
		if(imgBytes == null) {
			UnityMessgae.getInstance().sendToUnity("SendGameToSessionException", lastException.getMessage());
			return;
		}

		// The appId string is parsed as an int here; a non-numeric value makes Integer.parseInt
		// throw NumberFormatException before anything is shared.
		GGTextShare.Builder builder = new GGTextShare.Builder(imgBytes, Integer.parseInt(SdkUnity.appId));
		builder.setScene(msgShareScene)
		.setTitle(title)
		.setDesc(message)
        .setMediaTag(contentMediaTag)
        .setCaption(contentCaption)
        .setUrl(url);
		
		GGPlatform.GGSendGameToSession(SdkUnity.getGameActivity(),
				builder.build(), new GGPluginCallback<PluginResult>() {
					@Override
					public void onPluginResult(PluginResult result) {
						UnityMessgae.getInstance().sendToUnity("SendGameToSessionCallback", result);
					}
				});
	}

	static public void SendMediaToSession(int msgShareScene, String contentMediaTag, String contentMessageExt,
			String bitmapImagePath) {
		// The image path goes to the builder as is, with no re-encoding, unlike SendGameToSession.
		GGPhotoShare.Builder builder = new GGPhotoShare.Builder(msgShareScene, bitmapImagePath, Integer.parseInt(SdkUnity.appId));
		
		// The message action is always set to an empty string.
		builder.setMediaTag(contentMediaTag).setMessageExt(contentMessageExt).setMessageAction("");

		GGPlatform.GGSendMediaToSession(SdkUnity.getGameActivity(),
				builder.build(), new GGPluginCallback<PluginResult>() {
					@Override
					public void onPluginResult(PluginResult result){
						UnityMessgae.getInstance().sendToUnity("SendMediaToSessionCallback", result);
					}
				});
	}
	
	static public void SendLinkToSession(final int shareScheme,
		final String mediaTag, 
		final String messageImageUrl,
	    final String messageImageCaption , 
	    final String messageUrl,
	    final String messageText, 
		final String contentUrl) {
		// All arguments pass through unchanged, and this callback receives a ShareRet instead of a
		// PluginResult.
		GGPlatform.GGSendLinkToSession(
			SdkUnity.getGameActivity(), 
			shareScheme, 
			mediaTag, 
			messageImageUrl, 
			messageImageCaption, 
			messageUrl, 
			messageText, 
			contentUrl, 
			new GGPlatform.ShareCallback() {
				public void onPluginResult(final ShareRet data) {
					UnityMessgae.getInstance().sendToUnity("SendLinkToSessionCallback", data);
				}
			});
	}

	static public void ShareToFacebook(String name, String caption, String desc, String link, String picUrl,
			int compressionPercentage, String ref) {
        SdkUnity.LogError(String.format("@Share.ShareToFacebook(%s, %s, %s, %s, %s, %d, %s",
                name, caption, desc, link, picUrl, compressionPercentage, ref));
        FBPostItem item;
        // A null or empty ref selects the four-argument constructor, so no ref is attached.
        if(ref == null || ref.length() == 0) {
            item = new FBPostItem(name, caption, desc, link);
        } else {
            item = new FBPostItem(name, caption, desc, link, ref);
        }

		// picUrl is read as a local file path, not fetched as a URL.
		byte[] imgBytes = GetImageBytes(picUrl, CompressFormat.JPEG, compressionPercentage);
        SdkUnity.LogError(String.format("@Share.ShareToFacebook() imageBytes: %s", imgBytes == null ? "null" : "" + imgBytes.length));
		if(imgBytes == null) {
			UnityMessgae.getInstance().sendToUnity("ShareToFacebookException", lastException.getMessage());
			return;
		}
		
		// The image bytes are attached only after a successful read, so the platform is never
		// called without image data.
		item.data = imgBytes;
		GGPlatform.GGShareToFacebook(SdkUnity.getGameActivity(),
				item, new GGPluginCallback<PluginResult>() {
					@Override
					public void onPluginResult(PluginResult result) {
						UnityMessgae.getInstance().sendToUnity("ShareToFacebookCallback", result);
					}
				});
	}

	static public void SendLinkToFacebook(String name, String caption, String desc, String link, String picUrl) {
        FBPostItem item;
        // picUrl is passed as the fifth constructor argument only when it is non-empty.
        if(picUrl == null || picUrl.length() == 0) {
            item = new FBPostItem(name, caption, desc, link);
        } else {
            item = new FBPostItem(name, caption, desc, link, picUrl);
        }
		GGPlatform.GGSendLinkToFacebook(SdkUnity.getGameActivity(),
				item, new GGPluginCallback<PluginResult>() {
					@Override
					public void onPluginResult(PluginResult result) {
						UnityMessgae.getInstance().sendToUnity("SendLinkToFacebookCallback", result);
					}
				});
	}

	static public void SendRequestInvitationToFacebook(String title, String message) {
		GGPlatform.GGSendRequestInvitationToFacebook(SdkUnity.getGameActivity(),
				title, message, new GGPluginCallback<PluginResult>() {
					@Override
					public void onPluginResult(PluginResult result) {
						UnityMessgae.getInstance().sendToUnity("SendRequestInvitationToFacebookCallback", result);						
					}
				});
	}
	
	static public void SendGameRequestToFacebookUser(long toFriendId, String title, String message, String data) {
		GGPlatform.GGSendGameRequestToFacebookUser(SdkUnity.getGameActivity(), toFriendId,
				title, message, data, new GGPluginCallback<PluginResult>() {
					@Override
					public void onPluginResult(PluginResult result) {
						UnityMessgae.getInstance().sendToUnity("SendGameRequestToFacebookUserCallback", result);
					}
				});
	}

	static public void ShareToVKontakte(String text, String link, String picUrl, int compressionPercentage) {
        byte[] imgBytes = null;
        // The image is optional here. A null or empty picUrl leaves imgBytes null, and so does a
        // failed read. Unlike the other image shares, a null image is not reported, and the post
        // is sent without image data.
        if(picUrl != null && picUrl.length() > 0) {
            imgBytes = GetImageBytes(picUrl, CompressFormat.JPEG, compressionPercentage);
        }
        VKPostItem item = new VKPostItem.Builder().message(text).link(link).imageData(imgBytes).build();

		GGPlatform.GGShareToVk(SdkUnity.getGameActivity(),
				item, new GGPluginCallback<PluginResult>() {
					@Override
					public void onPluginResult(PluginResult result) {
						UnityMessgae.getInstance().sendToUnity("ShareToVkCallback", result);
					}
				});
	}
}
