package com.dalnedex.app.ui.detail

/**
 * The axis of the last D-pad press on the detail page's rails: 1 for left/right, 2 for up/down.
 * DpadKeyHandler records it; CachedFilterRules lets an up/down move scroll as usual.
 */
internal var focusAxis = 0
