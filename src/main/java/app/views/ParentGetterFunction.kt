/*
 * Maps a ViewParent to its own parent, one step up the view tree.
 */
package app.views

import android.view.ViewParent
import kotlin.jvm.functions.Function1

object ParentGetterFunction : Function1<ViewParent, ViewParent?> {
    override fun invoke(p1: ViewParent): ViewParent? {
        return p1.parent
    }
}
