package net.lordenix.payments.domain.service

/** Receives the payment's result with its details; implemented by the app. */
interface PaymentResultWithDataListener {
    fun onSuccess(data: PaymentResultData)
    fun onFailure(message: String)
}
