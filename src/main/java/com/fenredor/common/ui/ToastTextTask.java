/*
 * Builds and shows a new Toast on each run, using the padded white-on-black view from
 * ToastUtils.createMessageView, so each request gets its own Toast object instead of the shared
 * one.
 */
package com.fenredor.common.ui;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

final class ToastTextTask implements Runnable
{
    final Activity activity;
    final String message;
    final int toastLength;
    
    ToastTextTask(Activity activity, String message,int toastLength)
    {
        this.activity = activity;
        this.message = message;
        this.toastLength=toastLength;
    }

    @Override
    public void run()
    {
        // makeText sets the duration, and its default view is then replaced, so the message must
        // be set again on the custom view.
        Toast toast = Toast.makeText(activity, message, toastLength);
		TextView view = ToastUtils.createMessageView(activity);
		view.setText(message);
		toast.setView(view);
        toast.show();
    }
}
