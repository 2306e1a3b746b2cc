/*
 * Builds Retrofit services whose OkHttp client stamps a sourceinfo header on every request, and
 * turns their Sandwich ApiResponse results into ApiResult values. A service from createApi returns
 * ApiResponse directly, so a caller passes that suspending call to safeApiCall. HTTP error bodies
 * are decoded by parseErrorBody into ErrorResponse.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.coroutines.CoroutinesResponseCallAdapterFactory
import api.result.ApiResult
import app.common.PaymentHelper
import app.model.ErrorResponse
import app.config.DebugFlags
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

abstract class NetworkApiBase {

    /**
     * Success keeps the whole ApiResponse. An HTTP error becomes Error with the status code and
     * the decoded body. A failure with no HTTP response, such as a timeout, becomes
     * NetworkException.
     */
    suspend fun <T> safeApiCall(
        apiResponse: suspend () -> ApiResponse<T>
    ): ApiResult<T> {
        return when (val response = apiResponse()) {

            is ApiResponse.Success -> {
                ApiResult.Success(response)
            }

            is ApiResponse.Failure.Error -> {
                ApiResult.Error(
                    response.statusCode.code,
                    parseErrorBody(response.errorBody, response.statusCode.code)
                )
            }

            is ApiResponse.Failure.Exception -> {
                ApiResult.NetworkException(
                    response.exception
                )
            }

        }
    }

    fun <Api> createApi(api: Class<Api>): Api {
        // callTimeout caps the whole call at 30 seconds, so a slow read cannot stretch a request
        // past that even though each read stays within its own limit.
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(::addSourceHeader)

        // This interceptor is added after the header one, so the logged request already shows
        // sourceinfo. Full bodies are logged only when debug is enabled.
        if (DebugFlags.isDebugEnabled())
            clientBuilder.addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })

        // The base URL is read on each createApi call, so a change takes effect only for services
        // built afterwards.
        return Retrofit.Builder()
            .baseUrl(PaymentHelper.getBaseUrl())
            .client(clientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutinesResponseCallAdapterFactory.create())
            .build()
            .create(api)
    }

    fun parseErrorBody(errorBody: ResponseBody?, statusCode: Int): ErrorResponse {
        // string() consumes the body, so it can be read only once. A null body is treated as
        // empty.
        val bodyAsString = errorBody?.string() ?: ""
        return if (bodyAsString.isNotBlank()) {
            // The HTTP status overwrites any statusCode parsed from the JSON. A body that is not
            // JSON, such as a gateway's error page, yields an error carrying only the status code.
            try {
                Gson().fromJson(bodyAsString, ErrorResponse::class.java).apply {
                    this.statusCode = statusCode
                }
            } catch (e: JsonParseException) {
                ErrorResponse(statusCode, null, null, null)
            }
        } else {
            ErrorResponse(statusCode, null, null, null)
        }
    }

    companion object {

        /**
         * addHeader appends and does not replace, so a request that already has sourceinfo carries
         * both values. The header value is fetched again for each request.
         */
        fun addSourceHeader(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request().newBuilder()
                    .addHeader(
                        "sourceinfo", PaymentHelper.getSourceInfoJson()
                    )
                    .build()
            )
        }

    }

}
