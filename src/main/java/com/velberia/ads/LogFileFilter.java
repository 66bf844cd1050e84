/*
 * Accepts only names ending in .log, which lets LastLogReporter pick log files out of the cache
 * folder.
 */
package com.velberia.ads;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter {
    final LastLogReporter reporter;

    LogFileFilter(LastLogReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public boolean accept(File dir, String name) {
        // The match is case-sensitive, so a file named app.LOG is rejected.
        if (name.endsWith(".log")) {
            return true;
        }
        return false;
    }
}
