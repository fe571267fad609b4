package i9

import android.net.Uri
import coil.key.Keyer
import coil.request.Options

internal class c_2 : Keyer<Any> {
    override fun key(data: Any, imageLoader: Options): String {
        // The cast is unchecked, so any data that is not a Uri throws ClassCastException.
        val uri = data as Uri
        return if (uri.scheme == "android.resource") {
            // Resource URIs can resolve differently in night mode, so the night-mode bits are part of the key.
            val uiMode = imageLoader.context.resources.configuration.uiMode and 0x30
            "$uri-${uiMode}"
        } else {
            // Other schemes use the plain URI string as the key.
            uri.toString()
        }
    }
}
