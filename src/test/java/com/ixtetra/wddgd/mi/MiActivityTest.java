/*
 * Exercises MiActivity's ad entry points the way the game calls them, checking the views they add,
 * the log lines under the MiAds, HyDJ and Unity tags, the toasts, and the messages sent back to
 * the game. Each test clears MiActivity's static fields and then builds a fresh activity. Most
 * calls go through call, which drains the main looper, because the workers from AdWorkerFactory
 * finish a load only on a later turn of it. A few tests show without draining, to catch the moment
 * before a load completes.
 */
package com.ixtetra.wddgd.mi;

import static com.ixtetra.wddgd.mi.MiApplicationTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiActivityTest {
    private ActivityController<MiActivity> controller;
    private MiActivity activity;
    private ViewGroup decor;

    @Before
    public void setUp() throws Exception {
        // MiActivity's workers are static: each test starts with none.
        for (Field field : MiActivity.class.getDeclaredFields()) {
            // Only non-final statics are reset, since setting a static final field through
            // reflection throws.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // window and its decor view exist before any child count is taken.
        controller = Robolectric.buildActivity(MiActivity.class).setup();
        activity = controller.get();
        // Full-screen ads are expected as new children of the decor view, so tests count its
        // children before and after a show.
        decor = (ViewGroup) activity.getWindow().getDecorView();
    }

    /** Calls a public method as the game does, then lets the main looper run. */
    private static void call(Runnable method) {
        method.run();
        // Without idling, a show right after an init would find nothing ready, because the load is
        // still queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createTellsHyDJAndIsUnitysActivity() {
        // The create is expected to log exactly one HyDJ line, naming MiActivity as the main
        // activity.
        assertEquals(List.of("onMainActivityCreate: " + MiActivity.class.getName()), log("HyDJ"));
        // currentActivity is assigned only in UnityPlayer's constructor, so this holds only if
        // creating MiActivity built its player.
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void bannerShowsInBottomStripOverGame() {
        call(activity::InitBannerAD);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content view is the player set as content in create, so the banner strip
        // is expected as child 1, drawn on top of the game.
        FrameLayout strip = (FrameLayout) content.getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) strip.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // Init alone adds an empty strip; an ad view is expected only after the show.
        assertEquals(0, strip.getChildCount());

        call(activity::ShowBannerAD);
        assertEquals(1, strip.getChildCount());
        assertTrue(log("MiAds").containsAll(List.of("onAdLoaded: ", "onAdPresent: ")));
    }

    @Test
    public void interstitialShowsOnlyWhenReady() {
        int views = decor.getChildCount();
        // The show runs before the looper does, so the init's load is still queued and the ad is
        // not ready.
        activity.InitInterAD();
        activity.ShowInterAD();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("MiAds").contains("Inter ad is not ready!"));
        // A show that finds the ad not ready must add no view.
        assertEquals(views, decor.getChildCount());

        // The queued load has now finished, so this show adds one full-screen view.
        call(activity::ShowInterAD);
        assertEquals(views + 1, decor.getChildCount());
        assertTrue(log("MiAds").contains("onAdPresent:插屏广告InitInterAD "));
        // Clicking the placeholder dismisses it, which removes the view and logs the dismissal.
        decor.getChildAt(views).performClick();
        assertEquals(views, decor.getChildCount());
        assertTrue(log("MiAds").contains("onAdDismissed: 插屏广告InitInterAD"));
    }

    @Test
    public void plasterVideoLoadsOnFirstShowAndPlaysOnNext() {
        int views = decor.getChildCount();
        call(activity::InitPlasterVideoAD);
        // Draining after init leaves MiAds empty, so init alone completes no load.
        assertTrue(log("MiAds").isEmpty());
        call(activity::ShowPlasterVideoAD);
        // The first show finds nothing ready and starts a load, whose report is logged after the
        // not-ready line.
        assertEquals(List.of("ShowPlasterVideoAD ad is not ready!", "onAdLoaded: 这是最新的视频广告InitPlasterVideoAD"), log("MiAds"));

        call(activity::ShowPlasterVideoAD);
        assertEquals(views + 1, decor.getChildCount());
        List<String> log = log("MiAds");
        // Only the last three lines are compared, because the earlier ones were checked above.
        assertEquals(List.of("onAdPresent:这是最新的视频广告InitPlasterVideoAD ", "onVideoStart: InitPlasterVideoAD",
                "onVideoComplete:这是最新的视频广告InitPlasterVideoAD "), log.subList(log.size() - 3, log.size()));
    }

    @Test
    public void rewardedVideoRewardsEachTimeItPlays() throws Exception {
        call(activity::InitVideoAD);
        // The worker is captured right after init, before the show replaces it in mVideoAd.
        IRewardVideoAdWorker shown = videoAd();
        call(activity::ShowVideoAD);
        assertEquals("视频奖励已发放", ShadowToast.getTextOfLatestToast());
        // A played reward is expected to send the game a click and then a close, both with the
        // argument 10000.
        assertEquals(List.of("SDKManager.onAdClick(10000)", "SDKManager.onAdClose(10000)"), log("Unity"));
        assertTrue(log("MiAds").contains("没有激励视频ad is not ready!"));
        // The replaced worker is recycled, so its reload never completes.
        assertFalse(shown.isReady());

        call(activity::ShowVideoAD);
        assertEquals(4, log("Unity").size());
        // A second show plays again and adds two more messages, so index 2 is the new click.
        assertEquals("SDKManager.onAdClick(10000)", log("Unity").get(2));
    }

    @Test
    public void rewardedVideoNotReadyReloadsAndSendsNothing() {
        activity.InitVideoAD();
        activity.ShowVideoAD();
        shadowOf(Looper.getMainLooper()).idle();
        // As with the interstitial, showing before the looper runs finds the video unloaded, so
        // the user sees the failure toast and the game gets no message.
        assertEquals("视频加载失败,请重新点击获取视频", ShadowToast.getTextOfLatestToast());
        assertTrue(log("Unity").isEmpty());

        // That failed show started a reload, which has now finished, so this show plays and
        // rewards.
        call(activity::ShowVideoAD);
        assertEquals("SDKManager.onAdClick(10000)", log("Unity").get(0));
    }

    @Test
    public void rewardedVideoLoadFailureTellsUnity() {
        // With no active network the worker's queued load reports onAdFailed, which is expected to
        // reach the game as a single message.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        call(activity::InitVideoAD);
        assertEquals(List.of("SDKManager.onAdFailed(10000)"), log("Unity"));
    }

    @Test
    public void destroyRecyclesWorkersThatExist() throws Exception {
        int views = decor.getChildCount();
        call(activity::InitInterAD);
        call(activity::ShowInterAD);
        call(activity::InitVideoAD);
        // Only the interstitial adds a view; the rewarded worker only loads.
        assertEquals(views + 1, decor.getChildCount());

        // Destroy is expected to recycle every worker that exists: recycling removes the
        // interstitial's view and clears the video's ready flag.
        controller.destroy();
        assertEquals(views, decor.getChildCount());
        assertFalse(videoAd().isReady());
    }

    private static IRewardVideoAdWorker videoAd() throws Exception {
        // mVideoAd is static, so it is read with a null receiver.
        Field video = MiActivity.class.getDeclaredField("mVideoAd");
        video.setAccessible(true);
        return (IRewardVideoAdWorker) video.get(null);
    }

    @Test
    public void showBeforeInitIsCaughtAndLaterInitWorks() {
        call(activity::ShowBannerAD);
        call(activity::ShowInterAD);
        call(activity::ShowPlasterVideoAD);
        call(activity::ShowVideoAD);
        // Each of the four shows before any init is expected to be caught and logged once, rather
        // than crash the activity.
        assertEquals(4, log("MiAds").stream().filter(line -> line.contains("catch")).count());

        // The caught failures must not block a normal init and show afterwards.
        call(activity::InitInterAD);
        call(activity::ShowInterAD);
        assertTrue(log("MiAds").contains("onAdPresent:插屏广告InitInterAD "));
    }
}
