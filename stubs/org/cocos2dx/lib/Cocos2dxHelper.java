/*
 * Stand-in for the Cocos game engine (not rebuilt here): the engine's GL thread, on which the
 * JavaScript bridge is evaluated.
 */
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxHelper {
    /**
     * A plain daemon thread with no GL context, unlike Cocos, which runs this on its render
     * thread.
     */
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public static void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
