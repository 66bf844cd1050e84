/*
 * STAND-IN for the game engine's JavaScript bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge):
 * there is no engine here, so each script the Java side hands to the game is printed and kept in
 * a list that a run or a test can read.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> evaluated = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Runs nothing, unlike cocos2d-x's native evalString: only records, prints, returns 0.
     */
    public static int evalString(String js) {
        evaluated.add(js);
        System.out.println("== game told: " + js);
        return 0;
    }

    /** The scripts handed to the game so far, oldest first. */
    public static List<String> evaluated() {
        return evaluated;
    }
}
