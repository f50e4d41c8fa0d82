package com.zalsabex.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs plugins, hands them the activity results they wait for and passes their results to the
 * callbacks they were started with.
 */
public class GGPluginManager {
    private static final GGPluginManager instance = new GGPluginManager();

    private final Map<String, GGPlugin<?, ?>> running = new HashMap<>();
    private final Map<String, GGPluginCallback<?>> callbacks = new HashMap<>();

    public static GGPluginManager getInstance() {
        return instance;
    }

    public <S, T> void executePlugin(Activity activity, GGPlugin<S, T> plugin, S data, GGPluginCallback<T> callback) {
        running.put(plugin.getId(), plugin);
        callbacks.put(plugin.getId(), callback);
        plugin.executeAction(activity, data);
    }

    /**
     * Gives the result to the running plugin that opened a screen with this request code.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (GGPlugin<?, ?> plugin : new ArrayList<>(running.values())) {
            Integer code = plugin.getRequestCode();
            if (code != null && code == requestCode) {
                return plugin.onActivityResult(activity, resultCode, data);
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T> void publishResult(final T result, Activity activity, String pluginId) {
        running.remove(pluginId);
        final GGPluginCallback<T> callback = (GGPluginCallback<T>) callbacks.remove(pluginId);
        if (callback != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onPluginResult(result);
                }
            });
        }
    }
}
