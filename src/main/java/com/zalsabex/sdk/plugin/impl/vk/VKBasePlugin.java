/*
 * Base for VK plugins that makes sure a session with the required scopes exists before running the
 * subclass action. executeAction stores its input and wakes the session. A logged-in session
 * holding every scope goes straight to executeActionAuthorized; otherwise VKSdk.login starts, and
 * its result returns through onActivityResult. There a success runs the stored action and a
 * failure publishes an error PluginResult. The data field links the first call to that later
 * callback.
 */
package com.zalsabex.sdk.plugin.impl.vk;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.zalsabex.sdk.helper.BBLogger;
import com.zalsabex.sdk.plugin.GGPlugin;
import com.zalsabex.sdk.plugin.GGPluginManager;
import com.zalsabex.sdk.plugin.PluginResult;
import com.ixtefen.pay.android.GGErrorCode;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.api.VKError;

import java.util.Arrays;

public abstract class VKBasePlugin<S, T> extends GGPlugin<S, T>{

    /**
     * Input of the pending action, kept across the login round-trip; each executeAction call with
     * non-null data overwrites it.
     */
    private S data;

    protected S getData() {
        return this.data;
    }


    /**
     * Same code that onActivityResult passes to VKSdk.onActivityResult, so the two must stay in
     * step.
     */
    @Override
    public Integer getRequestCode() {
        return VKServiceActivity.VKServiceType.Authorization
            .getOuterCode();
    }

    @Override
    protected void executeAction(final Activity activity, S data) {
        // Null input is rejected with ERROR_IN_PARAMS before any VK call, leaving earlier stored
        // data unchanged.
        if (data == null) {

            this.publishResult(activity, GGErrorCode.ERROR_IN_PARAMS.getCode());
            return;
        }

        BBLogger.d("checking vk session");
        // Stored before waking the session because both callback branches later read it through
        // onLoginSuccess.
        this.data = data;
        VKSdk.wakeUpSession(activity, new VKCallback<VKSdk.LoginState>() {
            @Override
            public void onResult(VKSdk.LoginState res) {
                BBLogger.d("vk session state: %s", res);
                // LoggedIn alone is not enough, since the token may lack scopes.
                switch (res) {
                    case LoggedIn:
                        BBLogger.d("vk already logged in");
                        verifyScopes(activity);
                        break;
                    // Both a missing and an undetermined session lead to a fresh login.
                    case LoggedOut:
                    case Unknown:
                        startLogin(activity);
                        break;
                }
            }

            @Override
            public void onError(VKError error) {
                BBLogger.d("vk session check error: %s", error);
                // A failed session check ends the action without attempting a login.
                publishResult(activity, GGErrorCode.UNKNOWN_ERROR.getCode());
            }
        });
    }

    private void verifyScopes(final Activity activity) {
        String[] scopes = getScopes();
        BBLogger.d("vk verifying scopes: %s", Arrays.toString(scopes));
        VKAccessToken token = VKAccessToken.currentToken();
        // hasScope needs every requested scope; a token holding "friends" when {"friends","email"}
        // is required triggers a full login.
        if (token != null && token.hasScope(scopes)) {
            BBLogger.d("vk scopes verified");
            onLoginSuccess(activity);
        } else {
            BBLogger.d("vk scopes verification failed");
            startLogin(activity);
        }
    }

    private void startLogin(Activity activity) {
        BBLogger.d("vk login required, start login");
        // Returns at once; the outcome arrives later through onActivityResult.
        VKSdk.login(activity, getScopes());
    }

    @Override
    public boolean onActivityResult(final Activity ggPluginActivity,
        int resultCode, Intent data) {
        // The fixed authorization code is passed because this method receives no request code of
        // its own.
        VKSdk.onActivityResult(VKServiceActivity.VKServiceType.Authorization.getOuterCode(), resultCode, data,
            new VKCallback<VKAccessToken>() {
                @Override
                public void onResult(VKAccessToken res) {
                    BBLogger.d("vk login success: %s", res);
                    onLoginSuccess(ggPluginActivity);
                }

                @Override
                public void onError(VKError error) {
                    BBLogger.d("vk login error: %s", error);
                    PluginResult result = new PluginResult();
                    result.source = VKBasePlugin.this.getId();
                    // Status -1 marks failure; VK_CANCELED maps to USER_CANCELLED, any other code
                    // to NETWORK_EXCEPTION, and a null error to UNKNOWN_ERROR.
                    result.status = -1;
                    if (error != null) {
                        switch (error.errorCode) {
                            case VKError.VK_CANCELED: {
                                result.flag = GGErrorCode.USER_CANCELLED.getCode();
                                result.message = GGErrorCode.USER_CANCELLED.getStringValue();
                                break;
                            }
                            default: {
                                result.flag = GGErrorCode.NETWORK_EXCEPTION.getCode();
                                result.message = GGErrorCode.NETWORK_EXCEPTION.getStringValue();
                            }
                        }
                    } else {
                        result.flag = GGErrorCode.UNKNOWN_ERROR.getCode();
                        result.message = "Unknown Error.";
                    }
                    // This path publishes through the manager singleton with the plugin id, while
                    // the other failures use this.publishResult.
                    GGPluginManager.getInstance().publishResult(result, ggPluginActivity, VKBasePlugin.this.getId());
                }
            }
        );

        // Returns false whatever the outcome; results travel through the callbacks above.
        return false;
    }

    private void onLoginSuccess(Activity activity) {
        // Guards against a login result arriving before any executeAction stored data.
        if (this.data == null) {
            this.publishResult(activity, GGErrorCode.ERROR_IN_PARAMS.getCode());
            return;
        }

        executeActionAuthorized(activity, this.data);
    }

    /**
     * Used both to request login permissions and to check an existing token, so it must return a
     * non-null array.
     */
    @NonNull
    protected abstract String[] getScopes();

    /**
     * Called only once the session holds all scopes, with the data from the latest executeAction.
     */
    protected abstract void executeActionAuthorized(Activity activity, S data);
}
