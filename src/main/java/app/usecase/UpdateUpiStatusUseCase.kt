/*
 * Forwards the end point and request to PaymentRepository.updateUpiStatus and returns its
 * ApiResult unchanged.
 */
package app.usecase

import api.result.ApiResult
import app.network.PaymentRepository
import app.model.UpdateUpiStatusResponseModel
import payment.UpdateUpiStatusRequestModel
import javax.inject.Inject

/** Updates the status of a UPI payment. */
class UpdateUpiStatusUseCase @Inject constructor(private val repository: PaymentRepository) {
    /**
     * Suspends; each call is forwarded once, with no retry here.
     */
    suspend fun execute(endPoint: String, request: UpdateUpiStatusRequestModel): ApiResult<UpdateUpiStatusResponseModel> =
        repository.updateUpiStatus(endPoint, request)
}
