/*
 * A RecyclerView whose focus search returns the current view when a left or right search finds
 * nothing, so focus stays put at a horizontal edge.
 */
package app.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusAwareRecyclerView extends RecyclerView {
    public FocusAwareRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final View focusSearch(View view, int direction) {
        View result = super.focusSearch(view, direction);
        // Up and down searches that find nothing still return null.
        if (result == null && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT)) {
            result = view;
        }
        return result;
    }
}
