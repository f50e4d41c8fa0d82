package com.zalsabex.sdk.messenger;

import com.zalsabex.sdk.GGPhotoShare;
import com.zalsabex.sdk.GGTextShare;

import java.io.File;
import java.util.UUID;

/**
 * Stand-in for the messenger app: it takes a share, and answers with a message id or refuses it.
 */
public class Messenger {

    public static String sendGame(GGTextShare share) {
        byte[] image = share.imageBytes;
        if (image == null || image.length < 2 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
            throw new IllegalArgumentException("A game share needs a JPEG image");
        }
        return "msg_" + UUID.randomUUID();
    }

    public static String sendMedia(GGPhotoShare share) {
        if (share.imagePath == null || !new File(share.imagePath).isFile()) {
            throw new IllegalArgumentException("No image at " + share.imagePath);
        }
        return "msg_" + UUID.randomUUID();
    }

    public static String sendLink(int scene, String mediaTag, String imageUrl, String imageCaption,
        String messageUrl, String messageText, String contentUrl) {
        if (messageUrl == null || messageUrl.isEmpty()) {
            throw new IllegalArgumentException("A link share needs a URL");
        }
        return "msg_" + UUID.randomUUID();
    }
}
