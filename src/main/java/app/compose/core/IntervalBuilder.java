package app.compose.core;

import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.jvm.functions.Function1;

/**
 * The item-list builder side of a lazy list's content: each call adds count items that share one
 * key function, one content-type function and one item composable.
 */
public interface IntervalBuilder {
   void addInterval(int count, Function1 key, Function1 type, ComposableLambda item);
}
