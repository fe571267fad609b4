/*
 * An abstract class with no declared members, so subclasses inherit only its type.
 */
package app.home.feed2;

public abstract class FocusBase {
}
