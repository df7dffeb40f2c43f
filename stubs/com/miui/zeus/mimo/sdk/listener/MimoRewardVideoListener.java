// Stand-in for the Mimo ads SDK's rewarded video listener.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoRewardVideoListener extends MimoVideoListener {
}
