/*
 * Extends j_2 as a one-argument Function1 whose get takes a receiver object.
 */
package ce;

import kotlin.jvm.functions.Function1;

public interface i_2 extends j_2, Function1 {
    void a();

    Object get(Object receiver);
}
