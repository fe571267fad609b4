/*
 * Calls the View transition and matrix methods directly, without the availability flags and
 * NoSuchMethodError catches that the base class uses. Every override except getTransitionAlpha
 * asserts its view with !!, so a null view throws there.
 */
package app.ui.transition

import android.graphics.Matrix
import android.view.View

class ViewUtilsApi29 : ViewUtilsBase() {
    public override fun setTransitionAlpha(view: View?, alpha: Float) {
        view!!.transitionAlpha = alpha
    }

    public override fun setTransitionVisibility(view: View?, visibility: Int) {
        view!!.setTransitionVisibility(visibility)
    }

    public override fun setLeftTopRightBottom(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        view!!.setLeftTopRightBottom(left, top, right, bottom)
    }

    public override fun transformMatrixToGlobal(view: View?, matrix: Matrix) {
        view!!.transformMatrixToGlobal(matrix)
    }

    public override fun transformMatrixToLocal(view: View?, matrix: Matrix) {
        view!!.transformMatrixToLocal(matrix)
    }

    public override fun getTransitionAlpha(view: View): Float {
        return view.transitionAlpha
    }
}
