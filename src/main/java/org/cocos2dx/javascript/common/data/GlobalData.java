package org.cocos2dx.javascript.common.data;

import org.cocos2dx.javascript.AppActivity;

/**
 * State the game's activity and its ad bridge share.
 */
public class GlobalData {
    /** The game's activity, set when it is created. */
    public static AppActivity currentActivity;

    /** How long a failed or closed ad waits before it loads again, in ms. */
    public static long delayLoadTime = 10 * 1000;

    /** Set once the engine's view is in place; ad results reach the game only after that. */
    public static boolean engineIsReady = false;
}
