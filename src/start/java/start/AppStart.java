/*
 * Runs the app under Robolectric as one JUnit test. A loopback server starts once when the class
 * loads. start then opens the launcher activity and follows each activity it starts, up to five,
 * advancing the main looper's clock and writing PNGs along the way. Afterwards it waits for the BI
 * batch, prints every record the server kept and stops the server.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import org.cocos2dx.javascript.AppActivity;

import stubserver.StubServer;

/**
 * Starts the app in Robolectric as Android does: the application from the manifest, then the
 * launcher activity and each activity it opens, with the server stand-in on loopback. Prints what
 * the app logged and what reached the servers, and writes a PNG of each screen to target/run.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final File RUN_DIR = new File("target/run");
    private static StubServer server;

    static {
        // Robolectric's Log output goes to standard out, so the app's log shows in the test
        // output.
        ShadowLog.stream = System.out;
        try {
            // Started in the static block, before the test runs; a failure here fails the class's
            // setup with the cause attached.
            server = StubServer.start(new File(RUN_DIR, "server"), new File("stubs/stubserver/config"));
            StubServer.trustStubCertificate();
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application started: " + app.getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        // With no launcher activity, next is null and the screen loop never runs.
        Intent next = launchers.isEmpty() ? null
                : launch.setClassName(app.getPackageName(), launchers.get(0).activityInfo.name);
        for (int screen = 1; next != null && screen <= 5; screen++) {
            Activity activity = startActivity(next, screen);
            if (activity == null) {
                break;
            }
            // At most 200 steps of 100 ms on the looper's clock, about 20 s of app time, ending
            // early once the activity finishes; the short real sleep gives background threads time
            // to post back.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
            writeScreen(activity, screen + "-end");
            // The intent this activity started, if any, becomes the next screen; null ends the
            // loop.
            next = shadowOf(app).getNextStartedActivity();
            if (next == null && activity instanceof AppActivity) {
                // As the game does once it is told bannerLoaded: show the banner.
                AppActivity.displayBannerAD(true);
                shadowOf(Looper.getMainLooper()).idle();
                writeScreen(activity, screen + "-banner");
            }
        }
        // The BI SDK sends its batch within ten seconds.
        for (int i = 0; i < 150 && server.kept("batchpush").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The real 100 ms sleep lets 150 rounds cover about 15 s of wall time, past the ten
            // seconds the batch needs.
            Thread.sleep(100);
        }
        for (String name : new String[] {"batchpush", "heartbeat", "strategy", "adconfig", "upload"}) {
            for (String record : server.kept(name)) {
                System.out.println("== server kept " + name + ": " + record);
            }
        }
        server.stop();
    }

    private static Activity startActivity(Intent intent, int screen) throws Exception {
        String name = intent.getComponent().getClassName();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // A screen once the activity's first animations (1.2 s) have run.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Posted before setup, this write runs once the looper's clock passes 1.2 s during
                // the idle loop in start.
                try {
                    writeScreen(controller.get(), screen + "-start");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }, 1200);
            // setup drives the activity through create, start, post-create, resume and visible.
            controller.setup();
            System.out.println("== activity shown: " + name);
            return controller.get();
        } catch (ClassNotFoundException e) {
            // A missing class returns null, which ends the screen loop.
            System.out.println("== activity not built yet: " + name);
            return null;
        }
    }

    private static void writeScreen(Activity activity, String screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out is measured and laid out at the display's size, so the
        // draw has an area to fill.
        if (root.getWidth() == 0) {
            android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        // At least one pixel, since a bitmap of zero width or height cannot be made.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        RUN_DIR.mkdirs();
        // Screen "2-end" of AppActivity, for example, goes to
        // target/run/screen-2-end-AppActivity.png.
        File file = new File(RUN_DIR, "screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written: " + file);
    }
}
