package net.lordenix.payments.domain.service

/** The details of a completed payment, taken from its receipt. */
data class PaymentResultData(
    val orderId: String,
    val transactionStatus: Int,
    val transactionId: String,
    val transactionDate: String,
    val referenceNo: String,
    val processMethod: Int,
    val reasonMessage: String,
    val cardType: String?,
    val cardNumber: String?,
    val cardHolderName: String?,
    val bankName: String?
)
