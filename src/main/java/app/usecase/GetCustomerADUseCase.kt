/*
 * Hands the request to PaymentRepository.getCustomerAccountDetail and returns its ApiResult
 * unchanged.
 */
package app.usecase

import api.result.ApiResult
import app.network.PaymentRepository
import app.model.CustomerAdResponse
import payment.BankAccountRequest
import javax.inject.Inject

/** Fetches the customer's saved accounts. */
class GetCustomerADUseCase @Inject constructor(private val repository: PaymentRepository) {
    /**
     * Unlike most use cases here it takes no end point; only the request is passed on.
     */
    suspend fun getCustomerAd(request: BankAccountRequest): ApiResult<CustomerAdResponse> =
        repository.getCustomerAccountDetail(request)
}
