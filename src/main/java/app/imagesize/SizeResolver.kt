package app.imagesize

/** Works out the size an image request loads at. */
interface SizeResolver {
    suspend fun size(): Size
}
