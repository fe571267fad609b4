/*
 * Keeps the pending focus target and the handlers registered for each kind of target: three single
 * slots and two maps keyed by index. consumeIfReady resolves the pending target to its handler and
 * clears it only when that handler exists and is enabled. SlotClearDisposable and SlotDisposable
 * take handlers out of the slots and maps again on release.
 */
package app.player;

import java.util.LinkedHashMap;
import kotlin.NoWhenBranchMatchedException;

public final class FocusState {
    public FocusTarget target;
    public ConditionalChecker primaryFocus;
    public ConditionalChecker secondaryFocus;
    public ConditionalChecker tertiaryFocus;
    public final LinkedHashMap indexedFocus = new LinkedHashMap();
    public final LinkedHashMap panelFocus = new LinkedHashMap();

    /** Clears the pending target once its focus handler accepts it. */
    public final boolean consumeIfReady() {
        FocusTarget target = this.target;
        if (target != null) {
            ConditionalChecker checker;
            // The three singleton targets are matched with equals before the indexed kinds are
            // checked.
            if (target.equals(PrimaryFocus.INSTANCE)) {
                checker = this.primaryFocus;
            }
            else if (target.equals(SecondaryFocus.INSTANCE)) {
                checker = this.secondaryFocus;
            }
            else if (target.equals(TertiaryFocus.INSTANCE)) {
                checker = this.tertiaryFocus;
            }
            else if (target instanceof FocusAction) {
                // The int index is boxed to match the Integer keys; a missing key yields a null
                // checker.
                Integer index = ((FocusAction) target).index;
                checker = (ConditionalChecker) this.indexedFocus.get(index);
            }
            else {
                if (!(target instanceof FocusPanelOption)) {
                    // Any FocusTarget subtype not handled above throws here.
                    throw new NoWhenBranchMatchedException();
                }
                Integer index = ((FocusPanelOption) target).index;
                checker = (ConditionalChecker) this.panelFocus.get(index);
            }
            // Without a handler, or with a disabled one, the target stays pending so a later call
            // can consume it.
            if (checker != null && checker.isEnabled()) {
                this.target = null;
                return true;
            }
        }
        return false;
    }
}
