package app.tvfocus

/** Something that can be dismissed; [dismiss] says whether it was. */
interface Dismissible {
    fun dismiss(): Boolean
}
