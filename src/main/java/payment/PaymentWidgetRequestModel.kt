/*
 * Holds a token and a data string, keyed token and data in JSON.
 */
package payment

import com.google.gson.annotations.SerializedName

data class PaymentWidgetRequestModel (
    @SerializedName("token") val token: String,
    @SerializedName("data") val requestData: String,
        )
