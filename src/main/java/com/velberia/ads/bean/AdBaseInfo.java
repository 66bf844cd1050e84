/*
 * Holds an integer status for subclasses; it stays -1 until set.
 */
package com.velberia.ads.bean;

public class AdBaseInfo {
    private static final int DEFAULT_ID = -1;

    private int status = DEFAULT_ID;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
