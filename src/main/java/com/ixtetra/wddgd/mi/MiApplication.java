/*
 * Starts both SDKs when the app process starts. HyDJ.init and MimoSdk.init both run in onCreate
 * with the same app id and key, before MiActivity or any other activity is created.
 */
package com.ixtetra.wddgd.mi;

import android.app.Application;
import android.util.Log;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class MiApplication extends Application {
    private static final String MI_ADS_APP_ID = "YOUR_MI_APP_ID";
    private static final String MI_ADS_APP_KEY = "YOUR_MI_APP_KEY";
    private static final String MI_ADS_APP_TOKEN = "YOUR_MI_APP_TOKEN";

    @Override
    public void onCreate() {
        super.onCreate();

        HyDJ.init(this, MI_ADS_APP_ID, MI_ADS_APP_KEY, new InitCallback() {
            @Override
            public void onInitCompleted() {
                Log.d("Mi", "onInitCompleted: ");
            }

            @Override
            public void onInitFail(String s) {
                Log.d("Mi", "onInitFail: ");
            }
        });

        // MimoSdk also takes the token. Both init callbacks here only log, so nothing retries a
        // failed init.
        MimoSdk.init(this, MI_ADS_APP_ID, MI_ADS_APP_KEY, MI_ADS_APP_TOKEN, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                Log.d("Mi", "onSdkInitSuccess: 初始化成功");
            }

            @Override
            public void onSdkInitFailed() {
                Log.d("Mi", "onSdkInitFailed: 初始化失败");
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // super.onTerminate runs before HyDJ's own teardown for this application.
        HyDJ.getInstance().onTerminate(this);
    }
}
