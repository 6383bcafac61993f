// Stand-in for the Cocos2d-x engine, which is not served here: no JS engine runs the game's scripts.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /** Logs the script under this class's tag, where the engine would run it. */
    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
