package app.account.ui;

import app.flow.BlockRenderer;
import app.list.focus.FilterUiState;
import app.publisher.PublisherUiState;

/**
 * One class serves several callbacks on the same store, selected by kind.
 */
public final class FlagResetAction implements yd.a_2 {
    public final int kind;
    public final x0.w0 store;

    public FlagResetAction(x0.w0 state, int kind) {
        this.kind = kind;
        this.store = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 2 write FALSE, and kinds 1 and 3 write null. Kind 7 and every unlisted kind
        // call BlockRenderer.setFlag with false. All of these return the unit value.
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
            // kind 4 and a FilterUiState for kinds 5 and 6, or the cast throws.
            case 4: {
                x0.k2_2 state = this.store;
                // True only with a positive mid, more pages available and no load in progress.
                return ((PublisherUiState) state.getValue()).mid > 0L && ((PublisherUiState) state.getValue()).hasMore && !((PublisherUiState) state.getValue()).isLoadingMore;
            }
            case 5: {
                x0.k2_2 state = this.store;
                return ((FilterUiState) state.getValue()).hasMore && !((FilterUiState) state.getValue()).isLoading && !((FilterUiState) state.getValue()).isLoadingMore;
            }
            case 6: {
                x0.k2_2 state = this.store;
                return ((FilterUiState) state.getValue()).hasMore && !((FilterUiState) state.getValue()).isLoading && !((FilterUiState) state.getValue()).isLoadingMore;
            }
            case 7: {
                BlockRenderer.setFlag(this.store, false);
                break;
            }
            default: {
                BlockRenderer.setFlag(this.store, false);
                break;
            }
        }
        return kd.f0_2.a;
    }
}
