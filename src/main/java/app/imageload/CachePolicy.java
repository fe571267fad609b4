/*
 * Contract for a size admission check and a disk-cache availability check.
 */
package app.imageload;

import app.imagesize.Size;

public interface CachePolicy {
    boolean accepts(Size size);
    boolean isDiskCacheAvailable();
}
