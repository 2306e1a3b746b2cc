/*
 * Builds the JSON body for PaymentApi.getConvenienceFee; only amount is required. With default
 * Gson settings, null channelType and cardCategory are dropped, while blank strings are sent as
 * empty values.
 */
package payment

import com.google.gson.annotations.SerializedName

data class ConvenienceFeeRequestModel(
    @SerializedName("paymentCode")
    val paymentCode: String = "",
    @SerializedName("cardNumber")
    val cardNumber: String = "",
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("walletProvider")
    val walletProvider: String = "",
    @SerializedName("cardType")
    val cardType: String = "",
    @SerializedName("channelType")
    val channelType: Int? = null,
    @SerializedName("cardCategory")
    val cardCategory: Int? = null,
)
