/*
 * An abstract base that an ad implementation extends, with no state or logic of its own.
 * Subclasses supply the ISGAd methods plus init and the lifecycle hooks; ProjectManager creates
 * the concrete KSAdsApiCore.
 */
package com.welrevio.client.inner;

import android.app.Activity;
import android.content.Context;

import com.welrevio.client.api.ISGAd;

/**
 * The ad API behind the ad calls: the ISGAd methods, plus init and the activity's resume, pause
 * and destroy.
 */
public abstract class KSAdsApi implements ISGAd {

    public abstract void initAdid(Context context);

    public abstract void initAdid(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestory();
}
