package app.ui.login

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.SettingsDataStore
import com.dalnedex.app.data.model.response.TvPollData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * TV QR login: asks the passport for a code, shows it as a QR bitmap and polls until the phone
 * confirms (waiting, scanned, expired on the way). On success the session cookies are already in
 * ApiClient's cookie jar; the access token is stored and the account saved with its nav data.
 */
class LoginViewModel(application: Application) : AndroidViewModel(application) {
    private val _uiState = MutableStateFlow(TvLoginUiState())
    val uiState: StateFlow<TvLoginUiState> = _uiState.asStateFlow()

    private var pollJob: Job? = null

    /** Starts once per screen entry; a login already running is left alone. */
    fun startLogin() {
        if (pollJob?.isActive == true) return
        refreshQrCode()
    }

    /** Drops the current code and its polling, and asks for a new one. */
    fun refreshQrCode() {
        pollJob?.cancel()
        // The old bitmap stays until the new one arrives.
        _uiState.update {
            it.copy(isLoading = true, statusText = "正在获取二维码...", errorMessage = null, isScanned = false, isSuccess = false)
        }
        pollJob = viewModelScope.launch {
            try {
                val response = ApiClient.api.getTvQrCode()
                val data = response.data
                if (response.code != 0 || data == null || data.authCode.isEmpty()) {
                    _uiState.update { it.copy(isLoading = false, errorMessage = "获取二维码失败: ${response.message}") }
                    return@launch
                }
                val bitmap = withContext(Dispatchers.Default) { QrCodeEncoder.encode(data.url, QR_SIZE) }
                _uiState.update {
                    it.copy(isLoading = false, qrBitmap = bitmap, statusText = "请使用手机扫描二维码登录")
                }
                poll(data.authCode)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, errorMessage = "网络错误: ${e.message}") }
            }
        }
    }

    fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    private suspend fun poll(authCode: String) {
        while (true) {
            delay(POLL_INTERVAL_MS)
            val response = ApiClient.api.pollTvQrCode(authCode)
            when (response.code) {
                0 -> {
                    onConfirmed(response.data)
                    return
                }
                CODE_WAITING -> Unit
                CODE_SCANNED -> _uiState.update { it.copy(isScanned = true, statusText = "已扫码，请在手机上确认登录") }
                CODE_EXPIRED -> {
                    _uiState.update { it.copy(isScanned = false, errorMessage = "二维码已过期，请刷新") }
                    return
                }
                else -> {
                    _uiState.update { it.copy(errorMessage = "登录失败: ${response.message}") }
                    return
                }
            }
        }
    }

    private suspend fun onConfirmed(data: TvPollData?) {
        val context = getApplication<Application>()
        val token = data?.accessToken
        if (!token.isNullOrEmpty()) {
            AccountStore.accessToken = token
            SettingsDataStore.get(context).edit { it[AccountStore.valueKey] = token }
        }
        // The session cookie the poll set is kept where a restart (AccountStore.restore) reads it back.
        AccountStore.sessData?.let { sessData -> SettingsDataStore.get(context).edit { it[AccountStore.sessdataKey] = sessData } }
        // The account is saved with the nav data of the new session.
        val nav = ApiClient.api.getNavInfo().data
        if (nav != null && nav.isLogin) {
            AccountStore.saveAccount(context, nav)
        }
        _uiState.update { it.copy(statusText = "登录成功", errorMessage = null, isSuccess = true) }
    }

    private companion object {
        const val POLL_INTERVAL_MS = 2000L
        const val QR_SIZE = 600
        const val CODE_WAITING = 86039
        const val CODE_SCANNED = 86090
        const val CODE_EXPIRED = 86038
    }
}
