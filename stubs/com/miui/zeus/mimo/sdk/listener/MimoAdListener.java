// Stand-in for the Mimo ads SDK's ad listener.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String error);

    void onAdLoaded(int count);

    void onStimulateSuccess();
}
