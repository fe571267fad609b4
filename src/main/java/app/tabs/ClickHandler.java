/*
 * Handles clicks on two kinds of RecyclerView rows. On a tab row, clicking the selected tab calls
 * the adapter's onKey. Clicking any other tab makes it selected, notifies both the old and the new
 * tab, then calls onFocusChange. On a search card, the holder's bound item is passed to the
 * adapter's card actions. A row with nothing bound ignores the click.
 */
package app.tabs;

import android.view.View;

import app.list.focus.UpSearchAdapter;
import app.list.focus.UpSearchCardHolder;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnedex.app.data.model.response.SearchUpItem;

/**
 * kind 0 expects a TabViewHolder and a TabAdapter. Any other kind expects an UpSearchCardHolder and an
 * UpSearchAdapter, and the casts throw otherwise.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder host;
    public final RecyclerView.Adapter state;

    public ClickHandler(RecyclerView.ViewHolder host, RecyclerView.Adapter state, int kind) {
        this.kind = kind;
        this.host = host;
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                TabViewHolder holder = (TabViewHolder) host;
                TabAdapter adapter = (TabAdapter) state;
                FeedTab tab = holder.tab;
                if (tab != null) {
                    FeedTab selected = adapter.selectedTab;
                    if (selected == tab) {
                        adapter.onKey.invoke(tab);
                    } else {
                        if (selected != tab) {
                            // prev is captured before selectedTab is overwritten, so
                            // notifyTabChanged is called for the old selection as well as the new
                            // one.
                            FeedTab prev = adapter.selectedTab;
                            adapter.selectedTab = tab;
                            adapter.notifyTabChanged(prev);
                            adapter.notifyTabChanged(tab);
                        }
                        // onFocusChange runs after selectedTab is updated, so it sees the new
                        // selection.
                        adapter.onFocusChange.invoke(tab);
                    }
                }
                break;
            }
            default: {
                UpSearchCardHolder holder = (UpSearchCardHolder) host;
                UpSearchAdapter adapter = (UpSearchAdapter) state;
                SearchUpItem item = holder.boundItem();
                if (item != null) {
                    adapter.getCardActions().invoke(item);
                }
                break;
            }
        }
    }
}
