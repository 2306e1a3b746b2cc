/*
 * Gson request body pairing a domain name with key data, both required.
 */
package payment

import com.google.gson.annotations.SerializedName

data class WidgetTokenRequestModel(
    @SerializedName("DomainName")
    val domainName: String,
    @SerializedName("KeyData")
    val keyData: String
)
