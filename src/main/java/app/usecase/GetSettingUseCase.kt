/*
 * Passes the end point and request straight to PaymentRepository.getSettings and returns its
 * ApiResult.
 */
package app.usecase

import api.result.ApiResult
import app.network.PaymentRepository
import app.model.SettingResponse
import payment.SettingRequestModel
import javax.inject.Inject

/** Fetches the merchant's settings. */
class GetSettingUseCase @Inject constructor(private val repository: PaymentRepository) {
    /**
     * Adds no caching, so each call reaches the repository again.
     */
    suspend fun getSetting(endPoint: String, request: SettingRequestModel): ApiResult<SettingResponse> =
        repository.getSettings(endPoint, request)
}
