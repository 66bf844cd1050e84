/*
 * Shows or hides the banner as the game asked, and records that choice in the banner's clientShow.
 */
package org.cocos2dx.javascript.ad;

class DisplayBannerTask implements Runnable {
    final ADManager owner;
    final boolean isDisplay;

    DisplayBannerTask(ADManager owner, boolean isDisplay) {
        this.owner = owner;
        this.isDisplay = isDisplay;
    }

    @Override
    public void run() {
        // Nothing happens until InitAdTask has created the banner.
        if (owner.banner == null) {
            return;
        }
        owner.banner.clientShow = isDisplay;
        if (isDisplay) {
            owner.banner.showBanner();
        } else {
            owner.banner.hideBanner();
        }
    }
}
