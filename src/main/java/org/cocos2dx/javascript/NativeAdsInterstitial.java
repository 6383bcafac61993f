/*
 * Full-screen native variant with its own layout that never touches the bottom banner, since
 * failedShowBanner is false. Reloads wait AppActivity.bigNativeRefreshDur seconds with a flag
 * against duplicate timers, and onClose and onClickAd re-enable the close button after the base
 * behaviour runs.
 */
package org.cocos2dx.javascript;

import android.os.Handler;

import com.androidquery.AQuery;
import com.telvito.elsxcds.vivo.R;

public class NativeAdsInterstitial extends NativeAds {

    public NativeAdsInterstitial() {
        layoutId = R.layout.native_ads_interstitial;
        failedShowBanner = false;
        name = "NativeAdsInterstitial";
    }

    private boolean loading = false;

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
        }, AppActivity.bigNativeRefreshDur*1000);
    }

    @Override
    protected void onClose() {
        super.onClose();
        mAQuery.id(R.id.close_iv).clickable(true);
    }

    @Override
    protected void onClickAd() {
        super.onClickAd();
        mAQuery.id(R.id.close_iv).clickable(true);
    }

    @Override
    protected void onShowAd() {
        super.onShowAd();
    }
}
