/*
 * Reacts to focus changes on two kinds of RecyclerView rows, chosen by kind. Tab rows restyle on
 * every change, and when they gain focus they call the adapter's onCancel with true. If
 * notifyOnChange and expanded are both set and the tab is not the selected one, it becomes
 * selected as in a click, and expanded is then cleared. Search cards stay highlighted while
 * focused or current, and on gaining focus they report their bound item and adapter position to
 * detailActions.
 */
package app.tabs;

import android.view.View;

import app.list.focus.UpSearchAdapter;
import app.list.focus.UpSearchCardHolder;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnedex.app.data.model.response.SearchUpItem;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final RecyclerView.ViewHolder host;
    public final RecyclerView.Adapter state;

    public FocusChangeHandler(RecyclerView.ViewHolder host, RecyclerView.Adapter state, int kind) {
        this.kind = kind;
        this.host = host;
        this.state = state;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                TabViewHolder holder = (TabViewHolder) host;
                TabAdapter adapter = (TabAdapter) state;
                // updateStyle(true) runs on focus loss as well as gain; hasFocus is not passed to
                // it.
                holder.updateStyle(true);
                if (hasFocus) {
                    adapter.onCancel.invoke(Boolean.TRUE);
                    FeedTab tab = holder.tab;
                    if (tab != null) {
                        // Focus alone changes the selection only while both flags are set;
                        // otherwise selectedTab is left as it is.
                        if (adapter.notifyOnChange && adapter.expanded) {
                            FeedTab selected = adapter.selectedTab;
                            if (tab != selected) {
                                if (selected == tab) {
                                    adapter.onKey.invoke(tab);
                                } else {
                                    if (selected != tab) {
                                        FeedTab prev = adapter.selectedTab;
                                        adapter.selectedTab = tab;
                                        adapter.notifyTabChanged(prev);
                                        adapter.notifyTabChanged(tab);
                                    }
                                    adapter.onFocusChange.invoke(tab);
                                }
                            }
                        }
                        // expanded is cleared on every focus gain of a bound tab, so a later focus
                        // gain selects only if expanded is set again.
                        adapter.expanded = false;
                    }
                }
                break;
            }
            default: {
                UpSearchCardHolder holder = (UpSearchCardHolder) host;
                UpSearchAdapter adapter = (UpSearchAdapter) state;
                // The current holder stays styled as focused even after it loses focus.
                boolean active = hasFocus || holder.isCurrent();
                holder.applyHighlight(active);
                if (hasFocus) {
                    int index = holder.getBindingAdapterPosition();
                    // -1 means the holder has no adapter position.
                    Integer position = index != -1 ? Integer.valueOf(index) : null;
                    if (position != null) {
                        int idx = position.intValue();
                        SearchUpItem item = holder.boundItem();
                        if (item != null) {
                            // detailActions gets the item with its adapter position. A holder
                            // without an item is skipped.
                            adapter.getDetailActions().invoke(item, Integer.valueOf(idx));
                        }
                    } else {
                        return;
                    }
                }
                break;
            }
        }
    }
}
