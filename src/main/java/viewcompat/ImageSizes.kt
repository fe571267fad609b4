package viewcompat

import android.view.View
import java.lang.reflect.Field

/**
 * Base of the transition view helpers: transition alpha through the View methods while they
 * exist (plain alpha after the first NoSuchMethodError), and transition visibility by writing the
 * visibility bits of View's view flags.
 */
open class ImageSizes {
    open fun setTransitionAlpha(view: View?, alpha: Float) {
        if (tryTransitionAlpha) {
            try {
                view!!.transitionAlpha = alpha
                return
            } catch (e: NoSuchMethodError) {
                tryTransitionAlpha = false
            }
        }
        view!!.alpha = alpha
    }

    open fun getTransitionAlpha(view: View): Float {
        if (tryTransitionAlpha) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                tryTransitionAlpha = false
            }
        }
        return view.alpha
    }

    open fun setTransitionVisibility(view: View?, visibility: Int) {
        if (!viewFlagsFieldFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                field.isAccessible = true
                viewFlagsField = field
            } catch (e: NoSuchFieldException) {
            }
            viewFlagsFieldFetched = true
        }
        val field = viewFlagsField ?: return
        try {
            val viewFlags = field.getInt(view)
            field.setInt(view, (viewFlags and VISIBILITY_MASK.inv()) or visibility)
        } catch (e: IllegalAccessException) {
        }
    }

    companion object {
        private const val VISIBILITY_MASK = 0x0000000C

        @JvmField
        var tryTransitionAlpha = true

        private var viewFlagsField: Field? = null
        private var viewFlagsFieldFetched = false
    }
}
