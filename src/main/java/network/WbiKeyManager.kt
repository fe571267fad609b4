package network

import app.network.WbiSigner

/**
 * wbi signing for callers that hold the img and sub keys.
 */
object WbiKeyManager {
    fun encWbi(params: Map<String, String>, imgKey: String, subKey: String): Map<String, String> =
        WbiSigner.sign(params, imgKey, subKey)
}
