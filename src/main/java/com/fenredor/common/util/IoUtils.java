/*
 * Holds closeQuietly, for finally blocks where a close error must not replace the real result or
 * exception.
 */
package com.fenredor.common.util;

import java.io.Closeable;

public class IoUtils {

    /**
     * Closes the stream, ignoring null and any error from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
