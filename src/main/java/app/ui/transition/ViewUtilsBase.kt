/*
 * Wraps View transition and matrix methods in calls that tolerate their absence. Each wrapper
 * tries the method and, if the runtime throws NoSuchMethodError, clears a shared flag so that
 * later calls from any instance skip it. The flags live in the companion object and are never set
 * back to true, so one failure turns that operation off for the rest of the process. On API 28,
 * transition visibility goes to the superclass implementation instead.
 */
package app.ui.transition

import android.graphics.Matrix
import android.os.Build
import android.view.View
import viewcompat.ImageSizes

open class ViewUtilsBase : ImageSizes() {
    override fun setTransitionVisibility(view: View?, visibility: Int) {
        // API 28 defers to the superclass and skips both the direct call and the flag.
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(view, visibility)
        } else if (setTransitionVisibilityAvailable) {
            try {
                view!!.setTransitionVisibility(visibility)
            } catch (e: NoSuchMethodError) {
                setTransitionVisibilityAvailable = false
            }
        }
    }

    open fun setLeftTopRightBottom(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        if (setLeftTopRightBottomAvailable) {
            try {
                view!!.setLeftTopRightBottom(left, top, right, bottom)
            } catch (e: NoSuchMethodError) {
                setLeftTopRightBottomAvailable = false
            }
        }
    }

    open fun transformMatrixToGlobal(view: View?, matrix: Matrix) {
        if (transformToGlobalAvailable) {
            try {
                view!!.transformMatrixToGlobal(matrix)
            } catch (e: NoSuchMethodError) {
                transformToGlobalAvailable = false
            }
        }
    }

    open fun transformMatrixToLocal(view: View?, matrix: Matrix) {
        if (transformToLocalAvailable) {
            try {
                view!!.transformMatrixToLocal(matrix)
            } catch (e: NoSuchMethodError) {
                transformToLocalAvailable = false
            }
        }
    }

    companion object {
        @JvmField
        var transformToGlobalAvailable = true

        @JvmField
        var transformToLocalAvailable = true

        @JvmField
        var setLeftTopRightBottomAvailable = true

        @JvmField
        var setTransitionVisibilityAvailable = true
    }
}
