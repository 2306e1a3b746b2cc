/*
 * Holds a parsed server error body and turns it into one line of text for the user.
 */
package app.model

import android.content.Context
import app.common.PaymentHelper
import com.google.gson.annotations.SerializedName
import net.lordenix.payments.R

/**
 * statusCode has no annotation, so Gson reads it from a statusCode key. It is a var, so callers
 * can also set it after parsing.
 */
data class ErrorResponse (
    var statusCode: Int,

    @SerializedName("message")
    val message: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("errors")
    val errors: List<ErrorResponse.Error>?,
)
{
    data class Error(
        @SerializedName("field")
        val errorField: String?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("description")
        val description: String?,
    )

    /**
     * Uses the first non-blank of description, then the helper's mapping of message, then a
     * generic string. Example: description is blank, message is "Timeout", the helper returns null
     * and statusCode is 504, so the result is "Timeout (504)".
     */
    fun toUserMessage(context: Context): String {

        return if(!description.isNullOrBlank()) {
            description
        } else if(!message.isNullOrBlank()) {
            (PaymentHelper.getErrorMessage(message) ?: "$message (${statusCode})")
        } else {
            "${context.getString(R.string.str_ap_error_with_the_application)} (${statusCode})"
        }

    }

}
