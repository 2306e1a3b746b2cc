/*
 * Gson request body reporting a merchant's UPI payment result; paymentResult is "SUCCESS" unless
 * the caller passes another.
 */
package payment

import com.google.gson.annotations.SerializedName

data class UpdateUpiStatusRequestModel(
    @SerializedName("merchantId")
    val merchantId: String,
    @SerializedName("paymentId")
    val paymentId: String,
    @SerializedName("paymentResult")
    val paymentResult: String = "SUCCESS"
)
