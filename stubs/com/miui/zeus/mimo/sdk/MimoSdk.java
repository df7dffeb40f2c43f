// Stand-in for the Mimo ads SDK's entry point: init succeeds when app id, key and token are given.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appToken)) {
            listener.onSdkInitFailed();
        } else {
            listener.onSdkInitSuccess();
        }
    }
}
