package app.autofill

import android.graphics.Rect
import android.view.autofill.AutofillManager
import androidx.compose.ui.autofill.PlatformAutofillManagerImpl
import androidx.compose.ui.autofill.AndroidAutofillManager as AutofillOwner
import androidx.compose.ui.node.LayoutNode as g0

/**
 * Asks the autofill manager to fill the virtual view whose id is request.semanticsId.
 */
class RequestAutofillCallback(
    @JvmField val owner: AutofillOwner,
    @JvmField val request: g0,
) : (Int, Int, Int, Int) -> Unit {

    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        // Reuses the owner's rect instead of allocating a new one.
        owner.rect.set(left, top, right, bottom)
        val view = owner.view
        val i = request.semanticsId
        val parent = (owner.platformAutofillManager as PlatformAutofillManagerImpl).platformAndroidManager as AutofillManager
        val p4: Rect = owner.rect
        // The call receives the owner's shared rect, which the next call overwrites.
        parent.requestAutofill(view, i, p4)
    }
}
