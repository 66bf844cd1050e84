// STAND-IN for a channel adapter (the SGChannel subclass that SgChannelClass names): sign-in and pay.
// Sign-in answers at once with a local account; pay answers unpaid unless a test's own call has set
// the next purchase to go through.
package stubchannel;

import android.app.Activity;

import com.welrevio.client.api.callback.PayCallBack;
import com.welrevio.client.api.entity.PayInfo;
import com.welrevio.client.inner.SGChannel;
import com.welrevio.client.inner.SGChannelInfo;

public class StubChannel extends SGChannel {
    public static final String CHANNEL_ID = "stand-in";
    public static final int PAID = 200;
    public static final int UNPAID = -1;

    private static boolean payGoesThrough;

    /** For a test only: lets the next pay go through. */
    public static void setNextPayGoesThrough(boolean goesThrough) {
        payGoesThrough = goesThrough;
    }

    @Override
    public String getChannelId() {
        return CHANNEL_ID;
    }

    @Override
    public void login(Activity activity, String params) {
        if (mUserCallBack != null) {
            mUserCallBack.onLoginSuccess(200, "");
            mUserCallBack.onLoginChannleInfo(200, SGChannelInfo.buildJson("stand-in-token", "stand-in player", "1"));
        }
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallBack listener) {
        boolean paid = payGoesThrough;
        payGoesThrough = false;
        listener.onPayFinish(paid ? PAID : UNPAID, paid ? "paid" : "unpaid");
    }
}
