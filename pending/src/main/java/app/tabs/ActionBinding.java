package app.tabs;

import java.util.List;

public final class ActionBinding implements yd.a_2 {
    public final int kind;
    public final int index;
    public final Object action;

    public ActionBinding(int index, x0.k2_2 composeState) {
        // This constructor fixes kind 5, the only kind that reads action as an x0.k2_2. Other
        // kinds need the function constructor.
        this.kind = 5;
        this.index = index;
        this.action = composeState;
    }

    public ActionBinding(yd.c_2 function1, int index, int kind) {
        this.kind = kind;
        this.action = function1;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((yd.c_2) action).invoke(index);
                return kd.f0_2.a;
            }
            case 1: {
                ((yd.c_2) action).invoke(index);
                return kd.f0_2.a;
            }
            case 2: {
                // Kinds 2 and 4 return the callback's result, which must be a Boolean or the cast
                // throws.
                return (Boolean)((yd.c_2) action).invoke(index);
            }
            case 3: {
                ((yd.c_2) action).invoke(index);
                return kd.f0_2.a;
            }
            case 4: {
                return (Boolean)((yd.c_2) action).invoke(index);
            }
            default: {
                // Read at call time: true when index equals l9.g_2.F of the state's current list.
                int lastIndex = l9.g_2.F((List) ((x0.k2_2) action).getValue());
                return index == lastIndex;
            }
        }
    }
}
