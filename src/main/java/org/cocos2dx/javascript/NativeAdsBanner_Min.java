/*
 * Small bottom banner that inflates three layouts, draws into the first, and runs a timed cycle
 * for the touch_bn overlay button. It renders as soon as a load succeeds instead of waiting for
 * showAd. After a click in touch mode it hides touch_bn and starts a timer of
 * AppActivity.gameBottomNativeOffDur seconds; when that fires it shows the button again and either
 * reloads, if the same ad is still drawn, or re-renders, if a newer one arrived. checkTime and
 * checking let only the latest timer act, and failed loads retry every five seconds.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.telvito.elsxcds.vivo.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class NativeAdsBanner_Min extends NativeAds {
    public NativeAdsBanner_Min(){
        layoutId = R.layout.native_ads_banner1;
        name = "NativeAdsBanner_Min";
        nativeId = "YOUR_BANNER_NATIVE_AD_ID";
    }

    List<View> views = new ArrayList<View>();
    List<AQuery> queries = new ArrayList<AQuery>();
    List<VivoNativeAdContainer> containers = new ArrayList<VivoNativeAdContainer>();

    /**
     * True while a hide timer is running; showTop keeps touch_bn hidden until it clears.
     */
    private boolean checking = false;
    private boolean loading = false;

    /**
     * Timestamp of the newest timer; a timer whose captured time differs returns without acting.
     */
    private long checkTime = 0;

    @Override
    protected void initView(){
        final View v1 = LayoutInflater.from(appContext).inflate(R.layout.native_ads_banner1, null);
        views.add(v1);
        final View v2 = LayoutInflater.from(appContext).inflate(R.layout.native_ads_banner2, null);
        views.add(v2);
        final View v3 = LayoutInflater.from(appContext).inflate(R.layout.native_ads_banner0, null);
        views.add(v3);

        AQuery m1 = new AQuery(v1);
        AQuery m2 = new AQuery(v2);
        AQuery m3 = new AQuery(v3);

        queries.add(m1);
        queries.add(m2);
        queries.add(m3);
        FrameLayout adContainer = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        adContainer.addView(v1);
        adContainer.addView(v2);
        adContainer.addView(v3);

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

        m3.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v3.setVisibility(View.GONE);
                onClose();
            }
        });

        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);

        VivoNativeAdContainer cc1 = v1.findViewById(R.id.native_ad_container);
        VivoNativeAdContainer cc2 = v2.findViewById(R.id.native_ad_container);
        VivoNativeAdContainer cc3 = v3.findViewById(R.id.native_ad_container);

        containers.add(cc1);
        containers.add(cc2);
        containers.add(cc3);

        nativeView = v1;
        this.mAQuery = m1;
        this.container = cc1;
    }

    @Override
    protected void beforeRender(){
        if(nativeView != null) {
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

    /**
     * Returns if a timer is already running; resetCheckTime clears checking first, so each click
     * restarts it. A click at 1000 ms posts timer A, a second click at 3000 ms sets checkTime to
     * 3000, so A sees 1000 ≠ 3000 and quits, and only the later timer clears checking and acts.
     */
    private void checkTime(){
        if(checking){
            return;
        }
        checking = true;
        final long curtime = new Date().getTime();
        checkTime = curtime;

        Log.e(TAG,"==== 当前时间 ===="+curtime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(curtime != checkTime){
                    Log.e(TAG,"==== 时间戳不一致，不重复刷新Banner原生 ====");
                    return;
                }
                checking = false;
                showTop();
                if(mINativeAdData == mTmpAdData) { // 原生还在 重新加载新原生
                    loadAd();
                }else { // 已经换成了原生
                    delayRender();
                }
            }
        }, AppActivity.gameBottomNativeOffDur * 1000);
    }

    private void resetCheckTime(){
        checking = false;
        checkTime();
    }

    @Override
    protected void initTouch() {
        if(isTouch == true) {
            showTop();
        }else{
            mAQuery.id(R.id.touch_bn).visibility(View.GONE);
        }
    }

    private void showTop(){
        if(checking == false) {
            mAQuery.id(R.id.touch_bn).visibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClickAd() {
        if(isTouch){
            mAQuery.id(R.id.touch_bn).visibility(View.GONE);
            container.setClickable(false);
            mAQuery.id(R.id.close_iv).clickable(true);

            Log.e(TAG, "---------onClickAd: "+name );

            resetCheckTime();
            if(mINativeAdData == mTmpAdData) { // 原生还在 重新加载新原生
                ShowAndHideBanner(true);
                nativeView.setVisibility(View.GONE);
                loadAd();
            }else {
                delayRender();
            }
        }else {
            delayRender();
        }
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        super.onADLoaded(list);
        render();
    }

    @Override
    public void onNoAD(AdError adError) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 5000);
    }
}
