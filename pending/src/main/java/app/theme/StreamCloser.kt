package app.theme

/**
 * Closes holder.a; the size and direction arguments are ignored.
 */
object StreamCloser : (u1.i_2, t1.e_2, k3.n_2) -> Unit {

    override fun invoke(holder: u1.i_2, size: t1.e_2, direction: k3.n_2) {
        holder.a.close()
    }
}
