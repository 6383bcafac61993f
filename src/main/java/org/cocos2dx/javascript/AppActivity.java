package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Starts the ads and the web panel. The game's scripts call the static methods from their own
 * thread, so each hands on to its object on the UI thread; the ads report back here, and the game
 * is told on the GL thread.
 */
public class AppActivity extends Cocos2dxActivity {

    // Reload periods of the native ads, and how long the small native banner holds back its touch
    // overlay after a click, in seconds.
    public static int bigNativeRefreshDur = 30;
    public static int bottomNativeRefreshDur = 30;
    public static int gameBottomNativeOffDur = 30;

    private static AppActivity app = null;
    static BannerAds bannerAds;
    static FloatIconAds floatIconAds;
    static GameSplashAds gameSplashAds;
    static InsertImageAds insertImageAds;
    static InsertVideoAds insertVideoAds;
    static NativeAds nativeAds;
    static NativeAdsInterstitial nativeAdsInterstitial;
    static NativeAdsBanner_Max nativeAdsBannerMax;
    static NativeAdsBanner_Min nativeAdsBannerMin;
    static OpenHtml openHtml;

    // Set by an ad that opens its own screen or is clicked; the next return to the foreground then
    // shows no splash.
    private static boolean isForbidMonitor = false;
    private static boolean isBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        bannerAds = new BannerAds();
        bannerAds.init(this);
        floatIconAds = new FloatIconAds();
        floatIconAds.init(this);
        gameSplashAds = new GameSplashAds();
        gameSplashAds.init(this);
        insertImageAds = new InsertImageAds();
        insertImageAds.init(this);
        insertVideoAds = new InsertVideoAds();
        insertVideoAds.init(this);
        nativeAds = new NativeAds();
        nativeAds.init(this);
        nativeAdsInterstitial = new NativeAdsInterstitial();
        nativeAdsInterstitial.init(this);
        nativeAdsBannerMax = new NativeAdsBanner_Max();
        nativeAdsBannerMax.init(this);
        nativeAdsBannerMin = new NativeAdsBanner_Min();
        nativeAdsBannerMin.init(this);
        openHtml = new OpenHtml();
        openHtml.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBackground = true;
    }

    /**
     * A return to the foreground shows the in-game splash, unless an ad forbade it since the last
     * return. Each return clears the forbid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isBackground && !isForbidMonitor) {
            gameSplashAds.showAd(false, 0);
        }
        isBackground = false;
        isForbidMonitor = false;
    }

    public static void forbidPhoneMonitor() {
        isForbidMonitor = true;
    }

    public static void showBannerAds() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAds.showBanner();
            }
        });
    }

    public static void hideBannerAds() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAds.hideBanner();
            }
        });
    }

    public static void showFloatIconAds(final int x, final int y) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                floatIconAds.showFloatIconAd(x, y);
            }
        });
    }

    public static void hideFloatIconAds() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                floatIconAds.hideFloatIconAd();
            }
        });
    }

    public static void showInsertImageAds() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                insertImageAds.showInsertImageAds();
            }
        });
    }

    public static void showInsertVideoAds() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                insertVideoAds.showInsertVideoAds();
            }
        });
    }

    public static void showGameSplashAds(final boolean isVideoPlay, final int isSuccess) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSplashAds.showAd(isVideoPlay, isSuccess);
            }
        });
    }

    public static void showNativeAds(int showCnt, boolean isTouch, String statisticsData) {
        showNative(nativeAds, showCnt, isTouch, statisticsData);
    }

    public static void hideNativeAds() {
        hideNative(nativeAds);
    }

    public static void showNativeInterstitialAds(int showCnt, boolean isTouch, String statisticsData) {
        showNative(nativeAdsInterstitial, showCnt, isTouch, statisticsData);
    }

    public static void hideNativeInterstitialAds() {
        hideNative(nativeAdsInterstitial);
    }

    public static void showNativeBannerMaxAds(int showCnt, boolean isTouch, String statisticsData) {
        showNative(nativeAdsBannerMax, showCnt, isTouch, statisticsData);
    }

    public static void hideNativeBannerMaxAds() {
        hideNative(nativeAdsBannerMax);
    }

    public static void showNativeBannerMinAds(int showCnt, boolean isTouch, String statisticsData) {
        showNative(nativeAdsBannerMin, showCnt, isTouch, statisticsData);
    }

    public static void hideNativeBannerMinAds() {
        hideNative(nativeAdsBannerMin);
    }

    private static void showNative(final NativeAds ads, final int showCnt, final boolean isTouch, final String statisticsData) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ads.showAd(showCnt, isTouch, statisticsData);
            }
        });
    }

    private static void hideNative(final NativeAds ads) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ads.hideAd();
            }
        });
    }

    public static void openUrl(final String url) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openHtml.openUrl(url);
            }
        });
    }

    /**
     * A shown video interstitial that failed is replaced by the image interstitial.
     */
    public void insertVideoErrorAds() {
        insertImageAds.showInsertImageAds();
    }

    /**
     * type is 1 for the image interstitial, 2 for the video one.
     */
    public void hideInterstitialAds(int type) {
        tellGame("hideInterstitialAds(" + type + ")");
    }

    public void hideVideoAds(int isSuccess) {
        tellGame("hideVideoAds(" + isSuccess + ")");
    }

    public void hideGameSplashAds() {
        tellGame("hideGameSplashAds()");
    }

    private void tellGame(final String script) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
