/*
 * Gson-mapped response pairing an integer status with a UPI id string.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ValidateUpiResponseModel(
    @SerializedName("status") val status: Int,
    @SerializedName("upiId") val upiId: String

)
