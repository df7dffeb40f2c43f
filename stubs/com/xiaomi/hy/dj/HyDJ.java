// Stand-in for the HyDJ game SDK: init checks its app id and key; the lifecycle calls are logged.
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class HyDJ {
    private static final String TAG = "HyDJ";
    private static HyDJ instance;

    public static void init(Context context, String appId, String appKey, InitCallback callback) {
        instance = new HyDJ();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            callback.onInitFail("app id and app key are required");
        } else {
            callback.onInitCompleted();
        }
    }

    public static HyDJ getInstance() {
        return instance;
    }

    public void onMainActivityCreate(Activity activity) {
        Log.d(TAG, "onMainActivityCreate: " + activity.getClass().getName());
    }

    public void onTerminate(Application application) {
        Log.d(TAG, "onTerminate: " + application.getClass().getName());
    }
}
