/*
 * Loads one native ad at a time through the SDK's VivoNativeAd and draws it into a layout inflated
 * over the activity's content view. init inflates the view, creates the loader with this object as
 * its listener and starts a load. onADLoaded keeps the newest response in mTmpAdData, and
 * showAd/render copy it into mINativeAdData, fill in image, logo, title, description and button,
 * then register the container with the SDK. render schedules another load after it draws or finds
 * no data, so a fresh ad is usually ready for the next show. Subclasses change layout, ad id and
 * timing through the protected fields and hook methods.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.telvito.elsxcds.vivo.R;
import com.kwad.sdk.core.imageloader.core.ImageLoader;
import com.kwad.sdk.core.imageloader.core.ImageLoaderConfiguration;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeAds implements NativeAdListener {

    protected Context appContext = null;
    /**
     * isTouch makes the whole ad area the click target instead of just the button; isShow records
     * whether the caller currently wants the ad on screen.
     */
    protected boolean isTouch = false;
    protected boolean isShow = false;
    protected String statisticsData = "";
    /**
     * mINativeAdData is the response last drawn and mTmpAdData the newest one loaded; when both
     * are the same object and it has been clicked, render treats the data as used up.
     */
    protected NativeResponse mINativeAdData;
    protected NativeResponse mTmpAdData;

    protected VivoNativeAd mNativeAdvanceAd;

    /**
     * Set by onClick and cleared only when a new response arrives in onADLoaded.
     */
    protected boolean isClick = false;

    protected int layoutId = R.layout.native_ads;
    protected String name = "NativeAds";
    protected String nativeId = "YOUR_NATIVE_AD_ID";

    private NativeAdParams adParams;
    private NativeAdParams.Builder builder;

    public static String TAG = "NativeAds";

    /**
     * Does nothing when failedShowBanner is false; otherwise the banner comes back only if asked
     * and the ad is still wanted, and is hidden in every other case.
     */
    protected void ShowAndHideBanner(boolean showBanner){
        if(failedShowBanner == false){
            return;
        }
        if(showBanner && isShow){
            AppActivity.showBannerAds();
        }else{
            AppActivity.hideBannerAds();
        }
    }

    /**
     * When true, this ad trades places with the bottom banner: the banner hides while the native
     * view shows and returns when it cannot.
     */
    protected boolean failedShowBanner = true;

    /**
     * The order matters: ImageLoader must be ready before showImage, adParams before initData
     * builds the loader, and the loader before loadAd, which silently does nothing without it. The
     * context must be an Activity because it is cast to one.
     */
    public void init(Context context) {
        appContext = context;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.appContext));

        builder = new NativeAdParams.Builder(nativeId);
        adParams = builder.build();

        initView();
        initData();
        loadAd();
    }

    View nativeView;
    /**
     * The SDK container that registerView binds, so impressions and clicks are tracked on it.
     */
    VivoNativeAdContainer container;
    protected AQuery mAQuery;

    /**
     * Attaches the layout on top of android.R.id.content; the close button hides the view and
     * calls onClose, and onInit runs while the view is still attached but before it is hidden.
     */
    protected void initView() {
        nativeView = LayoutInflater.from(appContext).inflate(layoutId, null);
        container = nativeView.findViewById(R.id.native_ad_container);
        mAQuery = new AQuery(nativeView);
        FrameLayout adContainer = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        adContainer.addView(nativeView);
        mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeView.setVisibility(View.GONE);
                onClose();
            }
        });
        onInit();
        nativeView.setVisibility(View.GONE);
    }

    protected void onInit(){

    }

    /**
     * At init mINativeAdData is still null, so the loader is created on that first call.
     */
    private void initData() {
        if (mINativeAdData == null) {
            mNativeAdvanceAd = new VivoNativeAd((Activity) appContext, adParams, this);
        }
    }

    /**
     * Results come back asynchronously through onADLoaded or onNoAD.
     */
    public void loadAd() {
        if(mNativeAdvanceAd != null){
            Log.e(TAG,"==== 调用loadAd方法加载原生广告 ===="+name);
            mNativeAdvanceAd.loadAd();
        }
    }

    // 外部也可以调用此函数隐藏
    public void hideAd() {
        nativeView.setVisibility(View.GONE);
        isShow = false;
        ShowAndHideBanner(false);
    }

    /**
     * Draws at once from whatever response is already loaded; if none has arrived, render takes
     * its no-data branch.
     */
    public void showAd(int showCnt, boolean isTouch, String statisticsData) {
        this.isTouch = isTouch;
        isShow = true;
        this.statisticsData = statisticsData;
        render();
    }

    protected void render() {
        beforeRender();
        if (mTmpAdData != null) {
            initTouch();

            // The same clicked response is not shown twice: clicks are disabled, the banner comes
            // back if the native view is hidden, and the method returns before scheduling a
            // reload.
            if(mINativeAdData == mTmpAdData && this.isClick == true) {
                mAQuery.id(R.id.touch_ad).clickable(false);
                container.setClickable(false);
                mAQuery.id(R.id.close_iv).clickable(true);
                this.onClose();
                if(nativeView.getVisibility() != View.VISIBLE){
                    ShowAndHideBanner(true);
                }
                Log.e(TAG,"==== 显示原生_失败，数据已使用过了 ===="+name);
                return;
            }

            mINativeAdData = mTmpAdData;
            // The data is still bound when isShow is false; only the visibility depends on it.
            if(isShow){
                Log.e(TAG,"==== 显示原生 ===="+name);
                nativeView.setVisibility(View.VISIBLE);
                ShowAndHideBanner(false);
            }

            // Only the banner id null-checks the image list and its first entry; other ids just
            // check emptiness.
            if(this.nativeId.equals("YOUR_BANNER_NATIVE_AD_ID")){
                if (mINativeAdData.getImgUrl() != null&&mINativeAdData.getImgUrl().size() > 0
                        &&mINativeAdData.getImgUrl().get(0)!=null) {
                    showImage(mINativeAdData.getImgUrl().get(0), nativeView.findViewById(R.id.img_iv));
                }
            }else{
                if (!mINativeAdData.getImgUrl().isEmpty()) {
                    showImage(mINativeAdData.getImgUrl().get(0), nativeView.findViewById(R.id.img_iv));
                }
            }

            if (mINativeAdData.getAdLogo() != null) {
                ((ImageView) nativeView.findViewById(R.id.logo_iv)).setImageBitmap(mINativeAdData.getAdLogo());
            }

            mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
            // adType 1 keeps the default label, adType 8 hides the button, and any other type
            // picks its label from app status 0 or 1, keeping the default for other values.
            String txt = "查看详情";
            if (mINativeAdData.getAdType() != 1) {
                if(mINativeAdData.getAdType() == 8){
                    mAQuery.id(R.id.click_bn).visibility(View.GONE);
                }else{
                    int appStatus = mINativeAdData.getAPPStatus();
                    if (appStatus == 0) {
                        txt = "点击安装";
                    } else if (appStatus == 1) {
                        txt = "立即打开";
                    }
                }
            }
            mAQuery.id(R.id.click_bn).text(txt);
            mAQuery.id(R.id.touch_ad).clickable(true);

            // The button is the default click target; with isTouch it becomes the whole touch
            // area, or the container for the insert name.
            View view = nativeView.findViewById(R.id.click_bn);

            if(isTouch == true){
                if(name == "NativeAdvanceInsert") {
                    view = container;
                }else{
                    view = nativeView.findViewById(R.id.touch_ad);
                }
                container.setClickable(true);
                mAQuery.id(R.id.close_iv).clickable(true);
            }else{
                container.setClickable(false);
                mAQuery.id(R.id.close_iv).clickable(true);
            }
            // Puts the container back at its layout position in case it was moved.
            container.setTranslationY(0f);

            // From here the SDK reports impressions through onAdShow and clicks through onClick.
            mINativeAdData.registerView(container, null, view);
        }else{
            // No response has loaded yet, so the close hook runs and the banner is restored.
            this.onClose();
            Log.e(TAG,"==== 显示原生_失败，数据为空 ===="+name);
            ShowAndHideBanner(true);
        }
        delayLoadAd();
    }

    protected void initTouch() {

    }

    public void statisticsShowOrClick(int type) {
        Log.e(TAG,"==== 统计显示或点击(-1显示,1点击) ===="+type);
    }

    /**
     * Retries after 1000 ms; subclasses replace this with longer, de-duplicated timers.
     */
    protected void delayLoadAd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 1000);
    }

    /**
     * Re-renders after 1000 ms only if the ad is still wanted by then.
     */
    protected void delayRender() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShow == true) {
                    render();
                }
            }
        }, 1000);
    }

    private void showImage(String url, ImageView imgIv) {
        ImageLoader.getInstance().displayImage(url, imgIv);
    }

    protected void beforeRender(){

    }
    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Only the first response is kept, and clearing isClick lets render draw it; a null or
        // empty list leaves the previous data in place.
        if (list != null && list.size() > 0) {
            mTmpAdData = list.get(0);
            this.isClick = false;
            Log.e(TAG,"==== 原生加载_成功 ===="+mTmpAdData);
        }

    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e(TAG,"==== 原生加载_失败 ===="+name+" "+adError);
        delayLoadAd();
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        Log.e(TAG,"==== 原生点击 ===="+name);
        statisticsShowOrClick(1);
        // Marks the current response as used so the next render with the same data refuses it.
        isClick = true;
        this.onClickAd();
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        Log.e(TAG,"==== 原生显示 ===="+name);
        // The impression is counted only while the ad is meant to be visible.
        if(isShow){
            statisticsShowOrClick(-1);
        }
        onShowAd();
    }

    protected void onShowAd(){

    }

    /**
     * In touch mode the ad hides right away; otherwise a re-render after a second hits the isClick
     * check and drops the used response.
     */
    protected void onClickAd(){
        this.onClose();
        if(isTouch){
            nativeView.setVisibility(View.GONE);
            container.setClickable(false);
            mAQuery.id(R.id.close_iv).clickable(true);
        }else{
            delayRender();
        }
    }

    protected void onClose(){

    }
}
