package app.usecase

import api.result.ApiResult
import app.network.PaymentRepository
import app.model.ValidateUpiResponseModel
import javax.inject.Inject

/** Asks the server whether a UPI id is valid. */
class ValidateUPIUseCase @Inject constructor(private val repository: PaymentRepository) {
    suspend fun validateUpi(endPoint: String): ApiResult<ValidateUpiResponseModel> =
        repository.validateUpi(endPoint)
}
