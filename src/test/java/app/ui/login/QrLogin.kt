package app.ui.login

import app.network.ApiClient
import app.network.ApiHosts
import app.network.RetrofitServiceFactory
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.TvPollResponse
import okhttp3.FormBody
import okhttp3.Request

/** Logs in on the API stand-in as the TV QR login does: an auth code, polled until confirmed; the token is kept. */
fun logInByQr() {
    fun tvPassport(path: String, vararg fields: Pair<String, String>): String {
        val form = FormBody.Builder().apply { fields.forEach { (name, value) -> add(name, value) } }.build()
        return ApiClient.okHttpClient().newCall(Request.Builder().url(ApiHosts.PASSPORT + path).post(form).build())
            .execute().use { it.body!!.string() }
    }
    val code = Regex("\"auth_code\":\"(\\w+)\"").find(tvPassport("x/passport-tv-login/qrcode/auth_code", "local_id" to "0"))!!
        .groupValues[1]
    val poll = (1..3).map {
        RetrofitServiceFactory.json.decodeFromString(TvPollResponse.serializer(),
            tvPassport("x/passport-tv-login/qrcode/poll", "auth_code" to code, "local_id" to "0"))
    }.last()
    AccountStore.accessToken = poll.data!!.accessToken
}
