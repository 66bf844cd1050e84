/*
 * Adapts LogManager's callback to the upload manager and treats each result string as the path of
 * a log file to upload.
 */
package com.fenredor.common.log.upload;

import com.fenredor.common.log.LogManager;

class LogUploadRelay implements LogManager.Callback {
    final LogUploadManager manager;

    LogUploadRelay(LogUploadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(String result) {
        manager.uploadLogFile(result);
    }
}
