/*
 * Runs one logcat capture at a time. start makes a timestamped .log file and a worker thread that
 * runs gather. gather writes a header line, launches logcat filtered to this process's pid, and
 * copies its output line by line until endAfter's timer or stop destroys the process. The worker,
 * logcat and stopped fields are shared by the caller's thread, the worker and the timer. start and
 * stop lock the instance, and gather publishes the process under the same lock. The callback runs
 * on the worker thread, and only when the gathering ends without stop and without a write error.
 */
package com.fenredor.common.log;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.fenredor.common.util.Logger;
import com.fenredor.common.utils.DateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gathers the app's log (logcat of this process) for an interval into a .log file in the cache
 * dir's welrevio folder, then hands the file's path on. One gathering runs at a time.
 */
public class LogManager {
    /** The folder under the cache dir that holds the log files, read back by LastLogReporter. */
    private static final String LOG_DIR = "welrevio";

    public interface Callback {
        void onResult(String result);
    }

    /**
     * volatile so that the double-checked locking in getInstance hands out a fully built instance.
     */
    private static volatile LogManager instance;

    private Thread worker;
    /**
     * The running logcat process. gather sets it under the lock and clears it in its finally
     * block, and stop destroys the process through this field.
     */
    private java.lang.Process logcat;
    /**
     * Written by stop and read on the worker thread, hence volatile.
     */
    private volatile boolean stopped;

    private LogManager() {
    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts gathering for interval seconds on a thread of its own; the callback gets the file's
     * path once it is written. Ignored while a gathering runs.
     */
    public synchronized void start(Context context, Callback callback, int interval) {
        // A finished or never-started worker lets a new gathering begin. A live one makes this
        // call a no-op, so this call's callback is never run.
        if (worker != null && worker.isAlive()) {
            Logger.debug("LogManager--->start--->already gathering");
            return;
        }
        File dir = new File(context.getCacheDir(), LOG_DIR);
        // If the folder can't be made, opening the FileWriter in gather throws, the error is
        // logged and the callback is not run.
        dir.mkdirs();
        // The millisecond timestamp in the name makes the files sort by creation time.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".log";
        File file = new File(dir, name);
        // Reset before the worker starts, so a stop from an earlier gathering does not end this
        // one at once.
        stopped = false;
        worker = new Thread(() -> gather(context, file, callback, interval), "LogManager");
        worker.start();
    }

    /**
     * Ends a running gathering early. Its file stays in the folder for a later upload.
     */
    public synchronized void stop() {
        stopped = true;
        if (logcat != null) {
            logcat.destroy();
        }
    }

    private void gather(Context context, File file, Callback callback, int interval) {
        try (Writer out = new FileWriter(file)) {
            out.write("time=" + DateUtils.format(new Date()) + " package=" + context.getPackageName()
                    + " pid=" + Process.myPid() + " sdk=" + Build.VERSION.SDK_INT + " interval=" + interval + "s\n");
            java.lang.Process process;
            try {
                // --pid limits the output to this process, and redirectErrorStream folds logcat's
                // own errors into the same lines.
                process = new ProcessBuilder("logcat", "-v", "time", "--pid=" + Process.myPid())
                        .redirectErrorStream(true).start();
            } catch (IOException e) {
                // Where logcat can not be run, the file says so instead of holding its lines.
                out.write("logcat: " + e + "\n");
                process = null;
            }
            if (process != null) {
                // Publishing the process under the lock closes the gap with stop. A stop that ran
                // before logcat was set leaves stopped true, so the process is destroyed here at
                // once.
                synchronized (this) {
                    logcat = process;
                    if (stopped) {
                        process.destroy();
                    }
                }
                // The timer starts before reading because readLine blocks until the process is
                // destroyed.
                endAfter(process, interval);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                try {
                    String line;
                    // Once the process is destroyed, readLine returns null or throws. Either way
                    // the copy ends, and try-with-resources closes the file.
                    while ((line = reader.readLine()) != null) {
                        out.write(line);
                        out.write('\n');
                    }
                } catch (IOException ended) {
                    // The process was ended, after the interval or by stop.
                }
            }
        } catch (IOException e) {
            // A write error ends the gathering without the callback. The partly written file stays
            // in the folder.
            Logger.error("LogManager--->gather--->" + file, e);
            return;
        } finally {
            // Cleared on every exit so that a later stop does not reach a process that has already
            // ended.
            synchronized (this) {
                logcat = null;
            }
        }
        // A stopped gathering keeps its file but reports nothing.
        if (stopped) {
            return;
        }
        Logger.debug("LogManager--->gathered--->" + file);
        // Runs on the worker thread, not on the caller's thread.
        callback.onResult(file.getAbsolutePath());
    }

    /** Ends the process after interval seconds, which ends the reading of its output. */
    private static void endAfter(java.lang.Process process, int interval) {
        Thread timer = new Thread(() -> {
            try {
                // The multiplication is done in long, so 60 gives 60000 ms, and large intervals do
                // not overflow int. An interrupt ends the wait early, and the process is still
                // destroyed.
                Thread.sleep(interval * 1000L);
            } catch (InterruptedException ignored) {
            }
            // Destroying a process that has already ended has no effect, so a stop before the
            // timer fires leaves nothing for it to do.
            process.destroy();
        }, "LogManager-timer");
        // Daemon, so a timer that is still waiting does not keep the runtime alive.
        timer.setDaemon(true);
        timer.start();
    }
}
