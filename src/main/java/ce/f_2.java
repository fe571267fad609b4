/*
 * Extends the callable b_2 and Function with five modifier flags: external, infix, inline,
 * operator and suspend.
 */
package ce;

import kotlin.Function;

public interface f_2 extends b_2, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
