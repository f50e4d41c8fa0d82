package com.zalsabex.sdk.facebook;

import java.util.UUID;

/**
 * Stand-in for Facebook: it takes a post or a request, and answers with a new id or refuses it.
 */
public class Facebook {

    // A post needs a link or a JPEG image.
    public static String post(FBPostItem item) {
        boolean jpeg = item.data != null && item.data.length > 2 && (item.data[0] & 0xff) == 0xff
            && (item.data[1] & 0xff) == 0xd8;
        if (!jpeg && (item.link == null || item.link.isEmpty())) {
            throw new IllegalArgumentException("A post needs a link or a JPEG image");
        }
        return "post_" + UUID.randomUUID();
    }

    // A request needs a message; friendId 0 lets the user pick friends.
    public static String request(long friendId, String title, String message, String data) {
        if (message == null || message.isEmpty()) {
            throw new IllegalArgumentException("A request needs a message");
        }
        return "request_" + UUID.randomUUID();
    }
}
