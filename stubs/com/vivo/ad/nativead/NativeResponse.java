// Stand-in for the vivo ad SDK, an ad service not served here: only what the project calls.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

/**
 * One native ad. adType 1 and 8 are plain ads, others app ads; appStatus 0 is an app not
 * installed, 1 an installed one.
 */
public class NativeResponse {
    private final String title;
    private final String desc;
    private final String imgUrl;
    private final Bitmap adLogo;
    private final int adType;
    private final int appStatus;
    private final NativeAdListener listener;

    public NativeResponse(String title, String desc, String imgUrl, Bitmap adLogo, int adType, int appStatus,
                          NativeAdListener listener) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.adLogo = adLogo;
        this.adType = adType;
        this.appStatus = appStatus;
        this.listener = listener;
    }

    public List<String> getImgUrl() {
        return Collections.singletonList(imgUrl);
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    /** Counts the impression, and makes clickView report this ad's clicks. */
    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams params, View clickView) {
        clickView.setOnClickListener(v -> listener.onClick(this));
        listener.onAdShow(this);
    }
}
