/*
 * Receives the result of an upload started by KSAdsApiCore.reprotLog and only logs it. The log
 * text names loadBannerAd whatever ad type caused the upload.
 */
package com.velberia.ads;

import com.fenredor.common.log.upload.LogUploadManager;
import com.welrevio.client.api.utils.SGLog;

class LogUploadListener implements LogUploadManager.UploadCallback {
    final KSAdsApiCore core;

    LogUploadListener(KSAdsApiCore core) {
        this.core = core;
    }

    @Override
    public void onResult(String result) {
        SGLog.i("KSAdsApiCore--->loadBannerAd--->UpLoadLogManger::" + result);
    }
}
