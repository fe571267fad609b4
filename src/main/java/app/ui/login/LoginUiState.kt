/*
 * Holds the login screen's state; the defaults describe the loading phase before any QR code
 * arrives.
 */
package app.ui.login

import android.graphics.Bitmap

data class TvLoginUiState(
    val isLoading: Boolean = true,
    val qrBitmap: Bitmap? = null,
    val statusText: String = "正在获取二维码...",
    val errorMessage: String? = null,
    val isScanned: Boolean = false,
    val isSuccess: Boolean = false,
)
