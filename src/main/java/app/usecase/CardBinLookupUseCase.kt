package app.usecase

import api.result.ApiResult
import app.network.PaymentRepository
import app.model.CardBinResponse
import javax.inject.Inject

/** Asks the server whether it supports a card by its first digits. */
class CardBinLookupUseCase @Inject constructor(private val repository: PaymentRepository) {
    suspend fun getCardBin(endPoint: String, binNumber: String): ApiResult<CardBinResponse> =
        repository.cardBinLookup(endPoint, binNumber)
}
