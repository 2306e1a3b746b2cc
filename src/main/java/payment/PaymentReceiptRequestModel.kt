/*
 * Builds the body for getPaymentReceipt; all three fields are required and use capitalized JSON
 * keys.
 */
package payment

import com.google.gson.annotations.SerializedName

data class PaymentReceiptRequestModel(
    @SerializedName("PaymentFormType")
    val paymentFormType: Int,
    @SerializedName("Token")
    val token: String,
    @SerializedName("TransactionId")
    val transactionId: String
)
