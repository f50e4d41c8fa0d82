/*
 * Posts a message, a link and an optional image to the user's VK wall, using the scopes from
 * getScopes. If an image is present and decodes, it is uploaded as a wall photo first, and the
 * post is sent from the upload's listener with that photo attached. Without an image the post goes
 * out at once. Every request uses a Listener, so any VK error publishes a failure, and only a
 * completed wall post publishes SUCCESS.
 */
package com.zalsabex.sdk.plugin.impl.vk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtefen.pay.android.GGErrorCode;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKScope;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKApiConst;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.plugin.PluginResult;
import com.zalsabex.sdk.vk.VKPostItem;

/**
 * Posts a message, a link and an optional image to the user's VK wall.
 */
public class VKPostPlugin extends VKBasePlugin<VKPostItem, PluginResult> {

    @Override
    public String getId() {
        // GGPluginManager stores this plugin and its callback under this key. Starting a second
        // vk.post while one is running replaces the first one's callback.
        return "vk.post";
    }

    @Override
    protected String[] getScopes() {
        return new String[]{VKScope.WALL, VKScope.PHOTOS};
    }

    @Override
    protected void executeActionAuthorized(final Activity activity, final VKPostItem item) {
        // BitmapFactory returns null for bytes it cannot decode, so an unreadable image falls back
        // to a post with only text and link.
        Bitmap image = item.imageData == null ? null
            : BitmapFactory.decodeByteArray(item.imageData, 0, item.imageData.length);
        if (image == null) {
            post(activity, item, "");
            return;
        }
        // The image goes up as a wall photo first, then the post attaches it.
        long userId = Long.parseLong(VKAccessToken.currentToken().userId);
        VKApi.uploadWallPhotoRequest(new VKUploadImage(image, VKImageParameters.jpgImage(0.9f)), userId, 0)
            .executeWithListener(new Listener(activity) {
                @Override
                public void onComplete(VKResponse response) {
                    // Only the first photo in the upload reply is attached.
                    VKApiPhoto photo = ((VKPhotoArray) response.parsedModel).get(0);
                    post(activity, item, new VKAttachments(photo).toAttachmentsString());
                }
            });
    }

    private void post(final Activity activity, VKPostItem item, String attachments) {
        // For example, attachments "A" and link "L" give "A,L", and empty attachments give just
        // "L". A null or empty link leaves attachments unchanged.
        if (item.link != null && !item.link.isEmpty()) {
            attachments = attachments.isEmpty() ? item.link : attachments + "," + item.link;
        }
        VKApi.wall().post(VKParameters.from(VKApiConst.MESSAGE, item.message, VKApiConst.ATTACHMENTS, attachments))
            .executeWithListener(new Listener(activity) {
                @Override
                public void onComplete(VKResponse response) {
                    BBLogger.d("vk post done: %s", response.responseString);
                    // The upload step only chains on to this point, so success is published once,
                    // after the wall post.
                    publishResult(activity, GGErrorCode.SUCCESS.getCode());
                }
            });
    }

    // Publishes a failed request: NETWORK_EXCEPTION when VK could not be reached.
    private abstract class Listener extends VKRequest.VKRequestListener {
        private final Activity activity;

        Listener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(VKError error) {
            BBLogger.d("vk request error: %s", error);
            // Example: VK_REQUEST_HTTP_FAILED gives flag 2 with "Network error"; any other VKError
            // gives flag 1 with "Unknown error". Both set status -1.
            publishResult(activity, error.errorCode == VKError.VK_REQUEST_HTTP_FAILED
                ? GGErrorCode.NETWORK_EXCEPTION.getCode() : GGErrorCode.UNKNOWN_ERROR.getCode());
        }
    }
}
