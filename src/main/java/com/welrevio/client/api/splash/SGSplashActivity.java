/*
 * Layout, views, drawables and animations are looked up by resource name through ResourceUtils, so
 * those names must exist in the app. mIds and mIndex are package-visible state that the listener
 * and handler classes read and advance. The two Animation objects are loaded once and reused for
 * every picture, so only one picture animates at a time.
 */
package com.welrevio.client.api.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenredor.common.ui.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher activity. It shows the app's splash pictures, the drawables named mCurrentPrefix
 * followed by 0, 1, 2 and so on, one after another: mShowAnimation shows a picture, and
 * SplashSequenceAnimListener then starts mHideAnimation to hide it, whose SplashPicAnimListener puts
 * up the next picture. After the last one SplashHandler opens the game's activity and finishes.
 */
public class SGSplashActivity extends Activity {

    /**
     * Started by class name within this app's package, so the activity must be in the same app and
     * declared in its manifest.
     */
    static final String GAME_ACTIVITY = "org.cocos2dx.javascript.AppActivity";

    /**
     * Drawable ids in display order; index i holds the drawable named mCurrentPrefix followed by
     * i.
     */
    final List<Integer> mIds = new ArrayList<Integer>();
    int mIndex = 0;
    String mCurrentPrefix = "sg_splash_";
    LinearLayout mLLSplash;
    ImageView mIVSplashPic;
    Animation mShowAnimation;
    Animation mHideAnimation;
    SplashHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "sg_splash_activity"));
        mLLSplash = (LinearLayout) findViewById(ResourceUtils.getViewId(this, "sg_ll_splash"));
        mIVSplashPic = (ImageView) findViewById(ResourceUtils.getViewId(this, "sg_iv_splash_pic"));
        mHandler = new SplashHandler(this);

        // Each pass asks for prefix plus the current size, so names must be contiguous. With
        // sg_splash_0, sg_splash_1 and sg_splash_3, only the first two are shown, because the
        // lookup of sg_splash_2 gives no id above 0 and ends the loop.
        for (int id = ResourceUtils.getDrawableId(this, mCurrentPrefix + 0); id > 0;
             id = ResourceUtils.getDrawableId(this, mCurrentPrefix + mIds.size())) {
            mIds.add(id);
        }
        mShowAnimation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "sg_splash_pic_show"));
        mShowAnimation.setAnimationListener(new SplashSequenceAnimListener(this));
        mHideAnimation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "sg_splash_pic_hide"));
        mHideAnimation.setAnimationListener(new SplashPicAnimListener(this));

        // Without pictures the splash ends at once.
        if (mIds.isEmpty()) {
            mHandler.sendEmptyMessage(1);
        } else {
            // The picture is set as the view's background, and the show animation then runs on
            // that view.
            mIVSplashPic.setBackgroundResource(mIds.get(mIndex));
            mIVSplashPic.startAnimation(mShowAnimation);
        }
    }

    /**
     * Called once the last picture has shown: hides the splash layout and lets the game start.
     */
    boolean onSplashEnd() {
        // Always returns true.
        mHandler.sendEmptyMessage(2);
        return true;
    }

    /**
     * Does not finish this activity itself.
     */
    void startGame() {
        Intent intent = new Intent();
        intent.setClassName(this, GAME_ACTIVITY);
        startActivity(intent);
    }
}
