package net.lordenix.payments.domain.service

/** Receives the payment's result; implemented by the app. */
interface PaymentResultListener {
    fun onSuccess(orderId: String, transactionStatus: Int, transactionId: String)
    fun onFailure(message: String)
}
