/*
 * Builds SGSplashActivity on Robolectric's paused main looper and advances looper time in 100 ms
 * steps until the activity is finishing. It then checks the state left after the last picture and
 * the activity it started.
 */
package com.welrevio.client.api.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The splash shows each picture in turn and, after the last, opens the game and finishes. */
@RunWith(RobolectricTestRunner.class)
public class SGSplashActivityTest {

    @Test
    public void afterTheLastPictureTheGameOpensAndTheSplashFinishes() {
        SGSplashActivity splash = Robolectric.buildActivity(SGSplashActivity.class).setup().get();
        // With two picture ids, mIndex should end at 2, one past the last picture.
        assertEquals(2, splash.mIds.size());
        // At most 100 steps of 100 ms, ten seconds of looper time, and it stops as soon as the
        // splash is finishing.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Runs anything posted with no delay once the splash is finishing, before its state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(2, splash.mIndex);
        assertEquals(View.GONE, splash.mLLSplash.getVisibility());
        // the last picture was the last one put up
        assertEquals((int) splash.mIds.get(1), shadowOf(splash.mIVSplashPic.getBackground()).getCreatedFromResId());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next activity is matched by class name only.
        assertEquals("org.cocos2dx.javascript.AppActivity", next.getComponent().getClassName());
    }
}
