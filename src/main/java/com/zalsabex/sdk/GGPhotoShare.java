/*
 * Describes a photo sent to the messenger. The builder fills the three required values in its
 * constructor and the rest through chained setters. build hands out the same instance every time,
 * so setter calls made after build still change a share that was already returned.
 */
package com.zalsabex.sdk;

/**
 * A photo share to the messenger: the image is passed by its local path.
 */
public class GGPhotoShare {
    public int scene;
    public String imagePath;
    public int appId;
    public String mediaTag;
    public String messageExt;
    public String messageAction;

    public static class Builder {
        /**
         * Each builder has one instance, and build returns it without a copy.
         */
        private final GGPhotoShare share = new GGPhotoShare();

        public Builder(int scene, String imagePath, int appId) {
            share.scene = scene;
            share.imagePath = imagePath;
            share.appId = appId;
        }

        public Builder setMediaTag(String mediaTag) {
            share.mediaTag = mediaTag;
            return this;
        }

        public Builder setMessageExt(String messageExt) {
            share.messageExt = messageExt;
            return this;
        }

        public Builder setMessageAction(String messageAction) {
            share.messageAction = messageAction;
            return this;
        }

        public GGPhotoShare build() {
            return share;
        }
    }
}
