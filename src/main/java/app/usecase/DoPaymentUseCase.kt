/*
 * Forwards the end point and request unchanged to PaymentRepository.createPayment and returns its
 * ApiResult as is.
 */
package app.usecase

import api.result.ApiResult
import app.network.PaymentRepository
import app.model.PaymentResponse
import net.lordenix.payments.data.remote.request.PaymentRequestModel
import javax.inject.Inject

/** Sends a payment. */
class DoPaymentUseCase @Inject constructor(private val repository: PaymentRepository) {
    /**
     * Suspends, so callers need a coroutine.
     */
    suspend fun execute(endPoint: String, request: PaymentRequestModel): ApiResult<PaymentResponse> =
        repository.createPayment(endPoint, request)
}
