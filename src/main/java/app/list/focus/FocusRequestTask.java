/*
 * Runnable that moves focus to the item view at a given adapter position. On success it records
 * the target key as last focused and clears the controller's selected key.
 */
package app.list.focus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class FocusRequestTask implements Runnable {
    public final RecyclerView $recyclerView;
    public final int $pos;
    public final String $targetBvid;
    public final SearchFocusController $updater;

    public FocusRequestTask(RecyclerView recyclerView, int pos, String targetBvid,
                            SearchFocusController updater) {
        $recyclerView = recyclerView;
        $pos = pos;
        $targetBvid = targetBvid;
        $updater = updater;
    }

    @Override
    public void run() {
        RecyclerView.ViewHolder holder = $recyclerView.findViewHolderForAdapterPosition($pos);
        // A position that is not laid out has no view holder, so nothing happens. A failed
        // requestFocus also leaves the controller untouched, while a null key still clears the
        // selected key.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null && itemView.requestFocus()) {
                String targetBvid = $targetBvid;
                SearchFocusController updater = $updater;
                if (targetBvid != null) {
                    updater.setLastFocusedKey(targetBvid);
                }
                updater.clearSelectedKey();
            }
        }
    }
}
