/*
 * Tracks D-pad focus across a home feed's tabs. Each tab's regions register a FocusHandle, and
 * each focus request is stored as a single pending request. resolvePending tries that request on
 * every registration until the request's result resets the target. Observable state is kept in
 * Compose MutableState: the current tab, the scene, the overlay visibility and a FocusState
 * snapshot. The last region per tab shapes both the entry order and the snapshots. requestFocus
 * runs Companion.navigate before storing its request, and setScene replaces any pending request
 * with NoRequest and resets focus to idle.
 */
package app.home.feed2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.tabs.FeedTab
import app.tabs.FocusStateBinding
import focus.FocusRegistration

class FocusNavigator(
    tab: FeedTab
) {

    val currentTab = mutableStateOf(tab)

    val scene: MutableState<Scene> = mutableStateOf(Scene.InitialEnter)

    private var focusState: MutableState<FocusBase> = mutableStateOf(IdleFocus)

    /**
     * Guards resolvePending against re-entry. A nested call made during resolution returns true
     * and does nothing.
     */
    private var resolving = false

    /**
     * Starts as NoRequest, which resolvePending handles by asking tabSource for focus; null means
     * nothing is pending.
     */
    var pendingRequest: ActionStatusCoroutine? = NoRequest

    val overlayVisible = mutableStateOf(false)

    /**
     * setScene sets this to whether the new scene is BackToTopBar, and navigate clears it whenever
     * the scene it writes is any other.
     */
    var backToTopActive = false

    /**
     * Called when a restore request finds its key Consumed.
     */
    var focusDoneCallback: (() -> Unit)? = null

    /**
     * Receives the key when a restore focuses the exact card. setPending drops it for any request
     * that is not a RestoreVideoKey, and it is cleared once used.
     */
    var focusCallback: ((String) -> Unit)? = null

    var tabSource: FocusStateBinding? = null

    /**
     * Holds the last region per tab; it is written only while that tab is current.
     */
    private val lastRegionByTab = LinkedHashMap<FeedTab, Region2>()

    /**
     * Maps each tab and region to its handle; a later registration for the same pair replaces the
     * earlier handle.
     */
    private val regionRequests = LinkedHashMap<FeedTab, LinkedHashMap<Region2, FocusHandle>>()

    fun focusTab(tab: FeedTab, selection: Int?) {
        requestFocus(tab, Region2.Grid, FocusRequest(selection = selection))
    }

    fun showBackToTopFromTab(tab: FeedTab) {
        setScene(Scene.BackToTopBar)
    }

    fun showBackToTop() {
        setScene(Scene.BackToTopBar)
    }

    /**
     * Tries the tab's topEdgePriority regions in order and stops at the first success. With no
     * config or no success, it falls back to the back-to-top scene.
     */
    fun focusAvailableRegion(tab: FeedTab) {
        val config = HomeTabConfigs.configFor(tab)
        for (region in config?.topEdgePriority ?: emptyList()) {
            if (tryFocusRegion(tab, region, FocusRequest(null)).isSuccess()) return
        }
        showBackToTop()
    }

    /**
     * Only a non-null region of the current tab is stored, but the focus snapshot is rebuilt for
     * any tab, including when the region is null.
     */
    fun rememberRegion(tab: FeedTab, region: Region2?) {
        if (tab == currentTab.value && region != null) {
            lastRegionByTab[tab] = region
        }
        updateFocus(tab, region, getScene(), isTabLocked(tab))
    }

    fun setRegion(tab: FeedTab, region: Region2) {
        if (tab != currentTab.value) return
        lastRegionByTab[tab] = region
        updateFocus(tab, region, getScene(), isTabLocked(tab))
    }

    /**
     * Rebuilds the snapshot for the current tab from its last region. The overlay shows only when
     * minVersion is zero or negative.
     */
    fun refresh(minVersion: Int) {
        val tab = currentTab.value
        updateFocus(tab, lastRegionByTab[tab], getScene(), isTabLocked(tab))
        setOverlayVisible(overlayVisible = minVersion <= 0)
    }

    /**
     * A request may arrive before its handle, so the pending request is retried right after each
     * registration.
     */
    fun registerRegion(tab: FeedTab, region: Region2, state: FocusHandle): FocusRegistration {
        regionRequests.getOrPut(tab) { LinkedHashMap() }[region] = state
        resolvePending()
        return FocusRegistration(this, tab, region, state)
    }

    /**
     * Runs in order: the scene and flag are set, each current-tab handle releases focus, the
     * overlay hides and focus goes idle. Only then is the pending request replaced by NoRequest
     * and resolved.
     */
    fun setScene(scene: Scene) {
        this.scene.value = scene
        backToTopActive = scene == Scene.BackToTopBar
        checkRegionsReady()
        setOverlayVisible(overlayVisible = false)
        focusState.value = IdleFocus
        setPending(NoRequest)
    }

    fun requestFocus(tab: FeedTab, region: Region2?, selection: FocusRequest?) {
        // Mask 1 keeps the current scene, and the overlay shows only if the tab keeps its top bar
        // visible while entering content.
        Companion.navigate(mask = 1, navigator = this, overlayVisible = isTabLocked(tab))
        setPending(FocusRegion(tab, region, selection))
    }

    fun setPending(action: ActionStatusCoroutine) {
        // Any request other than a restore drops focusCallback, so an earlier restore's callback
        // is never invoked by a different request.
        if (action !is RestoreVideoKey) {
            focusCallback = null
        }
        pendingRequest = action
        resolvePending()
    }

    // Lets every region registered for the current tab release its focus.
    fun checkRegionsReady() {
        val requests = regionRequests[currentTab.value] ?: return
        for (request in requests.values) {
            request.releaseFocus()
        }
    }

    /**
     * Returns false when nothing is pending and true when called re-entrantly; otherwise it
     * returns whether the resolved result counts as success.
     */
    fun resolvePending(): Boolean {
        val request = pendingRequest ?: return false
        if (resolving) return true

        resolving = true
        val result = try {
            when (request) {
                NoRequest -> {
                    // With no request, focus goes to tabSource; without a binding the result is
                    // Unavailable.
                    val binding = tabSource
                    when {
                        binding == null -> FocusResult.Unavailable
                        else -> binding.requestFocusState().also { state ->
                            if (state.shouldResetTarget()) {
                                focusState.value = IdleFocus
                            }
                        }
                    }
                }

                is FocusTopBarTab -> {
                    val targetTab = request.tab
                    val binding = tabSource
                    when {
                        binding == null -> FocusResult.Unavailable
                        else -> {
                            // A null tab asks the bar for its own focus, and a named tab is
                            // focused only while enabledState holds true.
                            when {
                                targetTab == null -> binding.requestFocusState()
                                !(binding.enabledState.value as Boolean) -> FocusResult.Unavailable
                                else -> binding.controller.requestFocus(targetTab)
                            }.also { state ->
                                if (state.shouldResetTarget()) {
                                    focusState.value = IdleFocus
                                }
                            }
                        }
                    }
                }

                GridRequest -> resolveFocusForTab(currentTab.value)
                is FocusRegion -> tryFocusRegion(request.tab, request.region, request.entryHint)
                is RestoreVideoKey -> resolveRequest(request)
            }
        } finally {
            resolving = false
        }

        // The request is cleared only if it is still the one just resolved. A newer request stored
        // by a nested setPending is kept and waits for the next resolvePending call.
        if (result.shouldResetTarget() && pendingRequest === request) {
            pendingRequest = null
        }
        return result.isSuccess()
    }

    fun tryFocusRegion(
        tab: FeedTab,
        region: Region2?,
        selection: FocusRequest?
    ): FocusResult {
        // registerRegion never stores a handle under a null region, so a null region always yields
        // Unavailable.
        val tabRequests = regionRequests[tab] ?: return FocusResult.Unavailable
        val request = tabRequests[region] ?: return FocusResult.Unavailable
        return request.requestFocusFor(selection).also { result ->
            if (result.shouldResetTarget()) {
                rememberRegion(tab, region)
            }
        }
    }

    fun resolveFocusForTab(tab: FeedTab): FocusResult {
        val requests = regionRequests[tab] ?: return FocusResult.Unavailable
        val config = HomeTabConfigs.configFor(tab) ?: return FocusResult.Unavailable
        // When the grid handle exists and is disabled, gridRememberedEntryPriority replaces
        // entryPriority.
        val primaryOrder = requests[Region2.Grid]?.takeIf { it.isDisabled }?.let { config.gridRememberedEntryPriority } ?: config.entryPriority

        var fallbackOrder = primaryOrder
        // The last region counts only if the config remembers regions on entry and the tab still
        // has a handle for it.
        val rememberedRegion = lastRegionByTab[tab]
            ?.takeIf { config.rememberLastRegionOnEntry }
            ?.takeIf { it in requests }
        if (rememberedRegion != null) {
            // The remembered region is moved to the front and tried first. With order [Grid, Header,
            // Footer] and Header remembered, the order becomes [Header, Grid, Footer].
            fallbackOrder = listOf(rememberedRegion) + fallbackOrder.filter { it != rememberedRegion }
        }

        if (fallbackOrder.isEmpty()) return FocusResult.Unavailable

        val tabRequests = regionRequests[tab] ?: return FocusResult.Unavailable
        for (region in fallbackOrder) {
            val request = tabRequests[region] ?: continue
            val result = request.requestFocusState()
            // A handle whose result resets the target is remembered even when it fails, so a later
            // success in the loop overwrites it.
            if (result.shouldResetTarget()) {
                rememberRegion(tab, region)
            }
            if (result.isSuccess()) {
                return result
            }
        }
        return FocusResult.Unavailable
    }

    fun resolveRequest(action: RestoreVideoKey): FocusResult {
        val tab = action.tab
        val key = action.key
        // Restores run only on the current tab and follow restorePriority, or
        // HomeTabConfigs.allTabs when the tab has no config.
        if (tab != currentTab.value) return FocusResult.Unavailable

        val requests = regionRequests[tab] ?: return FocusResult.Unavailable
        val regionOrder = HomeTabConfigs.configFor(tab)?.restorePriority ?: HomeTabConfigs.allTabs
        val availableRequests = regionOrder.mapNotNull { region ->
            requests[region]?.let { region to it }
        }

        for ((region, request) in availableRequests) {
            val result2 = request.getFocusStatus(key)
            // Every region that reports anything other than Unavailable is remembered before the
            // walk decides whether to stop.
            if (result2 != FocusResult2.Unavailable) {
                rememberRegion(tab, region)
            }
            when (result2) {
                FocusResult2.Unavailable -> {}
                // PendingShort ends the walk with Pending and calls neither callback.
                FocusResult2.PendingShort -> return FocusResult.Pending
                FocusResult2.Consumed -> {
                    // Consumed drops focusCallback without calling it and signals
                    // focusDoneCallback instead; ExactFocused passes the key to focusCallback.
                    focusCallback = null
                    focusDoneCallback?.invoke()
                    return FocusResult.Focused
                }
                FocusResult2.ExactFocused -> {
                    focusCallback?.invoke(key)
                    focusCallback = null
                    return FocusResult.Focused
                }
            }
        }

        return FocusResult.Unavailable
    }

    fun updateFocus(tab: FeedTab, region: Region2?, scene: Scene, overlayVisible: Boolean) {
        val nextFocus = FocusState(
            tab = tab,
            region = region,
            scene = scene,
            overlayVisible = overlayVisible
        )
        // The state is written only when the new snapshot is unequal to the current value.
        if (focusState.value != nextFocus) {
            focusState.value = nextFocus
        }
    }

    /** Drops every region handle state registered for tab; a handle that replaced it stays. */
    fun unregisterRegion(tab: FeedTab, state: FocusHandle) {
        regionRequests[tab]?.values?.removeAll { it === state }
    }

    /** Forgets regions of tabs no longer shown. */
    fun onTabsChanged(tabs: List<FeedTab>) {
        // Handles and remembered regions of removed tabs are dropped, so if such a tab returns, it
        // starts with nothing registered.
        regionRequests.keys.retainAll(tabs.toSet())
        lastRegionByTab.keys.retainAll(tabs.toSet())
    }

    /** A content row took focus; the tab bar shows again only while the first row has it. */
    fun onContentRowFocused(row: Int) {
        setRegion(currentTab.value, Region2.Grid)
        setOverlayVisible(overlayVisible = row == 0)
    }

    /**
     * On a back-return to returnTarget, asks the tab's regions for the card with key; the region
     * that focuses that exact card calls onRestored with the key.
     */
    fun restoreReturnFocus(
        tab: FeedTab,
        reason: Scene,
        key: String?,
        returnTarget: FeedTab,
        onRestored: (String) -> Unit
    ) {
        if (reason != Scene.BackReturn || key == null || tab != returnTarget) return
        // Set first, so a region that focuses the card at once calls it too.
        focusCallback = onRestored
        setPending(RestoreVideoKey(returnTarget, key))
    }

    fun setOverlayVisible(overlayVisible: Boolean) {
        this.overlayVisible.value = overlayVisible
    }

    fun getFocusState(): FocusBase = focusState.value

    fun getCurrentTab(): FeedTab = currentTab.value

    fun getScene(): Scene = scene.value

    companion object {
        /**
         * Returns false when the tab has no config.
         */
        fun isTabLocked(tab: FeedTab): Boolean = HomeTabConfigs.configFor(tab)?.keepTopBarVisibleWhileEnteringContent == true

        // Bit 1 of the mask keeps the current scene, bit 2 forces the overlay hidden.
        fun navigate(
            mask: Int,
            navigator: FocusNavigator,
            overlayVisible: Boolean
        ) {
            val scene = if ((mask and 1) != 0) {
                navigator.getScene()
            } else {
                Scene.BackReturn
            }
            // With bit 2 clear, the overlay follows the caller's flag. Without bit 1, the scene
            // becomes BackReturn.
            val shouldResolvePending = if ((mask and 2) != 0) {
                false
            } else {
                overlayVisible
            }

            // Writes the scene directly, so setScene's focus release, idle reset and pending clear
            // do not run here.
            navigator.scene.value = scene
            if (scene != Scene.BackToTopBar) {
                navigator.backToTopActive = false
            }
            navigator.updateFocus(
                tab = navigator.getCurrentTab(),
                region = navigator.lastRegionByTab[navigator.getCurrentTab()],
                scene = scene,
                overlayVisible = shouldResolvePending
            )
            navigator.setOverlayVisible(shouldResolvePending)
        }

    }
}
