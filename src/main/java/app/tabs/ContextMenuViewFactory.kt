/*
 * One class serves two roles, chosen by variant. Variant 0 takes a DisposableEffectScope and
 * registers a dispose callback that clears the focus controller. Any other variant takes a Context
 * and builds a horizontal tab list, centered in a FrameLayout, then binds it to the controller.
 * The argument must be the type its variant expects, or the cast throws.
 */
package app.tabs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.DisposableEffectScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util.media.dpToPx
import com.dalnedex.app.R

internal class ContextMenuViewFactory(
  private val focusController: ContextMenuFocusController,
  private val variant: Int,
): Function1<Any, Any> { override fun invoke(arg: Any): Any {
  when (variant) {
    0 -> {
      val scope = arg as DisposableEffectScope
      // On dispose the controller drops its listeners and any pending focus request.
      return scope.onDispose { focusController.clear() }
    }
    else -> {
      val rawContext = arg as Context
      val themedContext = ContextThemeWrapper(rawContext, R.style.Theme_DALNEDEX)
      val adapter = TabAdapter()
      val recyclerView = FocusAwareRecyclerView(themedContext, null).apply {
        // Children may draw outside the list's bounds and padding.
        clipChildren = false
        clipToPadding = false
        overScrollMode = View.OVER_SCROLL_NEVER
        // The list itself never takes focus; FOCUS_AFTER_DESCENDANTS lets its items take focus.
        isFocusable = false
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        setPadding(
          dpToPx(themedContext, 8),
          dpToPx(themedContext, 4),
          dpToPx(themedContext, 8),
          dpToPx(themedContext, 4),
        )
        layoutManager = LinearLayoutManager(themedContext, LinearLayoutManager.HORIZONTAL, false)
        this.adapter = adapter
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
      }
      val container = FrameLayout(themedContext).apply {
        clipChildren = false
        clipToPadding = false
        addView(
          recyclerView,
          FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
          ),
        )
      }
      // Bound after the layout manager is set, so resolveFocus can use the LinearLayoutManager
      // offset path.
      focusController.bind(recyclerView, adapter)
      return container
    }
  }
} }
