/*
 * Passes the end point to PaymentRepository.getTransactionStatus and returns its ApiResult
 * unchanged.
 */
package app.usecase

import api.result.ApiResult
import app.network.PaymentRepository
import app.model.TransactionStatusResponse
import javax.inject.Inject

/** Fetches the status of a transaction. */
class GetTransactionStatusUseCase @Inject constructor(private val repository: PaymentRepository) {
    /**
     * Takes only an end point and passes nothing else on.
     */
    suspend fun execute(endPoint: String): ApiResult<TransactionStatusResponse> =
        repository.getTransactionStatus(endPoint)
}
