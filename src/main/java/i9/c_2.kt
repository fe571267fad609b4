package i9

import android.net.Uri
import coil.key.Keyer as b_2
import coil.request.Options as n_2

internal class c_2 : b_2<Any> {
    override fun key(data: Any, imageLoader: n_2): String {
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
