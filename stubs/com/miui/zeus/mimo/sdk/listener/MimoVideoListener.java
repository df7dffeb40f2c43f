// Stand-in for the Mimo ads SDK's video ad listener.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
