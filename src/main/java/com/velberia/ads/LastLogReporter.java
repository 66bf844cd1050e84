/*
 * Uploads a log file left over from an earlier run when it runs on the background thread started
 * by KSAdsApiCore.reportLastTimesLog. It looks in the welrevio folder inside the app cache
 * directory, selects files with LogFileFilter, and uploads only the first match through
 * LogUploadManager.
 */
package com.velberia.ads;

import android.content.Context;

import com.fenredor.common.log.upload.LogUploadManager;
import com.welrevio.client.api.utils.SGLog;

import java.io.File;

class LastLogReporter implements Runnable {
    final KSAdsApiCore core;
    final Context context;

    LastLogReporter(KSAdsApiCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    @Override
    public void run() {
        File file = new File(context.getCacheDir() + File.separator + "welrevio");
        if (file.exists()) {
            File[] files = file.listFiles(new LogFileFilter(this));
            // Only files[0] is uploaded, so with three leftover logs two stay behind for later
            // runs. The listFiles order depends on the file system.
            if (files.length > 0) {
                SGLog.i("KSAdsApiCore--->reportLastTimesLog--->缓存中存在" + files.length + "个未上传的文件需要上传日志");
                LogUploadManager.getInstance().uploadLogFile(files[0].getAbsolutePath());
            }
        }
    }
}
