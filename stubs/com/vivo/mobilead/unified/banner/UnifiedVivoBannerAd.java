// Stand-in for the vivo ad SDK, an ad service not served here: only what the project calls.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A banner showing its position id; its close control hides it. A destroyed one answers nothing. */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed = false;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.later(() -> {
            if (destroyed) {
                return;
            }
            if (!StandIn.fill) {
                listener.onAdFailed(new VivoAdError(40218, "no banner ad"));
                return;
            }
            listener.onAdReady(StandIn.adView(activity, params.getPositionId(), "×", v -> listener.onAdClick(), v -> {
                ((View) v.getParent()).setVisibility(View.GONE);
                listener.onAdClose();
            }));
            listener.onAdShow();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
