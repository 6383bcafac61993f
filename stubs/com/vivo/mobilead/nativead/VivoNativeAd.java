// Stand-in for the vivo ad SDK, an ad service not served here: only what the project calls.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.graphics.Bitmap;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * Each load serves one app-download response titled with the position id and numbered in its
 * description. Its image is a square in a colour of the position id, written to the cache folder
 * so that an image loader can load it from its file URL.
 */
public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;
    private int loads = 0;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.later(() -> {
            if (!StandIn.fill) {
                listener.onNoAD(new AdError(40218, "no native ad"));
                return;
            }
            loads++;
            Bitmap logo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            logo.eraseColor(0xFF9E9E9E);
            listener.onADLoaded(Collections.singletonList(new NativeResponse(params.getPositionId(),
                    "#" + loads, image(), logo, 2, 0, listener)));
        });
    }

    private String image() {
        File file = new File(activity.getCacheDir(), params.getPositionId() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | params.getPositionId().hashCode());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "file://" + file.getAbsolutePath();
    }
}
