/*
 * An empty class with no members and no behavior.
 */
package com.fenredor.common.constant;

public class Reserved {
}
