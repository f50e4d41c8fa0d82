/*
 * Wall post content built with chained setters. build returns the same instance each time.
 */
package com.zalsabex.sdk.vk;

/**
 * A wall post: message, link and an optional JPEG image.
 */
public class VKPostItem {
    public String message;
    public String link;
    public byte[] imageData;

    public static class Builder {
        /**
         * Every setter fills this single item.
         */
        private final VKPostItem item = new VKPostItem();

        public Builder message(String message) {
            item.message = message;
            return this;
        }

        public Builder link(String link) {
            item.link = link;
            return this;
        }

        public Builder imageData(byte[] imageData) {
            item.imageData = imageData;
            return this;
        }

        public VKPostItem build() {
            return item;
        }
    }
}
