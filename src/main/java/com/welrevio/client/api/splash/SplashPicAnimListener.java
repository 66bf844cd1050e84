/*
 * When the animation it listens to ends, puts the drawable at the activity's current mIndex behind
 * the splash picture and plays the show animation on it.
 */
package com.welrevio.client.api.splash;

import android.view.animation.Animation;

import com.welrevio.client.api.utils.SGLog;

class SplashPicAnimListener implements Animation.AnimationListener {

    final SGSplashActivity activity;
    SplashPicAnimListener(SGSplashActivity activity) {
        this.activity  = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            int id = activity.mIds.get(activity.mIndex);
            // A non-positive id is skipped, so no picture is set and no show animation starts.
            if (id > 0) {
                activity.mIVSplashPic.setBackgroundResource(id);
                activity.mIVSplashPic.startAnimation(activity.mShowAnimation);
            }
        } catch (Exception e) {
            // Any exception here is logged with mCurrentPrefix and mIndex rather than passed on to
            // the animation framework.
            SGLog.e("onAnimationEnd error " + activity.mCurrentPrefix + activity.mIndex, e);
        }
    }
}
