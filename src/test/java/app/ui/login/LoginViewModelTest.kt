package app.ui.login

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.account.ui.serving
import app.home.feed2.click
import app.home.feed2.screenText
import app.home.feed2.settle
import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.SessionSwitcher
import com.dalnedex.app.core.store.TokenStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginViewModelTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    private suspend fun historyCode() = ApiClient.api.getHistoryList(20, 0, 0, "archive").code

    @Test
    fun qrLoginStoresTheSessionThenSignOutClearsItAndSwitchingRestoresIt() = runTest {
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        ApiClient.appContext = app
        ApiClient.reset()
        assertEquals(-101, historyCode())

        val viewModel = LoginViewModel(app)
        val seen = mutableListOf<String>()
        backgroundScope.launch {
            viewModel.uiState.collect {
                seen += when {
                    it.isSuccess -> "confirmed"
                    it.isScanned -> "scanned"
                    it.qrBitmap != null -> "waiting"
                    else -> "loading"
                }
            }
        }
        viewModel.startLogin()
        viewModel.uiState.first { it.isSuccess }
        viewModel.stopPolling()
        runCurrent()
        assertEquals(listOf("loading", "waiting", "scanned", "confirmed"), seen.distinct())
        assertNotNull(viewModel.uiState.value.qrBitmap)

        // The session: cookies in the jar, the TV access token, the saved account.
        val cookies = ApiClient.okHttpClient().cookieJar.loadForRequest(ApiHosts.API.toHttpUrl()).map { it.name }
        assertTrue(cookies.containsAll(listOf("SESSDATA", "bili_jct", "DedeUserID")))
        assertFalse(AccountStore.accessToken.isNullOrEmpty())
        val mid = AccountStore.getActiveMid(app)!!
        assertEquals(listOf(mid), AccountStore.getSessions(app).map { it.mid })
        assertEquals(0, historyCode())

        // A restart reads the login back, and the profile then saves the account again with it.
        AccountStore.sessData = null
        AccountStore.accessToken = null
        AccountStore.restore(app)
        AccountStore.saveAccount(app, ApiClient.api.getNavInfo().data!!)

        // Sign-out as the profile screen does it: the marker, the tokens and the cookies go.
        app.getSharedPreferences("multi_account_sessions", 0).edit().remove("active_mid").apply()
        ApiClient.reset()
        TokenStore.clear(app)
        ApiClient.reset()
        assertNull(AccountStore.accessToken)
        assertEquals(-101, historyCode())

        // Switching to the saved account brings its session back.
        assertTrue(SessionSwitcher.switchAccount(app, mid))
        assertEquals(mid, AccountStore.getActiveMid(app))
        assertFalse(AccountStore.accessToken.isNullOrEmpty())
        assertEquals(0, historyCode())

        // Signed out again, the next entry asks for a new code and a second login completes.
        TokenStore.clear(app)
        ApiClient.reset()
        assertEquals(-101, historyCode())
        viewModel.startLogin()
        assertFalse(viewModel.uiState.value.isSuccess)
        viewModel.uiState.first { it.isSuccess }
        viewModel.stopPolling()
        assertEquals(0, historyCode())
    }

    @Test
    fun anExpiredCodeAsksForARefresh() = runTest {
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        // The passport hands out a code, then answers every poll with 86038.
        var calls = 0
        serving({ if (calls++ == 0) """{"code":0,"data":{"url":"http://127.0.0.1/qr","auth_code":"c1"}}""" else """{"code":86038,"message":"x"}""" }) {
            // The login screen asks for the code itself.
            val viewModel = LoginViewModel(RuntimeEnvironment.getApplication())
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent { LoginScreen({}, focusRequester = null, onButtonFocused = {}, viewModel = viewModel) }
            settle(activity) { true }
            assertEquals("二维码已过期，请刷新", viewModel.uiState.first { it.errorMessage != null }.errorMessage)
            // Its 刷新二维码 asks for a new one, which the passport here answers with 86038.
            click(activity, "\u5237\u65b0\u4e8c\u7ef4\u7801")
            assertEquals("\u83b7\u53d6\u4e8c\u7ef4\u7801\u5931\u8d25: x", viewModel.uiState.first { it.errorMessage != null }.errorMessage)
        }
        // A code refused by the passport (-412): the card stops loading and says why.
        serving({ """{"code":-412,"message":"请求被拦截"}""" }) {
            val refused = LoginViewModel(RuntimeEnvironment.getApplication())
            val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            screen.setContent { LoginScreen({}, focusRequester = null, onButtonFocused = {}, viewModel = refused) }
            settle(screen) { true }
            val reason = "\u83b7\u53d6\u4e8c\u7ef4\u7801\u5931\u8d25: \u8bf7\u6c42\u88ab\u62e6\u622a"
            assertEquals(reason to false, refused.uiState.first { it.errorMessage != null }.let { it.errorMessage to it.isLoading })
            // The screen's card says 二维码加载失败, with the reason under it.
            settle(screen) { "\u4e8c\u7ef4\u7801\u52a0\u8f7d\u5931\u8d25" in screenText(screen) }
            assertTrue(screenText(screen).toString(), screenText(screen).containsAll(listOf("\u4e8c\u7ef4\u7801\u52a0\u8f7d\u5931\u8d25", reason)))
        }
        // With no server on the port no code comes: the card shows 二维码加载失败, not 加载中... for good.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1/")
        val unreached = LoginViewModel(RuntimeEnvironment.getApplication())
        unreached.startLogin()
        assertFalse(unreached.uiState.first { it.errorMessage != null }.isLoading)
    }
}
