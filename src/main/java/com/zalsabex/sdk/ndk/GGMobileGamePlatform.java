package com.zalsabex.sdk.ndk;

import android.app.Activity;

import com.vk.sdk.VKSdk;

public class GGMobileGamePlatform {

    /**
     * Initializes the VK SDK with the app's com_vk_sdk_AppId. VKSdk.initialize(Context) only works
     * inside Application.onCreate, so the id is read here and handed to customInitialize.
     */
    public static void initialize(Activity activity) {
        int id = activity.getResources().getIdentifier("com_vk_sdk_AppId", "integer", activity.getPackageName());
        VKSdk.customInitialize(activity.getApplicationContext(), activity.getResources().getInteger(id), null);
    }
}
