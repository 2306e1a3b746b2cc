/*
 * Holds one tender's card, UPI, wallet or account-token details and amounts, mapped to JSON keys
 * by Gson and Java-Serializable.
 */
package payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only amount has no default and must be given; all other fields default to empty, false or zero.
 * PaymentCode's JSON key starts uppercase, unlike the others.
 */
data class TenderInfo(
    @SerializedName("cardNumber")
    val cardNumber: String = "",
    @SerializedName("expiryMonth")
    val expiryMonth: String = "",
    @SerializedName("expiryYear")
    val expiryYear: String = "",
    @SerializedName("cvv")
    val cvv: String = "",
    @SerializedName("cardHolderName")
    val cardHolderName: String = "",
    @SerializedName("createAccountToken")
    val createAccountToken: Boolean = false,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("taxAmount")
    val taxAmount: Int = 0,
    @SerializedName("discountAmount")
    val discountAmount: Int = 0,
    @SerializedName("PaymentCode")
    val paymentCode: String = "",
    @SerializedName("upiId")
    val upiId: String = "",
    @SerializedName("walletProvider")
    val walletProvider: String = "",
    @SerializedName("accountToken")
    val accountToken: String = ""
):Serializable
