/*
 * Abstract base that implements Function1 without adding members; subclasses provide invoke.
 */
package app.home.feed2;

import kotlin.jvm.functions.Function1;

public abstract class FeedCallbackBase implements Function1 {
}
