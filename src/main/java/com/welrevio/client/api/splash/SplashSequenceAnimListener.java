/*
 * On each animation end, steps the activity's shared mIndex and either plays the hide animation
 * toward the next picture or sends message 1 to end the splash.
 */
package com.welrevio.client.api.splash;

import android.view.animation.Animation;

class SplashSequenceAnimListener implements Animation.AnimationListener {
    final SGSplashActivity activity;
    SplashSequenceAnimListener(SGSplashActivity activity) {
        this.activity = activity;   
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The index is raised before the check: with three ids, ends at indexes 0 and 1 move on,
        // while the end at 2 makes it 3 and finishes.
        if ((++activity.mIndex) < activity.mIds.size()) {
            activity.mIVSplashPic.startAnimation(activity.mHideAnimation);
        } else {
            activity.mHandler.sendEmptyMessage(1);
        }
    }
}
