// Stand-in for the Mimo ads SDK's banner and interstitial worker.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String positionId);

    boolean isReady();

    void show();

    void loadAndShow(String positionId);

    void recycle();
}
