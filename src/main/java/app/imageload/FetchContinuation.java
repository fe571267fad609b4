package app.imageload;

import android.os.SystemClock;

import java.io.File;

/**
 * State of the open-file check in DefaultCachePolicy.isDiskCacheAvailable: the lock it holds, the
 * calls since the directory was last listed, when that was, the directory it lists and the last
 * answer. count starts at 30, so the first call lists the directory.
 */
public final class FetchContinuation {
    public static final Object lock = new Object();
    public static final File dir = new File("/proc/self/fd");
    public static int count = 30;
    public static long lastCheck = SystemClock.uptimeMillis();
    public static boolean ok = true;
}
