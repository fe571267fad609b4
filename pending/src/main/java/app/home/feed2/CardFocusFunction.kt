/*
 * Acts as a one-argument function whose behaviour depends on mode, and both behaviours work
 * through the FocusNavigator it holds. With mode 0 the argument is ignored, and the function
 * returns a Boolean that says whether focus is settled for the current tab: focus is already
 * inside, focus is not needed, or tabSource obtained it. Any other mode expects a Compose
 * FocusState and returns Unit.
 */
package app.home.feed2

import androidx.compose.ui.focus.FocusState

class CardFocusFunction(
    val viewModel: FocusNavigator,
    val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val viewModel = this.viewModel
                // Focus already inside the navigator returns true and makes no request.
                val hasFocusWithin = viewModel.hasFocusWithin()
                val focusTargetState = viewModel.focusState
                val success: Boolean
                if (!hasFocusWithin) {
                    val focusState = viewModel.getFocusState()
                    // This is the feed2 FocusState, not the Compose type imported above, and it
                    // means a target is set. If the tab's resolved focus is disabled, the answer
                    // is true and no request is made.
                    if (focusState is app.home.feed2.FocusState) {
                        if (!viewModel.resolveFocusForTab(viewModel.getCurrentTab()).isDisabled()) {
                            val request = viewModel.pendingRequest
                            // While a GridRequest, FocusRegion or RestoreVideoKey is pending, no
                            // request is made and the result is false.
                            if (request != GridRequest && request !is FocusRegion
                                && request !is RestoreVideoKey
                            ) {
                                val callback = viewModel.tabSource
                                val result: FocusResult
                                if (callback == null) {
                                    result = FocusResult.Unavailable
                                } else {
                                    result = callback.requestFocusState()
                                    // When the result asks for it, the target is cleared to
                                    // IdleFocus, so the next check takes the idle path below.
                                    if (result.shouldResetTarget()) {
                                        focusTargetState.value = IdleFocus
                                    }
                                }
                                success = result.isSuccess()
                            } else {
                                success = false
                            }
                        } else {
                            success = true
                        }
                    } else {
                        // Only IdleFocus is handled here, and any other focus state throws.
                        if (focusState != IdleFocus) {
                            throw NoWhenBranchMatchedException()
                        }
                        val callback = viewModel.tabSource
                        val result: FocusResult
                        if (callback == null) {
                            result = FocusResult.Unavailable
                        } else {
                            result = callback.requestFocusState()
                            if (result.shouldResetTarget()) {
                                focusTargetState.value = IdleFocus
                            }
                        }
                        // A failed request still counts as success on a disabled tab. For example,
                        // Unavailable (no tabSource) on a tab whose resolved focus is disabled
                        // returns true.
                        if (!result.isSuccess()) {
                            success = viewModel.resolveFocusForTab(viewModel.getCurrentTab()).isDisabled()
                        } else {
                            success = true
                        }
                    }
                } else {
                    success = true
                }
                return success
            }
            else -> {
                val state = p1 as FocusState
                if (state.isFocused) {
                    val viewModel = this.viewModel
                    // When focused, this passes the current tab, its last region, the scene and
                    // the tab lock flag to updateFocus. lastRegionByTab must hold a Region2 for
                    // the current tab, because a missing entry makes the cast throw.
                    viewModel.updateFocus(
                        viewModel.getCurrentTab(),
                        viewModel.lastRegionByTab[viewModel.getCurrentTab()] as Region2,
                        viewModel.getScene(),
                        FocusNavigator.isTabLocked(viewModel.getCurrentTab()),
                    )
                }

                return Unit
            }
        }
    }
}
