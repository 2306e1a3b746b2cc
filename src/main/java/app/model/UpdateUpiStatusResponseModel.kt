/*
 * Gson-mapped response carrying only the responseUrl string sent by the server.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class UpdateUpiStatusResponseModel(
    @SerializedName("responseUrl") val responseUrl: String,
)
