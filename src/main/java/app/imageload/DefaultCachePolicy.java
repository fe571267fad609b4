/*
 * Shared policy that accepts a size only when both sides exceed 100 pixels and reports
 * availability from a throttled count of entries in FetchContinuation.dir.
 */
package app.imageload;

import android.os.SystemClock;

import app.imagesize.Size;

import coil.disk.DiskCache;
import coil.size.Dimension;

public final class DefaultCachePolicy implements CachePolicy {

    public static final DefaultCachePolicy INSTANCE = new DefaultCachePolicy();

    public static DiskCache diskCacheDir;

    @Override
    public boolean accepts(Size size) {
        Dimension widthDimension = size.getWidth();
        // A non-pixel dimension counts as Integer.MAX_VALUE and passes; 120x101 is accepted, while
        // 200x100 and 100x500 are not.
        int width = widthDimension instanceof Dimension.Pixels
                ? ((Dimension.Pixels) widthDimension).px
                : Integer.MAX_VALUE;
        if (width > 100) {
            Dimension heightDimension = size.getHeight();
            int height = heightDimension instanceof Dimension.Pixels
                    ? ((Dimension.Pixels) heightDimension).px
                    : Integer.MAX_VALUE;
            return height > 100;
        }
        return false;
    }

    @Override
    public boolean isDiskCacheAvailable() {
        boolean result;
        synchronized (FetchContinuation.lock) {
            // count++ compares before incrementing, so the 31st call after a reset rescans, as
            // does any call 30 s after the last scan.
            if (FetchContinuation.count++ >= 30
                    || SystemClock.uptimeMillis() > FetchContinuation.lastCheck + 30000L) {
                FetchContinuation.count = 0;
                FetchContinuation.lastCheck = SystemClock.uptimeMillis();
                String[] files = FetchContinuation.dir.list();
                // A null listing counts as zero entries and so reports available.
                if (files == null) {
                    files = new String[0];
                }
                // Fewer than 800 entries counts as available; the answer is reused until the next
                // rescan.
                FetchContinuation.ok = files.length < 800;
            }
            result = FetchContinuation.ok;
        }
        return result;
    }
}
