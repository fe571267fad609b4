/*
 * Reports to the platform autofill manager that the owner's view has entered the virtual child
 * virtualId, with bounds given by the four edges passed to invoke.
 */
package app.autofill

import android.graphics.Rect
import android.view.autofill.AutofillManager
import androidx.compose.ui.autofill.PlatformAutofillManagerImpl
import androidx.compose.ui.autofill.AndroidAutofillManager as AutofillOwner

class ViewEnteredCallback(
    @JvmField val owner: AutofillOwner,
    @JvmField val virtualId: Int,
) : (Int, Int, Int, Int) -> Unit {

    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        // A new Rect is made on each call, so no earlier bounds are reused.
        val rect = Rect(left, top, right, bottom)
        val parent = (owner.platformAutofillManager as PlatformAutofillManagerImpl).platformAndroidManager as AutofillManager
        val view = owner.view
        val code = virtualId
        parent.notifyViewEntered(view, code, rect)
    }
}
