// Stand-in for the vivo ad SDK, an ad service not served here: only what the project calls.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * A splash showing the request's title and description with a skip control. It times out by
 * itself after SHOW_MILLIS; a destroyed or finished one answers nothing more.
 */
public class UnifiedVivoSplashAd {
    private static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private boolean destroyed = false;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        StandIn.later(() -> {
            if (destroyed) {
                return;
            }
            if (!StandIn.fill) {
                listener.onAdFailed(new VivoAdError(40218, "no splash ad"));
                return;
            }
            listener.onAdReady(StandIn.adView(activity, params.getAppTitle() + "\n" + params.getAppDesc(), "跳过",
                    v -> listener.onAdClick(), v -> end(false)));
            listener.onAdShow();
            timer.postDelayed(() -> end(true), SHOW_MILLIS);
        });
    }

    private void end(boolean timeOver) {
        if (destroyed) {
            return;
        }
        destroy();
        if (timeOver) {
            listener.onAdTimeOver();
        } else {
            listener.onAdSkip();
        }
    }

    public void destroy() {
        destroyed = true;
        timer.removeCallbacksAndMessages(null);
    }
}
