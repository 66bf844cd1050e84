/*
 * A single mutable static flag, read and written directly with no synchronization.
 */
package com.velberia.ksbisdk;

/**
 * Switch for KSBiSdk's debug output. Off until a caller turns it on; events go to the SDK either
 * way.
 */
public class LogConfig {
    public static boolean enabled = false;
}
