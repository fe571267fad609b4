/*
 * Empty final class with no fields or methods.
 */
package app.home.feed2;

public final class Placeholder {
}
