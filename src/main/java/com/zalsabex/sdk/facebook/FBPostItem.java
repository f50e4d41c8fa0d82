package com.zalsabex.sdk.facebook;

/**
 * A Facebook post. The fifth value is a ref or a picture URL, as the caller gives it; data holds
 * the JPEG image when there is one.
 */
public class FBPostItem {
    public String name;
    public String caption;
    public String desc;
    public String link;
    public String extra;
    public byte[] data;

    public FBPostItem(String name, String caption, String desc, String link) {
        this(name, caption, desc, link, null);
    }

    public FBPostItem(String name, String caption, String desc, String link, String extra) {
        this.name = name;
        this.caption = caption;
        this.desc = desc;
        this.link = link;
        this.extra = extra;
    }
}
