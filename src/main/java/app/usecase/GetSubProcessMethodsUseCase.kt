package app.usecase

import api.result.ApiResult
import app.network.PaymentRepository
import app.model.SubProcessResponseModel
import javax.inject.Inject

/** Fetches the merchant's payment methods with their banks and wallets. */
class GetSubProcessMethodsUseCase @Inject constructor(private val repository: PaymentRepository) {
    suspend fun getSubProcessMethods(endPoint: String): ApiResult<List<SubProcessResponseModel>> =
        repository.getPaymentMethods(endPoint)
}
