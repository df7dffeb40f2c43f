// Stand-in for the Mimo ads SDK's ad workers. It fetches no ads: a load succeeds when the device has a
// connected network, and a shown ad is a plain coloured placeholder with the word "AD".
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.miui.zeus.mimo.sdk.listener.MimoVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        Worker worker = new Worker(context, type);
        worker.container = container;
        worker.listener = listener;
        return worker;
    }

    /**
     * The position id is ignored here, whereas in the Mimo SDK it selects the ad slot to load.
     */
    public static IVideoAdWorker getVideoAdWorker(Context context, String positionId, AdType type) {
        return new Worker(context, type);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String positionId, AdType type) {
        return new Worker(context, type);
    }

    /** One ad slot: a load finishes on a later turn of the main looper, and a show uses the loaded ad up. */
    private static class Worker implements IAdWorker, IVideoAdWorker, IRewardVideoAdWorker {
        // One colour a kind of ad, in AdType's order; white text reads on each.
        private static final int[] COLOURS = {0xFF1565C0, 0xFF2E7D32, 0xFF6A1B9A, 0xFFC62828};

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context context;
        private final AdType type;
        private ViewGroup container;
        private MimoAdListener listener;
        private View placeholder;
        private boolean ready;
        private boolean showWhenLoaded;

        Worker(Context context, AdType type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void setListener(MimoVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        /**
         * The position id is ignored here, unlike the Mimo SDK, which loads that slot.
         */
        @Override
        public void load(String positionId) {
            load();
        }

        @Override
        public void load() {
            handler.post(() -> {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    showWhenLoaded = false;
                    listener.onAdFailed("no connected network");
                    return;
                }
                ready = true;
                listener.onAdLoaded(1);
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    show();
                }
            });
        }

        @Override
        public void loadAndShow(String positionId) {
            showWhenLoaded = true;
            load();
        }

        @Override
        public void show() {
            show(container);
        }

        /** Without a container (the rewarded video) the ad plays through and closes by itself. */
        @Override
        public void show(ViewGroup parent) {
            if (!ready) {
                return;
            }
            ready = false;
            if (parent != null) {
                removePlaceholder();
                TextView view = new TextView(parent.getContext());
                view.setText("AD");
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(COLOURS[type.ordinal()]);
                view.setOnClickListener(v -> {
                    removePlaceholder();
                    listener.onAdDismissed();
                });
                parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                placeholder = view;
            }
            listener.onAdPresent();
            if (listener instanceof MimoVideoListener) {
                ((MimoVideoListener) listener).onVideoStart();
                ((MimoVideoListener) listener).onVideoComplete();
            }
            if (parent == null) {
                listener.onAdDismissed();
            }
        }

        @Override
        public void recycle() {
            handler.removeCallbacksAndMessages(null);
            ready = false;
            removePlaceholder();
        }

        private void removePlaceholder() {
            if (placeholder != null) {
                ((ViewGroup) placeholder.getParent()).removeView(placeholder);
                placeholder = null;
            }
        }
    }
}
