/*
 * Keeps one FocusController per feed tab, in insertion order. stateFor creates a controller the
 * first time a tab is asked for and returns that same instance afterwards; retainTabs prunes the
 * entries.
 */
package app.home.feed2;

import app.tabs.FeedTab;

import java.util.LinkedHashMap;
import java.util.List;

public final class ChannelStateMap {
    public final LinkedHashMap<FeedTab, FocusController> states = new LinkedHashMap<>();

    public final FocusController stateFor(FeedTab tab) {
        LinkedHashMap<FeedTab, FocusController> states = this.states;
        FocusController controller = states.get(tab);
        // A tab mapped to null counts as absent and gets a fresh controller.
        if (controller == null) {
            controller = new FocusController();
            states.put(tab, controller);
        }
        return controller;
    }

    /** Drops the state of every tab no longer in tabs. */
    public final void retainTabs(List<FeedTab> tabs) {
        states.keySet().retainAll(tabs);
    }
}
