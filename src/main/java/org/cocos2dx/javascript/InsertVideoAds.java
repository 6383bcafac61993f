/*
 * Loads and shows a vivo video interstitial ad, with a preload ahead of need. init builds the
 * parameters and preloads. loadInterstitial registers a MediaListener for playback events and
 * calls loadVideoAd. The interstitial listener then either marks the ad as ready or shows it at
 * once when isShow is set. Every failure or close path calls hideInterstitialAds(2) on the
 * activity, and failures while isShow is true also call insertVideoErrorAds.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * 插入视频广告
 * */
public class InsertVideoAds {

    private static final String TAG="InsertVideoAds";
    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    /**
     * isPreLoadSuccess marks a loaded ad that has not been shown yet. isShow says whether the
     * current ad was asked to show, and so whether errors reach insertVideoErrorAds. isLoading
     * blocks a second request while one is in flight.
     */
    private static boolean isPreLoadSuccess = false;
    private static boolean isShow = false;
    private static boolean isLoading = false;
    private AdParams videoAdParams;
    private AppActivity this_activity = null;

    public void init(AppActivity a){
        Log.e(TAG,"==== 初始化(视频)插屏 ====");
        this_activity = a;

        AdParams.Builder builder = new AdParams.Builder("YOUR_VIDEO_INTERSTITIAL_AD_ID");
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
        videoAdParams = builder.build();

        loadInterstitial(false);
    }

    /**
     * Every call resets isShow. A request still pending keeps its ad object, which isShow then
     * shows when ready; otherwise a new ad object is loaded.
     */
    private void loadInterstitial(boolean b) {
        isShow = b;
        if( isLoading ){
            return;
        }
        isLoading = true;
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(this_activity, videoAdParams, interstitialAdListener);
        vivoInterstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.e(TAG,"==== 插屏(视频)_准备 ====");
            }

            @Override
            public void onVideoPause() {
                Log.e(TAG,"==== 插屏(视频)_暂停 ====");
            }

            @Override
            public void onVideoPlay() {
                Log.e(TAG,"==== 插屏(视频)_播放 ====");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.e(TAG,"==== 插屏(视频)_播放失败 ====" + vivoAdError);
                //失败时关闭插屏
                closeInterstitialView();
                // A playback error reaches insertVideoErrorAds whenever the ad was asked to show.
                if( isShow ){
                    this_activity.insertVideoErrorAds();
                }
            }

            @Override
            public void onVideoCompletion() {
                Log.e(TAG,"==== 插屏(视频)_结束 ====");
            }

            @Override
            public void onVideoCached() {
                Log.e(TAG,"==== 插屏(视频)_缓存 ====");
            }
        });
        vivoInterstitialAd.loadVideoAd();
    }

    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady(boolean b) {
            Log.e(TAG,"==== 插屏(视频)请求_成功 ====");
            isLoading = false;
            // The flag is set before the check so that an ad loaded without a show request stays
            // available to showInsertVideoAds, and showing the ad right away clears the flag
            // again.
            isPreLoadSuccess = true;
            if( isShow ){
                vivoInterstitialAd.showVideoAd( this_activity );
                isPreLoadSuccess = false;
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.e(TAG,"==== 插屏(视频)请求_失败 ====错误码: " + vivoAdError );
            isLoading = false;
            isPreLoadSuccess = false;
            //失败时关闭插屏
            closeInterstitialView();
            // Only a failed request that was meant to be shown reports an error; a failed preload
            // just calls hideInterstitialAds(2).
            if( isShow ){
                this_activity.insertVideoErrorAds();
            }

        }

        @Override
        public void onAdClick() {
            Log.e(TAG,"==== 插屏_点击 ====");
        }

        @Override
        public void onAdShow() {
            Log.e(TAG,"==== 插屏_显示 ====");
            AppActivity.forbidPhoneMonitor();
        }

        @Override
        public void onAdClose() {
            // loadInterstitial(false) clears isShow and starts the next preload before the
            // activity is told through hideInterstitialAds(2); isLoading is already false after
            // onAdReady, so the request goes out.
            Log.e(TAG,"==== 插屏_关闭 ====");
            //预加载下次广告数据
            loadInterstitial(false);
            //关闭插屏
            closeInterstitialView();
        }
    };

    public void showInsertVideoAds(){
        Log.e(TAG,"==== 请求显示(视频)插屏 ====");
        if( isPreLoadSuccess && vivoInterstitialAd != null ){
            // With isShow set, a playback error after this call also calls insertVideoErrorAds.
            isShow = true;
            vivoInterstitialAd.showVideoAd( this_activity );
            isPreLoadSuccess = false;
        }else{
            loadInterstitial(true);
        }
    }

    /**
     * 关闭插屏广告
     */
    private void closeInterstitialView() {
        // InsertImageAds makes the same activity call with 1, so the activity receives a different
        // value for each ad type.
        this_activity.hideInterstitialAds( 2 );
    }
}
