/*
 * Gson request body pairing an integer payment form type with a token.
 */
package payment

import com.google.gson.annotations.SerializedName

data class SettingRequestModel(
    @SerializedName("PaymentFormType")
    val paymentFormType: Int,
    @SerializedName("Token")
    val token: String
)
