/*
 * A StateHolder with two mutable Counter slots and no behaviour of its own.
 */
package app.compose.core;

import composeruntime.Counter;

public final class DualNodeHolder implements StateHolder {
   public Counter first;
   public Counter second;
}
