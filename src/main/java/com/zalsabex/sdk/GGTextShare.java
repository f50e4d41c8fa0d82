/*
 * Describes a game share for the messenger, holding the image as raw bytes rather than a path. The
 * builder takes the bytes and app id up front and the rest through chained setters, and build
 * returns the same mutable instance.
 */
package com.zalsabex.sdk;

/**
 * A game share to the messenger: a JPEG image with its title, description and link.
 */
public class GGTextShare {
    public byte[] imageBytes;
    public int appId;
    /**
     * Stays 0 unless setScene is called.
     */
    public int scene;
    public String title;
    public String desc;
    public String mediaTag;
    public String caption;
    public String url;

    public static class Builder {
        /**
         * Every setter writes into this one instance, so a builder reused after build changes the
         * share it already returned.
         */
        private final GGTextShare share = new GGTextShare();

        public Builder(byte[] imageBytes, int appId) {
            share.imageBytes = imageBytes;
            share.appId = appId;
        }

        public Builder setScene(int scene) {
            share.scene = scene;
            return this;
        }

        public Builder setTitle(String title) {
            share.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            share.desc = desc;
            return this;
        }

        public Builder setMediaTag(String mediaTag) {
            share.mediaTag = mediaTag;
            return this;
        }

        public Builder setCaption(String caption) {
            share.caption = caption;
            return this;
        }

        public Builder setUrl(String url) {
            share.url = url;
            return this;
        }

        public GGTextShare build() {
            return share;
        }
    }
}
