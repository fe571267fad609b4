/*
 * Resolves the back-press dispatcher owner for a composition by trying three sources in order. It
 * first checks an owner provided through localOwner, then a tag on the current view or any
 * ancestor, and then the context wrapper chain. It returns null when all three miss.
 */
package app.coroutines.actions

import android.content.Context
import android.content.ContextWrapper
import android.view.View

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

import androidx.core.viewtree.getParentOrViewTreeDisjointParent

import com.dalnedex.app.R

object BackPressedOwners {
    /**
     * Defaults to null, so lookups fall through unless a caller provides a value.
     */
    val localOwner: ProvidableCompositionLocal<OnBackPressedDispatcherOwner?> =
        staticCompositionLocalOf { null }

    /** Looks up the owner in the composition, then in the view tree, then in the context chain. */
    @OptIn(InternalComposeApi::class)
    fun findOwner(composer: Composer): OnBackPressedDispatcherOwner? {
        composer.consume(localOwner)?.let { return it }
        val localView = composer.consume(LocalView)
        val viewOwner = localView.findViewTreeOwner()
        if (viewOwner != null) return viewOwner
        var localContext: Context? = composer.consume(LocalContext)
        // Only ContextWrapper instances are checked, and the walk stops at the first base context
        // that is not one.
        while (localContext is ContextWrapper) {
            if (localContext is OnBackPressedDispatcherOwner) return localContext
            localContext = localContext.baseContext
        }
        return null
    }
}

private fun View.findViewTreeOwner(): OnBackPressedDispatcherOwner? {
    val owner = getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
    if (owner != null) return owner
    // Recurses upward until the tag is found or the parent is not a View.
    val parent = getParentOrViewTreeDisjointParent()
    if (parent is View) {
        return parent.findViewTreeOwner()
    }
    return null
}
