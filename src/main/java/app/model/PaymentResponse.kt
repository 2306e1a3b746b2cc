/*
 * Holds a payment result parsed by Gson, including its status fields and redirect details.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Gson ignores Kotlin nullability, so a key missing from the JSON, such as redirectUrl, leaves
 * null in a String property.
 */
data class PaymentResponse(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("orderAmount") val orderAmount: Double,
    @SerializedName("transactionStatus") val transactionStatus: Int,
    @SerializedName("isError") val isError: Boolean,
    @SerializedName("responseCode") val responseCode: String,
    @SerializedName("responseMessage") val responseMessage: String,
    @SerializedName("paymentId") val paymentId: String,
    @SerializedName("approvalCode") val approvalCode: String,
    @SerializedName("paymentMode") val paymentMode: String,
    @SerializedName("transactionTime") val transactionTime: String,
    @SerializedName("isRedirect") val isRedirect: Boolean,
    @SerializedName("redirectUrl") val redirectUrl: String
)
