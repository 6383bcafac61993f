// Stand-in for the Cocos2d-x engine, which is not served here: an Activity with no GL view.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /** No GL thread runs here: the task runs at once, on the caller's thread. */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
