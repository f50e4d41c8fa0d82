/*
 * Entry points for sharing. The messenger and Facebook calls run their send synchronously through
 * share, which turns the returned text or a thrown exception into a PluginResult and passes it
 * straight to the callback on the caller's thread. The VK call is run by GGPluginManager instead,
 * and its callback arrives later on the UI thread once VKPostPlugin publishes. The messenger link
 * share copies its PluginResult into a ShareRet.
 */
package com.zalsabex.sdk;

import android.app.Activity;

import com.ixtefen.pay.android.GGErrorCode;
import com.zalsabex.sdk.facebook.FBPostItem;
import com.zalsabex.sdk.facebook.Facebook;
import com.zalsabex.sdk.messenger.Messenger;
import com.zalsabex.sdk.ndk.ShareRet;
import com.zalsabex.sdk.plugin.GGPluginCallback;
import com.zalsabex.sdk.plugin.GGPluginManager;
import com.zalsabex.sdk.plugin.PluginResult;
import com.zalsabex.sdk.plugin.impl.vk.VKPostPlugin;
import com.zalsabex.sdk.vk.VKPostItem;

import java.util.concurrent.Callable;

/**
 * Shares to the messenger ("session"), Facebook and VK. Each call answers its callback once.
 */
public class GGPlatform {

    /**
     * Callback for the messenger link share, which reports a ShareRet instead of a PluginResult.
     */
    public interface ShareCallback {
        void onPluginResult(ShareRet result);
    }

    public static void GGSendGameToSession(Activity activity, final GGTextShare share,
        GGPluginCallback<PluginResult> callback) {
        callback.onPluginResult(share("session.game", () -> Messenger.sendGame(share)));
    }

    public static void GGSendMediaToSession(Activity activity, final GGPhotoShare share,
        GGPluginCallback<PluginResult> callback) {
        callback.onPluginResult(share("session.media", () -> Messenger.sendMedia(share)));
    }

    public static void GGSendLinkToSession(Activity activity, int scene, String mediaTag, String imageUrl,
        String imageCaption, String messageUrl, String messageText, String contentUrl, ShareCallback callback) {
        PluginResult result = share("session.link", () -> Messenger.sendLink(scene, mediaTag, imageUrl,
            imageCaption, messageUrl, messageText, contentUrl));
        // The PluginResult flag becomes errorCode. A send that throws therefore arrives as
        // ERROR_IN_PARAMS with the exception's message.
        ShareRet ret = new ShareRet();
        ret.errorCode = result.flag;
        ret.message = result.message;
        callback.onPluginResult(ret);
    }

    public static void GGShareToFacebook(Activity activity, FBPostItem item, GGPluginCallback<PluginResult> callback) {
        callback.onPluginResult(share("facebook.share", () -> Facebook.post(item)));
    }

    public static void GGSendLinkToFacebook(Activity activity, FBPostItem item, GGPluginCallback<PluginResult> callback) {
        // Sends through the same Facebook.post as the share above; only the source label differs.
        callback.onPluginResult(share("facebook.link", () -> Facebook.post(item)));
    }

    public static void GGSendRequestInvitationToFacebook(Activity activity, String title, String message,
        GGPluginCallback<PluginResult> callback) {
        // Makes the same request call as the game request below, but with friend id 0 and null
        // data.
        callback.onPluginResult(share("facebook.invitation", () -> Facebook.request(0, title, message, null)));
    }

    public static void GGSendGameRequestToFacebookUser(Activity activity, long friendId, String title, String message,
        String data, GGPluginCallback<PluginResult> callback) {
        callback.onPluginResult(share("facebook.request", () -> Facebook.request(friendId, title, message, data)));
    }

    public static void GGShareToVk(Activity activity, VKPostItem item, GGPluginCallback<PluginResult> callback) {
        // Skips the share wrapper. The plugin finishes asynchronously and its result reaches the
        // callback through GGPluginManager.publishResult.
        GGPluginManager.getInstance().executePlugin(activity, new VKPostPlugin(), item, callback);
    }

    // The service's answer: the id of the share, or the reason it was refused.
    private static PluginResult share(String source, Callable<String> send) {
        // On success, status stays at its default of 0; only the failure branch sets -1.
        PluginResult result = new PluginResult();
        result.source = source;
        try {
            result.message = send.call();
            result.flag = GGErrorCode.SUCCESS.getCode();
        } catch (Exception e) {
            result.status = -1;
            result.flag = GGErrorCode.ERROR_IN_PARAMS.getCode();
            result.message = e.getMessage();
        }
        return result;
    }
}
