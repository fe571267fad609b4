/*
 * Extends j_2 as a Function0 whose get takes no receiver argument.
 */
package ce;

import kotlin.jvm.functions.Function0;

public interface h extends j_2, Function0 {
    Object get();
}
