/*
 * Carries a toast request onto the UI thread, where run() fills in and shows the single shared
 * toast from ToastUtils.makeToast, so every request reuses one Toast object.
 */
package com.fenredor.common.ui;

import android.app.Activity;

final class ToastShowTask implements Runnable
{
    final Activity activity;
    final String message;
    final int toastLength;
    
    ToastShowTask(Activity activity, String message,int toastLength)
    {
        this.activity = activity;
        this.message = message;
        this.toastLength=toastLength;
    }

    @Override
    public void run()
    {
        ToastUtils.makeToast(activity, message,toastLength).show();
    }
}
