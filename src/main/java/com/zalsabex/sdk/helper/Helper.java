package com.zalsabex.sdk.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Helper {
    public static final String META_DATA_APP_ID = "com.zalsabex.sdk.ApplicationId";

    /**
     * The app id given as meta-data in the manifest, or null when there is none. aapt stores a
     * numeric value as an Integer, so it is read as an Object.
     */
    public static String getMetaDataAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
            Object appId = info.metaData == null ? null : info.metaData.get(META_DATA_APP_ID);
            return appId == null ? null : appId.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
