package com.zalsabex.sdk.plugin;

/**
 * Outcome of a plugin: status 0 on success and -1 on failure, flag holds the GGErrorCode.
 */
public class PluginResult {
    public String source;
    public int status;
    public int flag;
    public String message;
}
