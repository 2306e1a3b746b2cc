/*
 * Carries one fee amount, which Gson reads from the convenienceFee key.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ConvenienceFeeResponse(
    @SerializedName("convenienceFee") val convenienceFee: Double
)
