/*
 * Represents an API call's outcome as one of three sealed cases (success, error response or thrown
 * exception), so a when expression can cover all of them.
 */
package api.result

import app.model.ErrorResponse
import com.skydoves.sandwich.ApiResponse

sealed class ApiResult<out T> {
    data class Success<T>(
        val success: ApiResponse.Success<T>,
    ) : ApiResult<T>() {

        /**
         * Both values are read from the wrapped response once, when this Success is built.
         */
        val statusCode: Int = success.statusCode.code
        val data: T = success.data
    }

    /**
     * statusCode is 0 unless the caller passes one.
     */
    data class Error<out T>(
        val statusCode: Int = 0,
        val errorModel: ErrorResponse,
    ) : ApiResult<T>()

    data class NetworkException<out T>(
        val exception: Throwable
    ) : ApiResult<T>()
}
