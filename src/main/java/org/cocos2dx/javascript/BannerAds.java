/*
 * Manages one bottom-anchored banner ad from the vivo unified ad SDK for an AppActivity. init
 * builds ad parameters with a 30-second refresh interval, adds a hidden full-width container to
 * the activity's content frame and starts a preload. It must run before the other methods, because
 * mContainer and this_activity are set there. showBanner either reveals the container when a
 * banner is already loaded or requests a new one with isShow set. onAdReady then puts the returned
 * view into the container and reveals it only if isShow is true. hideBanner clears isShow and
 * hides the container without destroying the ad.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerAds implements UnifiedVivoBannerAdListener {
    private static final String TAG = "BannerAds";
    private UnifiedVivoBannerAd vivoBannerAd = null;
    private AdParams adParams = null;
    /**
     * The flags are static, so every BannerAds instance shares them. bannerHave turns true only
     * after onAdReady receives a non-null view, and a failure or a close clears it. showBanner
     * uses it to choose between revealing the banner and reloading it.
     */
    private static boolean bannerHave = false;
    private static boolean isShow = false;

    private static AppActivity this_activity;
    private View adView = null;
    private static ViewGroup mContainer;
    public void init(AppActivity a){
        Log.e(TAG,"==== init Banner广告 ====");
        this_activity = a;
        AdParams.Builder builder = new AdParams.Builder("YOUR_BANNER_AD_ID");
        builder.setRefreshIntervalSeconds( 30 );
        adParams = builder.build();

        //初始化布局
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mContainer = new FrameLayout( a );
        FrameLayout mFrameLayout;
        mFrameLayout = a.getWindow().getDecorView().findViewById( android.R.id.content );
        mFrameLayout.addView(mContainer, params);

        setBannerView( false );
        loadAd(false);
    }

    /**
     * b goes into isShow before the request so onAdReady knows whether to reveal the banner, and
     * the previous ad object is destroyed first so that only one stays alive.
     */
    private void loadAd(boolean b){
        isShow = b;
        if( vivoBannerAd != null ){
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(this_activity, adParams, this);
        vivoBannerAd.loadAd();
    }

    @Override
    public void onAdShow() {
        Log.e(TAG,"==== 显示Banner ====");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.e(TAG,"==== Banner渲染失败 ====错误描述: " + vivoAdError);
        bannerHave = false;
    }

    @Override
    public void onAdReady(View view) {
        Log.e(TAG,"==== 请求Banner成功 ===="+isShow );
        if( view != null ){
            adView = view;
            bannerHave = true;
        }
        // The container holds at most one view, because any old content is removed before adView
        // is added.
        mContainer.removeAllViews();
        mContainer.addView( adView );
        if( isShow ){
            setBannerView( true );
        }else{
            Log.e(TAG,"==== 不需要显示Banner广告 ====");
        }
    }

    @Override
    public void onAdClick() {
        Log.e(TAG,"==== 点击Banner ====");
        AppActivity.forbidPhoneMonitor();
    }

    @Override
    public void onAdClose() {
        Log.e(TAG,"==== 关闭Banner ====");
        AppActivity.forbidPhoneMonitor();
        bannerHave = false;
    }

    private static void setBannerView(boolean b) {
        if( b ){
            mContainer.setVisibility( View.VISIBLE );
        }else{
            mContainer.setVisibility( View.GONE );
        }
    }

    public void showBanner() {
        Log.e(TAG,"====  显示Banner ====");
        if( bannerHave ){
            setBannerView( true );
        }else{
            loadAd(true);
        }
    }

    public static void hideBanner() {
        Log.e(TAG,"==== 隐藏Banner ====");
        isShow = false;
        setBannerView( false );
    }
}
