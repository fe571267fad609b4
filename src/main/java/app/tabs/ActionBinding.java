package app.tabs;

import androidx.compose.runtime.State;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionBinding implements Function0 {
    public final int kind;
    public final int index;
    public final Object action;

    public ActionBinding(int index, State composeState) {
        // This constructor fixes kind 5, the only kind that reads action as an State. Other
        // kinds need the function constructor.
        this.kind = 5;
        this.index = index;
        this.action = composeState;
    }

    public ActionBinding(Function1 function1, int index, int kind) {
        this.kind = kind;
        this.action = function1;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((Function1) action).invoke(index);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Function1) action).invoke(index);
                return Unit.INSTANCE;
            }
            case 2: {
                // Kinds 2 and 4 return the callback's result, which must be a Boolean or the cast
                // throws.
                return (Boolean)((Function1) action).invoke(index);
            }
            case 3: {
                ((Function1) action).invoke(index);
                return Unit.INSTANCE;
            }
            case 4: {
                return (Boolean)((Function1) action).invoke(index);
            }
            default: {
                // Read at call time: true when index equals the last index of the state's current list.
                int lastIndex = CollectionsKt.getLastIndex((List) ((State) action).getValue());
                return index == lastIndex;
            }
        }
    }
}
