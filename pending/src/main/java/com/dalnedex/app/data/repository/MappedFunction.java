/*
 * Forwards apply to the target's invoke after casting it to the type that kind selects: 0 for
 * KeyedActionFunction, 1 for DispatchFunction, anything else for SearchHintAction.
 */
package com.dalnedex.app.data.repository;

import java.util.function.Function;

import app.player.DispatchFunction;
import kotlin.jvm.functions.Function1;

// Adapts one of several function objects to java.util.function.Function, chosen by kind.
public final class MappedFunction implements Function {
    public final int kind;
    public final Function1 target;

    public MappedFunction(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        // A target that does not match its kind fails with ClassCastException; a kind of 7 or -1
        // falls to the default branch, the same as 2.
        switch (kind) {
            case 0:
                return ((KeyedActionFunction) target).invoke(input);
            case 1:
                return ((DispatchFunction) target).invoke(input);
            case 2:
                return ((SearchHintAction) target).invoke(input);
            default:
                return ((SearchHintAction) target).invoke(input);
        }
    }
}
