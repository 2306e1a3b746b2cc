package app.usecase

import api.result.ApiResult
import app.network.PaymentRepository
import app.model.SdkEndPointsResponseModel
import javax.inject.Inject

/** Fetches the SDK end points for the merchant's key pair. */
class GetSdkEndPointsUseCase @Inject constructor(private val repository: PaymentRepository) {
    suspend fun getSdkEndPoints(xSecretKey: String, xAccessKey: String): ApiResult<SdkEndPointsResponseModel> =
        repository.getSdkEndPoints(xSecretKey, xAccessKey)
}
