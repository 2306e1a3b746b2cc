/*
 * Forwards the end point and request to PaymentRepository.getPaymentReceipt and returns its
 * ApiResult unchanged.
 */
package app.usecase

import api.result.ApiResult
import app.network.PaymentRepository
import net.lordenix.payments.data.remote.response.PaymentReceiptResponseModel
import payment.PaymentReceiptRequestModel
import javax.inject.Inject

/** Fetches the receipt of a payment. */
class GetPaymentReceiptUseCase @Inject constructor(private val repository: PaymentRepository) {
    /**
     * Suspends until the repository call completes; call it from a coroutine.
     */
    suspend fun execute(endPoint: String, request: PaymentReceiptRequestModel): ApiResult<PaymentReceiptResponseModel> =
        repository.getPaymentReceipt(endPoint, request)
}
