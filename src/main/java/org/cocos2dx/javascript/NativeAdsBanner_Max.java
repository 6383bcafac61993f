/*
 * Bottom banner variant that inflates two banner layouts and stacks both over the content view,
 * while render always targets the first. beforeRender hides the view last used and points
 * nativeView, mAQuery and container back to index 0 before each draw. Reloads wait
 * AppActivity.bottomNativeRefreshDur seconds, and the loading flag keeps a second timer from being
 * posted while one is pending.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.telvito.elsxcds.vivo.R;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsBanner_Max extends NativeAds {
    /**
     * Set in the constructor so they are in place when init builds the ad params from nativeId.
     */
    public NativeAdsBanner_Max(){
        layoutId = R.layout.native_ads_banner1;
        name = "NativeAdsBanner_Max";
        nativeId = "YOUR_NATIVE_AD_ID";
    }

    /**
     * The three lists are index-aligned: entry i of views, queries and containers belong to the
     * same inflated layout.
     */
    List<View> views = new ArrayList<View>();
    List<AQuery> queries = new ArrayList<AQuery>();
    List<VivoNativeAdContainer> containers = new ArrayList<VivoNativeAdContainer>();

    private boolean loading = false;

    /**
     * Replaces the base initView without calling it, so onInit does not run here; each close
     * button hides only its own view before calling onClose.
     */
    @Override
    protected void initView(){
        final View v1 = LayoutInflater.from(appContext).inflate(R.layout.native_ads_banner3, null);
        views.add(v1);
        final View v2 = LayoutInflater.from(appContext).inflate(R.layout.native_ads_banner4, null);
        views.add(v2);
        AQuery m1 = new AQuery(v1);
        AQuery m2 = new AQuery(v2);
        queries.add(m1);
        queries.add(m2);
        FrameLayout adContainer = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        adContainer.addView(v1);
        adContainer.addView(v2);

        m1.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v1.setVisibility(View.GONE);
                onClose();
            }
        });

        m2.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2.setVisibility(View.GONE);
                onClose();
            }
        });
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);

        VivoNativeAdContainer cc1 = v1.findViewById(R.id.native_ad_container);
        VivoNativeAdContainer cc2 = v2.findViewById(R.id.native_ad_container);
        containers.add(cc1);
        containers.add(cc2);

        nativeView = v1;
        this.mAQuery = m1;
        this.container = cc1;
    }

    @Override
    protected void beforeRender(){
        if(nativeView != null){
            nativeView.setVisibility(View.GONE);
        }
        nativeView = views.get(0);
        this.mAQuery = queries.get(0);
        this.container = containers.get(0);
    }

    @Override
    protected void delayLoadAd() {
        if(loading){
            return;
        }
        loading = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loadAd();
            }
        }, AppActivity.bottomNativeRefreshDur*1000);
    }
}
