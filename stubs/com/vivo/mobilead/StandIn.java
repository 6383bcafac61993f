// Stand-in for the vivo ad SDK, an ad service not served here: only what the project calls.
package com.vivo.mobilead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * What the stand-in's ad classes share. Loads answer later on the main looper and fill unless a
 * test's own call turns fill off.
 */
public final class StandIn {
    /** Loads fill while set; only a test turns it off, to get the failure callbacks. */
    public static boolean fill = true;
    /** Video interstitials play while set; only a test turns it off, to get onVideoError. */
    public static boolean play = true;

    private StandIn() {
    }

    public static void later(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** A plain ad: its text reports a click, the control at its top right the control's callback. */
    public static FrameLayout adView(Context context, String text, String control,
                                     View.OnClickListener onClick, View.OnClickListener onControl) {
        FrameLayout ad = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setText(text);
        body.setTextColor(Color.WHITE);
        body.setBackgroundColor(0xFF1565C0);
        body.setGravity(Gravity.CENTER);
        body.setPadding(32, 32, 32, 32);
        body.setOnClickListener(onClick);
        ad.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView button = new TextView(context);
        button.setText(control);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF424242);
        button.setPadding(16, 8, 16, 8);
        button.setOnClickListener(onControl);
        ad.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }
}
