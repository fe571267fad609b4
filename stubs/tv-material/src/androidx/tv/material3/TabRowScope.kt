// Stand-in for androidx.tv:tv-material, which no registry here serves: only the members this app calls.
package androidx.tv.material3

/** The receiver of Tab: the row the tabs sit in. */
interface TabRowScope
