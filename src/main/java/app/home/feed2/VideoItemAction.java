/*
 * On invoke, passes the captured VideoItem to callback, or only its id in mode 1, and then sets
 * state to null, returning Unit.
 */
package app.home.feed2;

import androidx.compose.runtime.MutableState;
import com.dalnedex.app.data.model.response.VideoItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VideoItemAction implements Function0 {
    public final Function1 callback;
    public final VideoItem item;
    public final MutableState state;
    public final int mode;

    public VideoItemAction(Function1 callback, VideoItem item, MutableState state, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.item);
                // State is set to null only after the callback returns, so a callback that throws
                // leaves state unchanged.
                this.state.setValue(null);
                break;
            case 1:
                // Mode 1 hands over getId() rather than the item itself, so its callback must
                // accept the id's type.
                this.callback.invoke(this.item.getId());
                this.state.setValue(null);
                break;
            default:
                this.callback.invoke(this.item);
                this.state.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
