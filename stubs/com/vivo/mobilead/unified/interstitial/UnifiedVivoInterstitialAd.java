// Stand-in for the vivo ad SDK, an ad service not served here: only what the project calls.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** An image or video interstitial showing its position id in a Dialog; dismissing it closes the ad. */
public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener = null;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load(false);
    }

    public void loadVideoAd() {
        load(true);
    }

    private void load(boolean video) {
        StandIn.later(() -> {
            if (StandIn.fill) {
                listener.onAdReady(video);
            } else {
                listener.onAdFailed(new VivoAdError(40218, "no interstitial ad"));
            }
        });
    }

    public void showAd() {
        show(activity, false);
    }

    public void showVideoAd(Activity activity) {
        if (!StandIn.play) {
            StandIn.later(() -> mediaListener.onVideoError(new VivoAdError(402130, "video failed to play")));
            return;
        }
        show(activity, true);
        mediaListener.onVideoStart();
        mediaListener.onVideoPlay();
    }

    private void show(Activity activity, boolean video) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(StandIn.adView(activity, params.getPositionId(), "×", v -> listener.onAdClick(), v -> dialog.dismiss()));
        dialog.setOnDismissListener(d -> {
            if (video) {
                mediaListener.onVideoCompletion();
            }
            listener.onAdClose();
        });
        dialog.show();
        listener.onAdShow();
    }
}
