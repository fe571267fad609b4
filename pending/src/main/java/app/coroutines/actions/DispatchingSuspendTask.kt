/*
 * Holds a deferred suspend action: caseIndex picks one of seven branches, target is cast to the
 * type that branch needs, and flag decides whether or how it acts. Several branches use a boolean
 * on the target as a one-shot guard, setting it before starting work so a later invoke takes a
 * lighter path or does nothing.
 */
package app.coroutines.actions

import androidx.lifecycle.viewModelScope

import app.home.feed2.ChannelViewModel
import app.home.feed2.FeedViewModel
import app.home.feed2.FocusNavigator
import app.home.feed2.ListController
import app.home.feed2.PopularUiState
import app.home.feed2.ResettableCounters
import app.list.focus.FeedRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DispatchingSuspendTask(
        val flag: Boolean,
        val target: Any?,
        val caseIndex: Int,
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * Always builds the caseIndex 0 variant.
         */
        constructor(target: ReactiveState, flag: Boolean) : this(flag, target, 0)

        override suspend fun invoke(scope: CoroutineScope) {
            when (caseIndex) {
                0 -> {
                    val receiver = target as ReactiveState
                    // The job is cancelled only when switching off a state that was enabled and is
                    // not active; isEnabled is then updated in every case.
                    if (!flag && !receiver.active && receiver.isEnabled) {
                        receiver.job?.cancel()
                    }
                    receiver.isEnabled = flag
                }
                1 -> {
                    val r = target as ResettableCounters
                    if (!flag) r.reset()
                }
                2 -> {
                    val vm = target as FeedViewModel
                    if (flag) {
                        // The first call cancels any running refresh job and does a full reload;
                        // later calls restart only the pieces that are not already loading.
                        if (!vm.refreshPending) {
                            vm.refreshPending = true
                            vm.refreshJob?.cancel()
                            vm.refreshJob = null
                            vm.refresh(true)
                            vm.loadMore(true)
                            vm.loadItems(true, true)
                        } else {
                            // A single snapshot of the state drives all three checks below.
                            val state = vm.feedState.value
                            if (!state.isLoadingVideos) vm.refresh(false)
                            if (!state.isLoadingFollowUpdates) vm.loadMore(false)
                            // Items are reloaded only when the list is empty and no more pages are
                            // expected.
                            if (state.dynamicVideos.isEmpty() && !state.hasMore) {
                                vm.loadItems(true, false)
                            }
                        }
                    }
                }
                3 -> {
                    val focusRequester = target as FocusNavigator
                    if (flag) {
                        focusRequester.navigate(false)
                    }
                }
                4 -> {
                    val controller = target as ListController
                    if (flag) {
                        val refreshing = controller.refreshing
                        if (!refreshing) {
                            if (!refreshing) {
                                // Set before launching, so a repeated invoke goes to the reload
                                // branch instead of starting a second load.
                                controller.refreshing = true
                                controller.viewModelScope.launch { controller.startLoading() }
                            }
                        } else {
                            controller.viewModelScope.launch { controller.reload() }
                        }
                    }
                }
                5 -> {
                    val vm = target as ChannelViewModel
                    if (flag && !vm.hasMore) {
                        vm.hasMore = true
                        // Reloads the currently selected category; the cast throws if uiState
                        // holds another type.
                        vm.selectChannel((vm.uiState.value as PopularUiState).selectedCategoryIndex, forceRefresh = true)
                    }
                }
                else -> {
                    val receiver = target as FeedRepository
                    if (flag && !receiver.variant) {
                        receiver.variant = true
                        // The two coroutines are launched independently, so neither waits for the
                        // other.
                        receiver.viewModelScope.launch { receiver.OnPartLeft() }
                        receiver.viewModelScope.launch { receiver.emitFrame() }
                    }
                }
            }
        }
    }
