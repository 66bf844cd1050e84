/*
 * Sleeps the current thread and rethrows an interruption as an unchecked RuntimeException.
 */
package com.fenredor.data.client.util;

public class ThreadUtil {
	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
