/*
 * A no-argument callback whose kind picks what to do with one MutableState. Kinds 0 and 2 store
 * FALSE, kinds 1 and 3 store null, and kind 7 or any unlisted value clears the state through
 * BlockRenderer.setFlag; all of these return Unit. Kinds 4 to 6 leave the state untouched and
 * return a Boolean built from fields of the value it holds.
 */
package app.account.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.flow.BlockRenderer;
import app.list.focus.SearchUiState;
import app.publisher.PublisherUiState;

public final class FlagResetAction implements Function0 {
    public final int kind;
    public final MutableState store;

    public FlagResetAction(MutableState state, int kind) {
        this.kind = kind;
        this.store = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.store.setValue(Boolean.FALSE);
                break;
            }
            case 1: {
                this.store.setValue(null);
                break;
            }
            case 2: {
                this.store.setValue(Boolean.FALSE);
                break;
            }
            case 3: {
                this.store.setValue(null);
                break;
            }
            // Kinds 4 to 6 return a Boolean instead. The store must hold a PublisherUiState for
            // kind 4 and a SearchUiState for kinds 5 and 6, or the cast throws.
            case 4: {
                State state = this.store;
                // The result is true only when mid is above zero, hasMore is set and isLoadingMore
                // is not. Since && short-circuits, a mid of 0 yields false without reading the
                // other two fields.
                return ((PublisherUiState) state.getValue()).getMid() > 0L && ((PublisherUiState) state.getValue()).getHasMore() && !((PublisherUiState) state.getValue()).isLoadingMore();
            }
            case 5: {
                State state = this.store;
                // The result is true only when hasMore is set and neither isLoading nor
                // isLoadingMore is. Kind 6 repeats this exact test.
                return ((SearchUiState) state.getValue()).getHasMore() && !((SearchUiState) state.getValue()).isLoading() && !((SearchUiState) state.getValue()).isLoadingMore();
            }
            case 6: {
                State state = this.store;
                return ((SearchUiState) state.getValue()).getHasMore() && !((SearchUiState) state.getValue()).isLoading() && !((SearchUiState) state.getValue()).isLoadingMore();
            }
            case 7: {
                BlockRenderer.setFlag(this.store, false);
                break;
            }
            default: {
                // Kinds above 7 and negative kinds take the same path as kind 7.
                BlockRenderer.setFlag(this.store, false);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
