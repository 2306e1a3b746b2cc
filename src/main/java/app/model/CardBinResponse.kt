package app.model

import com.google.gson.annotations.SerializedName

/** Whether the server supports a card by its first digits. */
data class CardBinResponse(
    @SerializedName("isValid") val isValid: Boolean
)
