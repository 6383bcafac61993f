// Stand-in for the vivo ad SDK, an ad service not served here: only what the project calls.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/** An icon showing its position id, placed at x, y over the content; destroy removes it. */
public class UnifiedVivoFloatIconAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private boolean destroyed = false;
    private View icon = null;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.later(() -> {
            if (destroyed) {
                return;
            }
            if (StandIn.fill) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(new VivoAdError(40218, "no float icon ad"));
            }
        });
    }

    public void showAd(Activity activity, int x, int y) {
        remove();
        icon = StandIn.adView(activity, params.getPositionId(), "×", v -> listener.onAdClick(), v -> {
            remove();
            listener.onAdClose();
        });
        FrameLayout.LayoutParams place = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        place.leftMargin = x;
        place.topMargin = y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(icon, place);
        listener.onAdShow();
    }

    public void destroy() {
        destroyed = true;
        remove();
    }

    private void remove() {
        if (icon != null && icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
    }
}
