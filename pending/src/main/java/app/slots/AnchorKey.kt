/*
 * Lets an anchor paired with an integer location act as a value key, equal only when both parts
 * are equal.
 */
package app.slots

import androidx.compose.runtime.SourceInformationGroupPath as TabsContent

class AnchorKey(val anchor: TabsContent, val loc: Int) : TabsContent(0) {
    override fun equals(other: Any?): Boolean {
        if (other is AnchorKey) {
            return other.anchor == anchor && other.loc == loc
        }
        return false
    }

    override fun hashCode(): Int {
        return (anchor.hashCode()) + loc * 31
    }
}
