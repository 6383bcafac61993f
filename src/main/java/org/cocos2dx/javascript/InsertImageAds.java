/*
 * Loads and shows a vivo image interstitial ad, keeping one preloaded ahead of need. init builds
 * the parameters and starts a preload. The static flags isLoading, isPreLoadSuccess and
 * isNeedShowing are shared by all instances. They track whether a request is in flight, whether a
 * loaded ad is waiting, and whether an ad should be shown as soon as it arrives.
 * showInsertImageAds shows a waiting ad at once or requests one to be shown when ready. After a
 * failure or a close, the activity is told through hideInterstitialAds(1), and a close also
 * preloads the next ad.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * 插入图片广告
 * */
public class InsertImageAds {

    private static final String TAG="InsertImageAds";
    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    private AdParams imageAdParams;
    private static boolean isLoading = false;
    private static boolean isPreLoadSuccess = false;
    private static boolean isNeedShowing = false;
    private AppActivity this_activity = null;

    public void init(AppActivity a){
        Log.e(TAG,"==== 初始化(图片)插屏 ====");
        this_activity = a;

        AdParams.Builder builder = new AdParams.Builder("YOUR_IMAGE_INTERSTITIAL_AD_ID");
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
        imageAdParams = builder.build();

        loadInterstitial(false);
    }

    /**
     * The call only starts a new request when none is in flight and no loaded ad is waiting;
     * otherwise it returns with isNeedShowing unchanged.
     */
    private void loadInterstitial(boolean b) {
        if( !isLoading && !isPreLoadSuccess){
            vivoInterstitialAd = new UnifiedVivoInterstitialAd(this_activity, imageAdParams, interstitialAdListener);
            vivoInterstitialAd.loadAd();
            isNeedShowing = b;
            isLoading = true;
        }
    }

    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady(boolean b) {
            Log.e(TAG,"==== (图片)插屏请求_成功 ====");
            isLoading = false;
            if( isNeedShowing ){
                if( vivoInterstitialAd != null ){
                    vivoInterstitialAd.showAd();
                }
                isNeedShowing = false;
                isPreLoadSuccess = false;
            }else{
                // The preload is marked only if an ad object exists, so that showInsertImageAds
                // can show it directly.
                if( vivoInterstitialAd != null ){
                    isPreLoadSuccess = true;
                }
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.e(TAG,"==== (图片)插屏请求_失败 ====错误码: " + vivoAdError );
            isLoading = false;
            // Clearing both flags lets the next loadInterstitial call start a fresh request.
            isPreLoadSuccess = false;
            //失败时关闭插屏
            closeInterstitialView();
        }

        @Override
        public void onAdClick() {
            Log.e(TAG,"==== (图片)插屏_点击 ====");
        }

        @Override
        public void onAdShow() {
            Log.e(TAG,"==== (图片)插屏_显示 ====");
            AppActivity.forbidPhoneMonitor();
        }

        @Override
        public void onAdClose() {
            Log.e(TAG,"==== (图片)插屏_关闭 ====");
            // The activity is told first, and then the next ad is preloaded; isPreLoadSuccess is
            // already false at this point, so the preload request goes out.
            closeInterstitialView();
            //预加载下次弹窗数据
            loadInterstitial(false);
        }
    };

    public void showInsertImageAds(){
        Log.e(TAG,"==== 请求显示(图片)插屏 ====");
        if( isPreLoadSuccess && vivoInterstitialAd != null ){
            vivoInterstitialAd.showAd();
            // Clearing the flag means the next show call requests a fresh ad, unless onAdClose has
            // preloaded one in the meantime.
            isPreLoadSuccess = false;
        }else{
            loadInterstitial(true);
        }
    }

    /**
     * 关闭插屏广告
     */
    private void closeInterstitialView() {
        this_activity.hideInterstitialAds( 1 );
    }

}
