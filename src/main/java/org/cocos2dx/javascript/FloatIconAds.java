/*
 * Shows a vivo floating icon ad at a position the caller gives. init stores the activity and
 * builds the ad parameters. showFloatIconAd records the coordinates in static fields and calls
 * loadAd, which destroys any previous icon, creates a new ad object and starts loading. The
 * listener's onAdReady then shows the icon at posX and posY, so the position used is the one from
 * the latest showFloatIconAd call.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

/**
 * 悬浮icon广告
 * */
public class FloatIconAds {
    private static final String TAG = "BannerAds";
    private static AppActivity this_activity = null;
    private static int posX = 0;
    private static int posY = 0;

    private UnifiedVivoFloatIconAd vivoFloatIconAd = null;
    private AdParams adParams = null;

    public void init(AppActivity a){
        Log.e(TAG,"==== init 悬浮Icon ====");
        this_activity = a;
        AdParams.Builder builder = new AdParams.Builder("YOUR_FLOAT_ICON_AD_ID");
        adParams = builder.build();
    }

    protected void loadAd(){
        // The earlier icon goes first; once overwritten, hideFloatIconAd could not remove it.
        hideFloatIconAd();
        vivoFloatIconAd = new UnifiedVivoFloatIconAd(this_activity, adParams, floatIconAdListener);
        vivoFloatIconAd.loadAd();
    }

    private UnifiedVivoFloatIconAdListener floatIconAdListener = new UnifiedVivoFloatIconAdListener() {
        @Override
        public void onAdShow() {
            Log.e(TAG,"==== 显示悬浮Icon ====");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.e(TAG,"==== 悬浮Icon渲染失败 ====错误描述: " + vivoAdError);
        }

        @Override
        public void onAdReady() {
            Log.e(TAG,"==== 请求悬浮Icon成功 ====");
            // posX and posY are read here, when the ad becomes ready, not when the request was
            // made.
            vivoFloatIconAd.showAd(this_activity, posX, posY);
        }

        @Override
        public void onAdClick() {
            Log.e(TAG,"==== 点击悬浮Icon ====");
            AppActivity.forbidPhoneMonitor();
        }

        @Override
        public void onAdClose() {
            Log.e(TAG,"==== 关闭悬浮Icon ====");
            AppActivity.forbidPhoneMonitor();
        }
    };

    public void showFloatIconAd(int x, int y) {
        posX = x;
        posY = y;
        loadAd();
    }

    /**
     * Does nothing before the first loadAd, when no ad object exists yet.
     */
    public void hideFloatIconAd() {
        if( vivoFloatIconAd != null ){
            vivoFloatIconAd.destroy();
        }
    }

}
