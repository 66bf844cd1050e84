/*
 * Non-instantiable holder for a fixed int constant named app_name inside a nested class.
 */
package com.velberia.ksbisdk;

public final class AppResources {
    private AppResources() {
    }

    public static final class StringResources {

        private StringResources() {
        }

        public static final int app_name = 2131558447;

    }
}
