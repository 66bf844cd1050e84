/**
 * STAND-IN for Vungle's settings of a play; the caller sets none.
 */
package com.vungle.warren;

public class AdConfig {
    /**
     * Only BANNER here; Vungle's AdSize also offers other banner and MREC sizes.
     */
    public enum AdSize {
        BANNER
    }
}
