package app.home.feed2

import androidx.recyclerview.widget.RecyclerView

/** The RecyclerView pool the home tabs' card grids share, so switching tabs reuses card views. */
class RecyclerPools {
    val sharedPool = RecyclerView.RecycledViewPool()
}
