/*
 * Stand-in for the Cocos game engine (not rebuilt here): there is no JavaScript engine, so each
 * script that Java hands the game is logged under "Cocos2dxJavascriptJavaBridge" with its thread.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString on " + Thread.currentThread().getName() + ": " + script);
    }
}
