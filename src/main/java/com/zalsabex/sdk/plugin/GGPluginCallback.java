/*
 * Receives a single result of type T when a plugin or share finishes.
 */
package com.zalsabex.sdk.plugin;

public interface GGPluginCallback<T> {
    void onPluginResult(T result);
}
