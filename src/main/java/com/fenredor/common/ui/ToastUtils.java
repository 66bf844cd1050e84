package com.fenredor.common.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
	
	/** Show a toast message */
	public static void showShort(Activity activity, String message) {
		showToast(activity, message, Toast.LENGTH_SHORT);
	}

	/** Show a toast message */
	public static void showLong(Activity activity, String message) {
		showToast(activity, message, Toast.LENGTH_LONG);
	}
	
    public static void showToast(Activity activity, String message,int toastLength) {
        ToastShowTask toastTask = new ToastShowTask(activity, message, toastLength);
        // runOnUiThread runs the task at once when already on the UI thread, otherwise posts it
        // there.
        activity.runOnUiThread(toastTask);
    }

    
    public static void showToastRes(Activity activity,int resForToastMessage,int toastLength) {
    	showToast(activity, activity.getString(resForToastMessage), toastLength);
	}
    public static void showShortRes(Activity activity,int resForToastMessage) {
    	showShort(activity, activity.getString (resForToastMessage));
	}

	// Shared toast, reused between calls
	private static Toast toast;
    /**
     * The shared toast is created once, with the application context of the first activity
     * passed, so that it keeps no activity alive, and later calls only change its text and
     * duration. It touches views, so it must run on the UI thread.
     */
    static Toast makeToast(Activity activity, String message, int toastLength) {
        if (toast == null) {
            toast = new Toast(activity.getApplicationContext());
            final TextView view = createMessageView(activity.getApplicationContext());
            toast.setView(view);
        }
        // The cast holds because the only view ever set is the TextView from createMessageView.
        TextView tv = (TextView) toast.getView();
        tv.setText(message);

        toast.setDuration(toastLength);
        return toast;
    }

    static TextView createMessageView(Context context) {
    	
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.BLACK);
        // Padding values are in pixels.
        tv.setPadding(32, 24, 32, 24);
        return tv;
    }
	
	// Show a toast with the given message or resource string in the UI thread
	
	/**
	 * Show a time length fixed toast. At UI thread
	 */
	public static void showShortResId(Activity activity,int resIdForMessage) {
        postToast(activity, activity.getString(resIdForMessage), Toast.LENGTH_SHORT); 
	}
	
	/**
	 * Show a toast, long when durationMS is over the short toast's 2 s. At UI thread
	 */
	public static void showToastResWithDuration(Activity activity,int resIdForMessage,int durationMS) { 
		postToast(activity, activity.getString(resIdForMessage), durationMS > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}


	/**
	 * Show a Toast message.At UI thread
	 */
	public static void showShortMessage(Activity activity, String message) {
	    postToast(activity, message, Toast.LENGTH_SHORT);
	}


	/**
	 * Unlike showToast, each call builds a new toast, so one message never overwrites another's
	 * text.
	 */
	public static void postToast(Activity activity, String message,int toastLength) {
        ToastTextTask toastTask = new ToastTextTask(activity, message, toastLength);
        activity.runOnUiThread(toastTask);
    }

	
	
}
