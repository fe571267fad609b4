/*
 * This data class carries one FeedTab, and its equality and hashing depend only on that tab.
 */
package app.home.feed2

import app.tabs.FeedTab

data class FocusTopBarTab(@JvmField val tab: FeedTab) : ActionStatusCoroutine()
