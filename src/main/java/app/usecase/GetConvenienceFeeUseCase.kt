/*
 * Forwards all four arguments in order to PaymentRepository.getConvenienceFee and returns its
 * ApiResult unchanged.
 */
package app.usecase

import api.result.ApiResult
import app.network.PaymentRepository
import app.model.ConvenienceFeeResponse
import payment.ConvenienceFeeRequestModel
import javax.inject.Inject

/** Fetches the convenience fee of a payment method. */
class GetConvenienceFeeUseCase @Inject constructor(private val repository: PaymentRepository) {
    /**
     * channelType alone may be null; it is passed through as given.
     */
    suspend fun getConvenienceFee(
        endPoint: String,
        processMethod: String,
        request: ConvenienceFeeRequestModel,
        channelType: String?
    ): ApiResult<ConvenienceFeeResponse> =
        repository.getConvenienceFee(endPoint, processMethod, request, channelType)
}
