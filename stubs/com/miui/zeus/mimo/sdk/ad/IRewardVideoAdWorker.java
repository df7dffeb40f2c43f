// Stand-in for the Mimo ads SDK's rewarded video worker.
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

public interface IRewardVideoAdWorker {
    void setListener(MimoRewardVideoListener listener);

    boolean isReady();

    void load();

    void show();

    void recycle();
}
