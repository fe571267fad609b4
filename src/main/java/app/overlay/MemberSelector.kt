package app.overlay

import app.paint.Bullet

/**
 * Sort keys for bullets: whether a bullet has an anchor, then its anchor value, then its focus value.
 */
class MemberSelector(@JvmField val kind: Int) : (Bullet) -> Comparable<*>? {
    override fun invoke(bullet: Bullet): Comparable<*>? {
        return when (kind) {
            // Unanchored bullets give null, and compareBy puts null before any value, so bullets
            // without an anchor sort and draw first.
            0 -> if (bullet.anchor != null) 1 else null
            1 -> bullet.anchorValue
            else -> bullet.focusValue
        }
    }

    companion object {
        @JvmField val HAS_ANCHOR: MemberSelector = MemberSelector(0)
        @JvmField val ANCHOR_VALUE: MemberSelector = MemberSelector(1)
        @JvmField val FOCUS_VALUE: MemberSelector = MemberSelector(2)
    }
}
