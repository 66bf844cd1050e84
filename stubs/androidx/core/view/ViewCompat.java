/**
 * STAND-IN for androidx.core's ViewCompat (not served as a jar): the one helper called, answered by
 * the platform's own.
 */
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static int generateViewId() {
        // Unlike androidx, keeps no counter of its own for API levels below 17.
        return View.generateViewId();
    }
}
