/*
 * Walks one activity through every static entry point in a fixed order. After each step it prints
 * the visible views of the content frame and of any dialog still showing, then the messages sent
 * to the game since the previous step. Each step runs its call, idles the main looper, sleeps
 * briefly for the image loader's threads and idles again, so both posted tasks and decoded images
 * are in place before printing. Steps build on earlier ones: closes, foreground returns and the
 * passing of time change what later steps show.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvito.elsxcds.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * The start, not part of the test run: Android (Robolectric, the host here) launches AppActivity,
 * and this takes the game's part, calling each of AppActivity's static methods once and printing
 * what shows on the screen and what the game was told. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Built once in start; every later step reads the same activity through it.
     */
    private ActivityController<AppActivity> controller;
    /**
     * Index of the first bridge log entry not yet printed. It is never reset, so each message
     * prints once, under the step that caused it.
     */
    private int told = 0;

    @Test
    public void start() throws InterruptedException {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // An empty step prints the screen exactly as the launch left it.
        step("AppActivity started", () -> { });
        step("showBannerAds()", AppActivity::showBannerAds);
        step("hideBannerAds()", AppActivity::hideBannerAds);
        step("showFloatIconAds(40, 80)", () -> AppActivity.showFloatIconAds(40, 80));
        step("hideFloatIconAds()", AppActivity::hideFloatIconAds);
        step("showInsertImageAds()", AppActivity::showInsertImageAds);
        // Dismissing the latest dialog plays the player closing the interstitial.
        step("the interstitial closed", () -> ShadowDialog.getLatestDialog().dismiss());
        step("showInsertVideoAds()", AppActivity::showInsertVideoAds);
        step("the interstitial closed", () -> ShadowDialog.getLatestDialog().dismiss());
        step("showGameSplashAds(true, 1)", () -> AppActivity.showGameSplashAds(true, 1));
        // Moves the clock six seconds, so delayed tasks due within that span run before the screen
        // is printed.
        step("some seconds later", this::later);
        // Each pause and resume is a trip to the background and back; whether a splash appears
        // depends on the forbid flag earlier steps left behind.
        step("back to the foreground: the interstitials forbade the splash", () -> controller.pause().resume());
        step("back to the foreground again", () -> controller.pause().resume());
        step("some seconds later", this::later);
        step("showNativeAds(1, false, \"\")", () -> AppActivity.showNativeAds(1, false, ""));
        step("hideNativeAds()", AppActivity::hideNativeAds);
        step("showNativeInterstitialAds(1, false, \"\")", () -> AppActivity.showNativeInterstitialAds(1, false, ""));
        step("hideNativeInterstitialAds()", AppActivity::hideNativeInterstitialAds);
        step("showNativeBannerMaxAds(1, false, \"\")", () -> AppActivity.showNativeBannerMaxAds(1, false, ""));
        step("hideNativeBannerMaxAds()", AppActivity::hideNativeBannerMaxAds);
        step("showNativeBannerMinAds(1, true, \"\")", () -> AppActivity.showNativeBannerMinAds(1, true, ""));
        step("hideNativeBannerMinAds()", AppActivity::hideNativeBannerMinAds);
        step("openUrl(\"https://example.com/\")", () -> AppActivity.openUrl("https://example.com/"));
        // The panel is closed through its own close button's click, as a player would close it.
        step("the panel closed", () -> controller.get().findViewById(R.id.btn_close).performClick());
    }

    private void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private void step(String name, Runnable call) throws InterruptedException {
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        // The image loader works on its own threads.
        Thread.sleep(200);
        // The second idle delivers the work the loader's threads posted during the sleep.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name);
        print(controller.get().findViewById(android.R.id.content), "   ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest until another is made, so only a showing one is
        // printed.
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView(), "   dialog ");
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
        for (; told < logs.size(); told++) {
            System.out.println("   the game is told: " + logs.get(told).msg);
        }
    }

    /** Prints each view that shows something: its text, its image or its page. */
    private static void print(View view, String prefix) {
        // An invisible view's children are skipped with it, since none of them can show.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id have a negative id and print with no name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + " " : "";
        // A view prints at most one of its text, its image or its page, and its children are then
        // visited in order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(prefix + name + "\"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(prefix + name + "(image)");
        } else if (view instanceof WebView) {
            System.out.println(prefix + name + "page " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), prefix);
            }
        }
    }
}
