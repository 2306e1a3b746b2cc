/*
 * Gson request body pairing a customer's id with their customer token.
 */
package payment

import com.google.gson.annotations.SerializedName

data class BankAccountRequest(
    @SerializedName("customerId") val customerId: String,
    @SerializedName("customerToken") val customerToken: String
)
