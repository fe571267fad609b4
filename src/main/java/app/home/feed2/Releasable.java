/*
 * One-method interface: implementers provide release(), which takes no arguments and returns
 * nothing.
 */
package app.home.feed2;

public interface Releasable {
    public abstract void release();
}
