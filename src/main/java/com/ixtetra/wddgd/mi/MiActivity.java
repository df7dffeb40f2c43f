/*
 * Bridges a Unity game to four ad formats: a bottom banner, an interstitial, a plaster video and a
 * rewarded video. Each format has an Init method that builds its worker through AdWorkerFactory
 * and stores it in a static field, and a Show method that uses that worker. Show reads the field
 * with no null check, so Init must run first. Every Init and Show posts its work to the UI thread
 * with runOnUiThread and logs any exception thrown by the ad calls. Only the rewarded video
 * reports back to Unity, by sending messages to the SDKManager object, and onDestroy recycles
 * whichever workers exist.
 */
package com.ixtetra.wddgd.mi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.ad.IVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.miui.zeus.mimo.sdk.listener.MimoVideoListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.hy.dj.HyDJ;

public class MiActivity extends UnityPlayerActivity {
    public static final String TAG = "MiAds";

    /**
     * Position ids passed to the workers. The interstitial and banner ids go to the load calls,
     * while the plaster and reward ids go to the factory when the worker is built.
     */
    private static final String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";
    private static final String PLASTER_POS_ID = "YOUR_PLASTER_POS_ID";
    private static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    private static final String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";

    // 广告的实例化类
    private static IAdWorker mInterstitialAd;
    /**
     * These fields are static, so every instance of this activity shares them and they keep their
     * values after the activity is destroyed. Each one is null until its Init has run on the UI
     * thread.
     */
    private static IVideoAdWorker mVideoAdWorker;
    private static IRewardVideoAdWorker mVideoAd;
    private static IAdWorker mBannerAd;

    /**
     * Cache for getActivity. It stays null if the reflective lookup fails, so the next call tries
     * again.
     */
    private Activity _unityActivity;
    // 通过反射获取Unity当前的Activity
    Activity getActivity(){
        if(_unityActivity == null){
            try {
                // Reads UnityPlayer's static currentActivity field, so the object passed to get is
                // ignored. Any of the three lookup failures is swallowed and the method returns
                // null.
                Class unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
                _unityActivity = (Activity)unityPlayer.getDeclaredField("currentActivity").get(unityPlayer);
            } catch (ClassNotFoundException classNotFound) {
            }catch(IllegalAccessException illegalAccess){
            }catch(NoSuchFieldException noSuchField){
            }
        }
        return _unityActivity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By this point MiApplication.onCreate has already called HyDJ.init, because Android
        // creates the Application before any activity.
        HyDJ.getInstance().onMainActivityCreate(this);

    }


    // 新增接口：横幅广告接口
    public void InitBannerAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This getActivity call fills _unityActivity, and the addContentView below reads
                // that field directly.
                FrameLayout frameLayout=new FrameLayout(getActivity());
                FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout
                        .LayoutParams.WRAP_CONTENT);
                // Full width, content height, pinned to the bottom centre, so the banner frame
                // lies over the Unity view along its bottom edge.
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                _unityActivity.addContentView(frameLayout, params );

                try {
                    // The banner worker draws into this frame, but nothing loads until
                    // ShowBannerAD calls loadAndShow. Each call to InitBannerAD adds another frame
                    // and replaces mBannerAd.
                    mBannerAd = AdWorkerFactory.getAdWorker(getActivity(), frameLayout, new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            Log.d(TAG, "onAdPresent: ");
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(TAG, "onAdClick: ");
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.d(TAG, "onAdDismissed: ");
                        }

                        @Override
                        public void onAdFailed(String error) {
                            Log.d(TAG, "onAdFailed: ");
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            Log.d(TAG, "onAdLoaded: ");
                        }

                        @Override
                        public void onStimulateSuccess() {
                            Log.d(TAG, "onStimulateSuccess: ");
                        }
                    }, AdType.AD_BANNER);
                } catch (Exception e) {
                    Log.d(TAG, "int: catch" + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }



    // 新增接口：横幅广告接口
    public void ShowBannerAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "try first");
                    // Loading and showing happen in one step, so there is no readiness check. If
                    // InitBannerAD has not run, this call throws and the catch below logs it.
                    mBannerAd.loadAndShow(BANNER_POS_ID);
                    Log.d(TAG, "try end");
                } catch (Exception e) {
                    Log.d(TAG, "pay: catch" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    // 新增接口：插页广告接口
    public void InitInterAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The interstitial attaches to the window's decor view rather than a frame of
                    // its own. It is loaded at once so that ShowInterAD can find it ready.
                    mInterstitialAd = AdWorkerFactory.getAdWorker(getActivity(), (ViewGroup) getWindow().getDecorView(), new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            Log.d(TAG, "onAdPresent:插屏广告InitInterAD ");
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(TAG, "onAdClick: 插屏广告InitInterAD");
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.d(TAG, "onAdDismissed: 插屏广告InitInterAD");
                        }

                        @Override
                        public void onAdFailed(String error) {
                            Log.d(TAG, "onAdFailed: 插屏广告InitInterAD");
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            Log.d(TAG, "onAdLoaded: 插屏广告InitInterAD");
                        }

                        @Override
                        public void onStimulateSuccess() {
                            Log.d(TAG, "onStimulateSuccess: 插屏广告InitInterAD");
                        }
                    }, AdType.AD_INTERSTITIAL);
                    mInterstitialAd.load(INTERSTITIAL_POS_ID);
                } catch (Exception e) {
                    Log.d(TAG, "InitInterAD: catch" + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }


    // 新增接口：插页广告接口
    public void ShowInterAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 展示广告前，请保证广告是ready状态
                    if (!mInterstitialAd.isReady()) {
                        // 广告当前不可展示，可以尝试重新拉取或者告警
                        Log.e(TAG, "Inter ad is not ready!");
                        // When the ad is not ready, this starts a load and returns without showing
                        // anything. Because onAdLoaded only logs, nothing shows the ad on its own,
                        // so the caller must call ShowInterAD again once loading ends.
                        mInterstitialAd.load(INTERSTITIAL_POS_ID);
                    }else {
                        Log.d(TAG, "Inter ad is ready!");
                        // 广告ready， 直接展示
                        mInterstitialAd.show();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "ShowInterAD: catch" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }



    // 新增接口：插页视频接口
    public void InitPlasterVideoAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike the interstitial, the position id goes to the factory and no load
                    // starts here.
                    mVideoAdWorker = AdWorkerFactory.getVideoAdWorker(getActivity(), PLASTER_POS_ID, AdType.AD_PLASTER_VIDEO);
                    mVideoAdWorker.setListener(new MimoVideoListener() {
                        @Override
                        public void onVideoStart() {
                            Log.d(TAG, "onVideoStart: InitPlasterVideoAD");
                        }

                        @Override
                        public void onVideoPause() {
                            Log.d(TAG, "onVideoPause: 这是最新的视频广告 InitPlasterVideoAD");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "onVideoComplete:这是最新的视频广告InitPlasterVideoAD ");
                        }

                        @Override
                        public void onAdPresent() {
                            Log.d(TAG, "onAdPresent:这是最新的视频广告InitPlasterVideoAD ");
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(TAG, "onAdClick:这是最新的视频广告InitPlasterVideoAD ");
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.d(TAG, "onAdDismissed: 这是最新的视频广告InitPlasterVideoAD");
                        }

                        @Override
                        public void onAdFailed(String error) {
                            Log.d(TAG, "onAdFailed: 这是最新的视频广告InitPlasterVideoAD");
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            Log.d(TAG, "onAdLoaded: 这是最新的视频广告InitPlasterVideoAD");
                        }

                        @Override
                        public void onStimulateSuccess() {
                            Log.d(TAG, "onStimulateSuccess:这是最新的视频广告InitPlasterVideoAD ");
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "这是最新的视频广告InitPlasterVideoAD: catch" + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    public void ShowPlasterVideoAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                        // 展示广告前，请保证广告是ready状态
                        if (!mVideoAdWorker.isReady()) {
                            // 广告当前不可展示，可以尝试重新拉取或者告警
                            Log.e(TAG, "ShowPlasterVideoAD ad is not ready!");
                            // Example: after Init, the first call reaches this line and only
                            // starts the load. A second call, made after loading, takes the else
                            // branch and shows the video in the decor view.
                            mVideoAdWorker.load();
                        }else {
                            Log.d(TAG, "ShowPlasterVideoAD ad is ready!");
                            mVideoAdWorker.show((ViewGroup) getWindow().getDecorView());
                        }
                } catch (Exception e) {
                    Log.d(TAG, "ShowPlasterVideoAD: catch" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }




    public void InitVideoAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The worker is built with the application context rather than the activity.
                    // The load at the end of this block starts straight away so that the first
                    // ShowVideoAD can find a video ready.
                    mVideoAd = AdWorkerFactory.getRewardVideoAdWorker(getApplicationContext(), REWARD_VIDEO_POS_ID, AdType.AD_REWARDED_VIDEO);
                    mVideoAd.setListener(new MimoRewardVideoListener() {
                        @Override
                        public void onVideoStart() {
                            Log.d(TAG, "onVideoStart: 激励视频");
                        }

                        @Override
                        public void onVideoPause() {
                            Log.d(TAG, "onVideoPause:激励视频 ");
                        }

                        @Override
                        public void onVideoComplete() {
                            // Completion is where the reward is reported. The toast shows, then
                            // Unity's SDKManager object receives the onAdClick message with
                            // "10000" as its argument.
                            Toast.makeText(MiActivity.this, "视频奖励已发放", Toast.LENGTH_SHORT).show();
                            Log.d(TAG, "onVideoComplete: 激励视频");

                            //回调unity代码
                            UnityPlayer.UnitySendMessage("SDKManager", "onAdClick", "10000");

                        }

                        @Override
                        public void onAdPresent() {
                            Log.d(TAG, "onAdPresent:激励视频 ");
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(TAG, "onAdClick: 激励视频");
                        }

                        // Dismissal and failure each send their own message, onAdClose or
                        // onAdFailed, to the same SDKManager object with the same argument. This
                        // lets the game tell the three outcomes apart.
                        @Override
                        public void onAdDismissed() {
                            Log.d(TAG, "onAdDismissed: 激励视频");
                            //回调unity代码
                            UnityPlayer.UnitySendMessage("SDKManager", "onAdClose", "10000");
                        }

                        @Override
                        public void onAdFailed(String error) {
                            Log.d(TAG, "onAdFailed:激励视频 ");
                            //回调unity代码
                            UnityPlayer.UnitySendMessage("SDKManager", "onAdFailed", "10000");
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            Log.d(TAG, "onAdLoaded:激励视频 ");
                        }

                        @Override
                        public void onStimulateSuccess() {
                            Log.d(TAG, "onStimulateSuccess: 激励视频");
                        }
                    });
                    mVideoAd.load();
                } catch (Exception e) {
                    Log.d(TAG, "激励视频InitPlasterVideoAD: catch" + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }



    public void ShowVideoAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 展示广告前，请保证广告是ready状态
                    if (!mVideoAd.isReady()) {
                        // 广告当前不可展示，可以尝试重新拉取或者告警
                        Log.e(TAG, "ShowVideoAD 激励视频ad is not ready!");
                        // When no video is ready, the player is told and a load starts, so a later
                        // tap can show it.
                        Toast.makeText(MiActivity.this, "视频加载失败,请重新点击获取视频", Toast.LENGTH_SHORT).show();
                        mVideoAd.load();

                    }else {
                        Log.d(TAG, "ShowVideoAD 激励视频ad is ready!");
                        mVideoAd.show();
                        // Loading the next video starts right after show. The readiness check that
                        // follows decides whether the worker must be rebuilt.
                        mVideoAd.load();
                        // 广告不ready，需要调用load
                        if (!mVideoAd.isReady()) {
                            // InitVideoAD runs its body at once here, since runOnUiThread on the
                            // UI thread does not queue. It replaces mVideoAd and its listener with
                            // a new worker, so the shown one is recycled first.
                            Log.e(TAG, "没有激励视频ad is not ready!");
                            // 广告当前不可展示，可以尝试重新拉取或者告警
                            mVideoAd.recycle();
                            InitVideoAD();
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "ShowVideoAD激励视频: catch" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. An exception from it or from any recycle is swallowed, and
        // the recycles after the one that threw are skipped. The static fields still hold the
        // recycled workers afterwards, so a new instance must run each Init again before its Show.
        try {
            // Only the workers whose Init has run exist; each of them is recycled.
            super.onDestroy();
            //Activity生命周期管理，释放资源

            if (mBannerAd != null) mBannerAd.recycle();
            if (mInterstitialAd != null) mInterstitialAd.recycle();
            if (mVideoAdWorker != null) mVideoAdWorker.recycle();
            if (mVideoAd != null) mVideoAd.recycle();

        } catch (Exception e) {

        }

    }
}
