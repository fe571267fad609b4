/*
 * Forwards a long press on a feed row to the holder's long-click callback with its bound video. It
 * returns true, consuming the press, only when both are set; otherwise false leaves the event
 * unhandled.
 */
package app.home.feed2;

import android.view.View;
import kotlin.jvm.functions.Function1;

public final class LongClickHandler implements View.OnLongClickListener {
    public final VideoViewHolder holder;

    public LongClickHandler(VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        VideoViewHolder holder = this.holder;
        Video video = holder.video;
        Function1 callback = holder.onLongClick;
        if (video != null && callback != null) {
            callback.invoke(video);
            return true;
        }
        return false;
    }
}
