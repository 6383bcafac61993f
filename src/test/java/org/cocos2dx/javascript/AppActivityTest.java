/*
 * Drives AppActivity under Robolectric the way the game's scripts would, through its static show
 * and hide calls, and checks what each call leaves in the content frame, in dialogs and in the
 * messages sent to the game. Before every test, start clears each static boolean of AppActivity,
 * BannerAds, InsertImageAds and InsertVideoAds, sets both StandIn flags so loads fill and videos
 * play, and builds a fresh activity. Posted work runs only when a test idles the main looper,
 * either at once with idle or over simulated seconds with wait. The order of calls and idles
 * therefore decides what each check sees.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvito.elsxcds.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Text the tests look for to tell whether the in-game splash is on screen.
     */
    private static final String SPLASH = "俄罗斯方块";
    /**
     * Replaced on each launch, and onCreate reassigns AppActivity's statics at the same time, so a
     * test that launches again works only with the newest activity's ad objects.
     */
    private ActivityController<AppActivity> controller;

    @Before
    public void start() throws Exception {
        // The ads keep their flags in statics, which outlive one test in Robolectric's class loader.
        for (Class<?> type : Arrays.asList(AppActivity.class, BannerAds.class, InsertImageAds.class, InsertVideoAds.class)) {
            // Only static booleans are cleared. Static ints such as the refresh periods are left
            // as they are, and the ad objects are replaced by the next onCreate.
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == boolean.class && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    // A null target makes setBoolean write the static field, and setAccessible
                    // lets it reach private flags such as isForbidMonitor and isBackground.
                    field.setBoolean(null, false);
                }
            }
        }
        // These flags are statics too, so a test that turned one off would leave it off for the
        // next test unless it is set again here, before onCreate starts the first loads.
        StandIn.fill = true;
        StandIn.play = true;
        launch();
    }

    private void launch() {
        // setup takes the activity through create, start and resume, and idle then delivers the
        // answers to the loads onCreate started, so each test body begins with those first loads
        // done.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
    }

    /** Starts again with every first load failing, then lets the later ones fill. */
    private void launchUnfilled() {
        StandIn.fill = false;
        launch();
        // fill is restored only after launch has idled, so only the loads onCreate started fail;
        // retries and later shows find a fill.
        StandIn.fill = true;
    }

    private static void idle() {
        // Tests run on the main thread, so runOnUiThread runs its task at once; idle runs what was
        // posted, such as load answers, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int seconds) {
        // Moves the looper's clock ahead and runs each delayed task as its time comes, so refresh
        // periods and retries are reached without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> told() {
        // One entry per script sent to the game, in the order sent, for example
        // hideInterstitialAds(1).
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream().map(log -> log.msg)
                .collect(Collectors.toList());
    }

    private View content() {
        // Ad views and the web panel are children of this frame, which the child count in
        // startInitsEveryAdAndThePanel relies on.
        return controller.get().findViewById(android.R.id.content);
    }

    private static List<View> shown(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches text that contains the string, ignoring case, and a ViewGroup
        // skips children that are not VISIBLE, so an empty list means no view with that text is
        // showing.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    private boolean shows(String text) {
        return !shown(content(), text).isEmpty();
    }

    private static void click(View root, String text) {
        // Fails if the first match has no click listener, and with an index error if nothing
        // matches.
        assertTrue(shown(root, text).get(0).performClick());
    }

    private static Dialog dialog() {
        // Asserting that it shows keeps a test from reading a dialog that was already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startInitsEveryAdAndThePanel() {
        // mTmpAdData is filled by each native ad's first load, which launch has already idled.
        for (NativeAds ads : Arrays.asList(AppActivity.nativeAds, AppActivity.nativeAdsInterstitial,
                AppActivity.nativeAdsBannerMax, AppActivity.nativeAdsBannerMin)) {
            assertNotNull(ads.mTmpAdData);
        }
        // Banner, splash, 1 + 1 + 2 + 3 native views and the web panel, all hidden but the empty splash frame.
        assertEquals(10, ((ViewGroup) content()).getChildCount());
        // Every ad's ID text holds YOUR_, so this checks that no ad is on screen after start.
        assertFalse(shows("YOUR_"));
        AppActivity.showInsertImageAds();
        AppActivity.showInsertVideoAds();
        // Both interstitials preloaded during launch, so each opens its dialog at once without
        // idling.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void bannerShowsHidesAndLoadsAfreshAfterItsClose() {
        AppActivity.showBannerAds();
        assertTrue(shows("YOUR_BANNER_AD_ID"));
        AppActivity.hideBannerAds();
        assertFalse(shows("YOUR_BANNER_AD_ID"));
        AppActivity.showBannerAds();
        // Closing through its control unloads the banner, so the next show has to load again.
        click(content(), "×");
        assertFalse(shows("YOUR_BANNER_AD_ID"));
        AppActivity.showBannerAds();
        // Right after the close the show finds no ad; the banner appears only once idle delivers
        // the new load.
        assertFalse(shows("YOUR_BANNER_AD_ID"));
        idle();
        assertTrue(shows("YOUR_BANNER_AD_ID"));
    }

    @Test
    public void bannerHiddenWhileLoadingStaysHidden() {
        AppActivity.showBannerAds();
        click(content(), "×");
        AppActivity.showBannerAds();
        // Hidden before the load answers, and the answer must not bring it back.
        AppActivity.hideBannerAds();
        idle();
        assertFalse(shows("YOUR_BANNER_AD_ID"));
    }

    @Test
    public void floatIconShowsAtItsPlaceAndHides() {
        AppActivity.showFloatIconAds(10, 20);
        idle();
        // The margins of the view holding the icon's text must equal the x and y passed to
        // showFloatIconAds.
        ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams)
                ((View) shown(content(), "YOUR_FLOAT_ICON_AD_ID").get(0).getParent()).getLayoutParams();
        assertEquals(10, place.leftMargin);
        assertEquals(20, place.topMargin);
        AppActivity.hideFloatIconAds();
        assertFalse(shows("YOUR_FLOAT_ICON_AD_ID"));
    }

    @Test
    public void imageInterstitialTellsTheGameOnCloseAndPreloadsTheNext() {
        AppActivity.showInsertImageAds();
        // The close control lies in the dialog's window, not in the content frame.
        click(dialog().getWindow().getDecorView(), "×");
        // The close reaches the game only after idle; 1 marks the image interstitial.
        idle();
        assertEquals(Collections.singletonList("hideInterstitialAds(1)"), told());
        // A second idle lets the preload started by the close answer, so the next show opens a
        // second dialog at once.
        idle();
        AppActivity.showInsertImageAds();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(shown(dialog().getWindow().getDecorView(), "YOUR_IMAGE_INTERSTITIAL_AD_ID").size() > 0);
    }

    @Test
    public void imageInterstitialKeepsOneLoadAndTellsTheGameOfFailure() {
        AppActivity.showInsertImageAds();
        AppActivity.showInsertImageAds();
        // The load for the second request is pending: the third starts none.
        AppActivity.showInsertImageAds();
        idle();
        // Once idle runs, the pending load shows a single time: two dialogs in all, not three.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        StandIn.fill = false;
        // With loads failing, this show opens no dialog and the game hears only
        // hideInterstitialAds(1); the two open dialogs were never closed, so they sent nothing.
        AppActivity.showInsertImageAds();
        idle();
        assertEquals(Collections.singletonList("hideInterstitialAds(1)"), told());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void videoInterstitialTellsTheGameOnCloseAndPreloadsTheNext() {
        AppActivity.showInsertVideoAds();
        // Dismissing the dialog counts as the close, and 2 in the message marks the video
        // interstitial.
        dialog().dismiss();
        idle();
        assertEquals(Collections.singletonList("hideInterstitialAds(2)"), told());
        // The idle above let the preload that followed the close answer, so this show needs no
        // idle of its own.
        AppActivity.showInsertVideoAds();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // A show during the first preload, as after a start, waits for that ad and shows it once.
        AppActivity.insertVideoAds = new InsertVideoAds();
        AppActivity.insertVideoAds.init(controller.get());
        AppActivity.showInsertVideoAds();
        idle();
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void videoFailureOnAShowRequestBringsTheImage() {
        // With play off, the first shown video fails and the game hears hideInterstitialAds(2),
        // but no image interstitial opens, as the single dialog shows.
        StandIn.play = false;
        AppActivity.showInsertVideoAds();
        idle();
        assertEquals(Collections.singletonList("hideInterstitialAds(2)"), told());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // This second failing show opens the image interstitial in a new dialog after idle.
        AppActivity.showInsertVideoAds();
        idle();
        assertEquals(2, told().size());
        assertTrue(shown(dialog().getWindow().getDecorView(), "YOUR_IMAGE_INTERSTITIAL_AD_ID").size() > 0);
        // With fill off as well, the third show adds one more video message and then the image
        // interstitial's failure, 1, as the last entry.
        StandIn.fill = false;
        AppActivity.showInsertVideoAds();
        idle();
        assertEquals(Arrays.asList("hideInterstitialAds(2)", "hideInterstitialAds(2)", "hideInterstitialAds(2)",
                "hideInterstitialAds(1)"), told());
    }

    @Test
    public void splashSkippedAfterAVideoTellsHideVideoAds() {
        // The splash appears only after idle.
        AppActivity.showGameSplashAds(true, 1);
        idle();
        assertTrue(shows(SPLASH));
        // Skipping a splash that followed a video with isSuccess 1 ends it at once and tells the
        // game hideVideoAds(1) rather than hideGameSplashAds().
        click(content(), "跳过");
        assertFalse(shows(SPLASH));
        assertEquals(Collections.singletonList("hideVideoAds(1)"), told());
    }

    @Test
    public void splashEndsByTimeOrFailureAndTellsHideGameSplashAds() {
        AppActivity.showGameSplashAds(false, 1);
        // Ten simulated seconds end a splash that nobody skips.
        wait(10);
        assertFalse(shows(SPLASH));
        // With loads failing, the second splash ends too. The game hears the first one's timed end
        // as hideGameSplashAds(), then this one, which followed a video with isSuccess 0, as
        // hideVideoAds(0).
        StandIn.fill = false;
        AppActivity.showGameSplashAds(true, 0);
        idle();
        assertEquals(Arrays.asList("hideGameSplashAds()", "hideVideoAds(0)"), told());
    }

    @Test
    public void returnToForegroundShowsTheSplashUnlessAnAdForbadeIt() {
        AppActivity.forbidPhoneMonitor();
        // This return uses up the forbid and shows no splash; onResume clears it, so the next
        // pause and resume does show one.
        controller.pause().resume();
        idle();
        assertFalse(shows(SPLASH));
        controller.pause().resume();
        idle();
        assertTrue(shows(SPLASH));
    }

    @Test
    public void nativeAdRendersInTheBannersPlaceClosesAndReloads() {
        AppActivity.showBannerAds();
        AppActivity.showNativeAds(1, false, "");
        View view = AppActivity.nativeAds.nativeView;
        assertEquals(View.VISIBLE, view.getVisibility());
        // Showing the native ad hides the banner that was shown just before it.
        assertFalse(shows("YOUR_BANNER_AD_ID"));
        assertEquals("YOUR_NATIVE_AD_ID", text(view, R.id.title_tv));
        // The description reads #1 here and #2 after the reload that follows the close.
        assertEquals("#1", text(view, R.id.desc_tv));
        assertEquals("点击安装", text(view, R.id.click_bn));
        view.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, view.getVisibility());
        // One simulated second lets the reload that followed the close answer.
        wait(1);
        AppActivity.showNativeAds(1, false, "");
        assertEquals("#2", text(view, R.id.desc_tv));
        // A banner asked for while the native ad shows stays off screen, and hiding the native ad
        // does not bring it up.
        AppActivity.showBannerAds();
        AppActivity.hideNativeAds();
        assertEquals(View.GONE, view.getVisibility());
        assertFalse(shows("YOUR_BANNER_AD_ID"));
    }

    @Test
    public void nativeAdImageComesFromItsUrl() throws Exception {
        AppActivity.showNativeAds(1, false, "");
        ImageView image = AppActivity.nativeAds.nativeView.findViewById(R.id.img_iv);
        // The image loader decodes on its own threads, so the loop sleeps in real time and idles
        // to deliver the result, giving up after 100 tries of 50 ms, about five seconds.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void nativeButtonTextFollowsAdTypeAndAppStatus() {
        NativeAds ads = AppActivity.nativeAds;
        // Each case is an adType and an appStatus, paired with the expected button text; null
        // means the button is hidden. So 1,0 and 2,5 expect one text, 2,1 another, and 8,0 no
        // button.
        int[][] cases = {{1, 0}, {2, 1}, {2, 5}, {8, 0}};
        String[] texts = {"查看详情", "立即打开", "查看详情", null};
        for (int i = 0; i < cases.length; i++) {
            // Calling onADLoaded directly puts a response built here in place of the loaded one
            // before the show renders it.
            ads.onADLoaded(Collections.singletonList(new NativeResponse("t", "d", "file:///none", null, cases[i][0], cases[i][1], ads)));
            AppActivity.showNativeAds(1, false, "");
            View button = ads.nativeView.findViewById(R.id.click_bn);
            if (texts[i] == null) {
                assertEquals(View.GONE, button.getVisibility());
            } else {
                assertEquals(texts[i], ((TextView) button).getText().toString());
            }
        }
    }

    @Test
    public void bannerTakesTheNativesPlaceWhenItsResponseWasClickedOrThereIsNone() {
        AppActivity.showNativeAds(1, false, "");
        // The click is reported for the response on screen.
        AppActivity.nativeAds.nativeView.findViewById(R.id.click_bn).performClick();
        AppActivity.hideNativeAds();
        // A show after that click leaves the native view hidden and brings up the banner instead.
        AppActivity.showNativeAds(1, false, "");
        idle();
        assertEquals(View.GONE, AppActivity.nativeAds.nativeView.getVisibility());
        assertTrue(shows("YOUR_BANNER_AD_ID"));
        // Launched again with the first loads failing, a show with no response at all also falls
        // back to the banner.
        launchUnfilled();
        AppActivity.showNativeAds(1, false, "");
        idle();
        assertEquals(View.GONE, AppActivity.nativeAds.nativeView.getVisibility());
        assertTrue(shows("YOUR_BANNER_AD_ID"));
    }

    @Test
    public void nativeInterstitialReloadsOnItsPeriodAndLeavesTheBanner() {
        AppActivity.showBannerAds();
        // The native interstitial shows alongside the banner and does not hide it.
        AppActivity.showNativeInterstitialAds(1, true, "");
        assertEquals(View.VISIBLE, AppActivity.nativeAdsInterstitial.nativeView.getVisibility());
        assertTrue(shows("YOUR_BANNER_AD_ID"));
        NativeResponse first = AppActivity.nativeAdsInterstitial.mTmpAdData;
        // The response stays in place until bigNativeRefreshDur seconds after the show: with the
        // default 30, it holds at 29 seconds and is replaced at the 30th.
        wait(AppActivity.bigNativeRefreshDur - 1);
        assertSame(first, AppActivity.nativeAdsInterstitial.mTmpAdData);
        wait(1);
        assertNotSame(first, AppActivity.nativeAdsInterstitial.mTmpAdData);
        AppActivity.hideNativeInterstitialAds();
        assertEquals(View.GONE, AppActivity.nativeAdsInterstitial.nativeView.getVisibility());
        assertTrue(shows("YOUR_BANNER_AD_ID"));
    }

    @Test
    public void largeNativeBannerRendersAndReloadsOnItsPeriod() {
        AppActivity.showNativeBannerMaxAds(1, false, "");
        // The first of views is the one this show makes visible.
        View view = AppActivity.nativeAdsBannerMax.views.get(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("YOUR_NATIVE_AD_ID", text(view, R.id.title_tv));
        NativeResponse first = AppActivity.nativeAdsBannerMax.mTmpAdData;
        // After bottomNativeRefreshDur, 30 seconds by default, a new response has replaced the
        // first.
        wait(AppActivity.bottomNativeRefreshDur);
        assertNotSame(first, AppActivity.nativeAdsBannerMax.mTmpAdData);
        AppActivity.hideNativeBannerMaxAds();
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void smallNativeBannerHoldsItsOverlayBackAfterAClick() {
        AppActivity.showNativeBannerMinAds(1, true, "");
        View view = AppActivity.nativeAdsBannerMin.views.get(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        // With isTouch true, the touch_bn overlay shows over the ad.
        assertEquals(View.VISIBLE, view.findViewById(R.id.touch_bn).getVisibility());
        // After a click on touch_ad the ad stays up with a newer response, #2, and the overlay is
        // withdrawn.
        view.findViewById(R.id.touch_ad).performClick();
        idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("#2", text(view, R.id.desc_tv));
        assertEquals(View.GONE, view.findViewById(R.id.touch_bn).getVisibility());
        // gameBottomNativeOffDur seconds later the overlay is back.
        wait(AppActivity.gameBottomNativeOffDur);
        assertEquals(View.VISIBLE, view.findViewById(R.id.touch_bn).getVisibility());
        AppActivity.hideNativeBannerMinAds();
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void smallNativeBannerRetriesAFailedLoadEveryFiveSeconds() {
        launchUnfilled();
        // Four seconds after the failed first load nothing has loaded; the retry at the fifth
        // second fills, since launchUnfilled turned fill back on.
        wait(4);
        assertNull(AppActivity.nativeAdsBannerMin.mINativeAdData);
        wait(1);
        assertNotNull(AppActivity.nativeAdsBannerMin.mINativeAdData);
    }

    @Test
    public void webPanelOpensThePageAndBlanksItOnClose() {
        AppActivity.openUrl("https://example.com/");
        WebView webView = controller.get().findViewById(R.id.webView);
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.isShown());
        // Closing hides the panel and loads about:blank into its WebView, so the page is not left
        // behind.
        click(content(), "关闭");
        assertFalse(webView.isShown());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }
}
