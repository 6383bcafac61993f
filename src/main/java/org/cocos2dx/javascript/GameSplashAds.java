/*
 * Shows a vivo splash ad inside a running game, either on its own or as part of a video-ad flow.
 * init adds a full-screen container on top of the activity's content frame, and every later splash
 * reuses it. showAd destroys any earlier splash, stores the two flow values, builds parameters
 * with a 3000 ms fetch timeout and loads a new splash. onAdReady puts the ad view into the
 * container and makes it visible. Failure, skip and time-over all go through finish, which reports
 * back to the activity and hides the container.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * 游戏中插入闪屏广告
 * */
public class GameSplashAds {
    private static final String TAG = "LandSplashActivity";
    private boolean isVideoPlay = false;
    /**
     * isSuccess is passed on to hideVideoAds only when isVideoPlay is true, and its starting value
     * 2 applies until showAd first sets it.
     */
    private int isSuccess = 2;
    private UnifiedVivoSplashAd vivoSplashAd = null;
    private FrameLayout mFrameLayout = null;
    private FrameLayout mContainerView = null;
    private AdParams adParams = null;
    private AppActivity this_appActivity = null;
    private View adView = null;

    public void init(AppActivity a){
        this_appActivity = a;
        FrameLayout.LayoutParams params;
        mFrameLayout = a.getWindow().getDecorView().findViewById( android.R.id.content );
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // With MATCH_PARENT in both directions, the container covers the whole content area
        // whenever it is visible.
        mContainerView = new FrameLayout( this_appActivity );
        mFrameLayout.addView(mContainerView, params);
    }

    public void showAd(boolean isVideoPlay,int isSuccess) {
        Log.e(TAG,"==== 开屏广告_启动 ====");
        if (vivoSplashAd != null) {
            vivoSplashAd.destroy();
        }
        this.isVideoPlay = isVideoPlay;
        this.isSuccess = isSuccess;

        AdParams.Builder builder = new AdParams.Builder("YOUR_GAME_SPLASH_AD_ID");
        builder.setFetchTimeout(3000);
        builder.setAppTitle("俄罗斯方块");
        builder.setAppDesc("好玩的俄罗斯消除大师");
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "了解详情"));
        builder.setSplashOrientation(1);
        adParams = builder.build();

        vivoSplashAd = new UnifiedVivoSplashAd(this_appActivity, unifiedVivoSplashAdListener, adParams);
        vivoSplashAd.loadAd();
    }

    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.e(TAG,"==== 闪屏显示_成功 ====");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.e(TAG,"==== 闪屏显示_失败 ====错误: " + vivoAdError);
            finish();
        }

        @Override
        public void onAdReady(View view) {
            Log.e(TAG,"==== 闪屏显示_准备好 ====");
            adView = view;
            mContainerView.setVisibility(View.VISIBLE);
            mContainerView.removeAllViews();
            mContainerView.addView(adView);

        }

        @Override
        public void onAdClick() {
            Log.e(TAG,"==== 闪屏_点击 ====");
            AppActivity.forbidPhoneMonitor();
        }

        @Override
        public void onAdSkip() {
            Log.e(TAG,"==== 闪屏_跳过 ====");
            finish();
        }

        @Override
        public void onAdTimeOver() {
            Log.e(TAG,"==== 闪屏_结束 ====");
            finish();
        }
    };

    private void finish() {
        Log.e(TAG,"==== 闪屏显示_完成 ====");
        // The vivoSplashAd check keeps finish from reporting to the activity when no splash has
        // ever been requested.
        if( vivoSplashAd != null ){
            // isVideoPlay decides which activity callback ends this splash: hideVideoAds receives
            // the stored isSuccess, and otherwise hideGameSplashAds is called.
            if( isVideoPlay ){
                this_appActivity.hideVideoAds(isSuccess);
            }else{
                this_appActivity.hideGameSplashAds();
            }

            if( adView != null ){
                adView.setVisibility( View.GONE );
                mContainerView.removeAllViews();
                mContainerView.setVisibility( View.GONE );
                adView = null;
            }

            // Hides the container even when no ad view ever arrived, as happens when the request
            // fails before onAdReady.
            mContainerView.setVisibility( View.GONE );
        }
    }
}
