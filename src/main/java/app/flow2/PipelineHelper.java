/*
 * Attaches the given BringIntoViewRequester to a modifier chain through Compose's
 * bringIntoViewRequester and returns the extended modifier.
 */
package app.flow2;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.foundation.relocation.BringIntoViewRequesterKt;
import androidx.compose.ui.Modifier;

public abstract class PipelineHelper {
    public static final Modifier withRequester(Modifier modifier, BringIntoViewRequester requester) {
        return BringIntoViewRequesterKt.bringIntoViewRequester(modifier, requester);
    }
}
