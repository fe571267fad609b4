/*
 * Builds Retrofit service implementations on a caller-supplied OkHttp client, decoding JSON with
 * one shared kotlinx.serialization Json setup.
 */
package app.network

import com.dalnedex.app.core.network.NetworkServiceFactory
import okhttp3.OkHttpClient
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

abstract class RetrofitServiceFactory : NetworkServiceFactory {
    companion object {
        /**
         * Unknown keys are ignored and lenient parsing accepts relaxed JSON such as unquoted
         * strings, so extra server fields don't break decoding.
         */
        val json = Json { ignoreUnknownKeys = true; isLenient = true }

        fun <T> createService(
            baseUrl: String,
            client: OkHttpClient,
            serviceClass: Class<T>
        ): T {
            val mediaType = "application/json".toMediaType()
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(json.asConverterFactory(mediaType))
                .build()
                .create(serviceClass)
        }
    }
}
