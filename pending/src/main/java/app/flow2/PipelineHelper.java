package app.flow2;

import n1.p_2;

public abstract class PipelineHelper {
    /**
     * Appends a node bound to requester after whatever modifier already contains.
     */
    public static final p_2 withRequester(p_2 modifier, ViewRequester requester) {
        return modifier.c(new ActionStatusCoroutine(requester));
    }
}
