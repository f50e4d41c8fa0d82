package com.zalsabex.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.pay.android.GGErrorCode;

/**
 * One action run by GGPluginManager: S is its request, T the result its callback gets.
 */
public abstract class GGPlugin<S, T> {

    public abstract String getId();

    /**
     * Request code of the screen this plugin opens for a result, or null when it opens none.
     */
    public abstract Integer getRequestCode();

    protected abstract void executeAction(Activity activity, S data);

    public abstract boolean onActivityResult(Activity activity, int resultCode, Intent data);

    protected void publishResult(Activity activity, int code) {
        PluginResult result = new PluginResult();
        result.source = getId();
        result.status = code == GGErrorCode.SUCCESS.getCode() ? 0 : -1;
        result.flag = code;
        for (GGErrorCode errorCode : GGErrorCode.values()) {
            if (errorCode.getCode() == code) {
                result.message = errorCode.getStringValue();
            }
        }
        GGPluginManager.getInstance().publishResult(result, activity, getId());
    }
}
