// Stand-in for the Mimo ads SDK's ad kinds.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_BANNER, AD_INTERSTITIAL, AD_PLASTER_VIDEO, AD_REWARDED_VIDEO
}
