/*
 * Models a payment request for JSON mapping, with nested types for the billing contact, the
 * payer's name and the tender details. Every class implements Serializable, so the whole object
 * tree can go through Java serialization.
 */
package payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentRequestModelBackup(
    @SerializedName("merchantId") val merchantId: String,
    @SerializedName("userType") val userType: Int,
    @SerializedName("operationType") val operationType: Int,
    @SerializedName("transactionOrigin") val transactionOrigin: Int,
    @SerializedName("processMethod") val processMethod: Int,
    @SerializedName("sourceType") val sourceType: Int,
    @SerializedName("billingContact") val billingContact: BillingContact,
    @SerializedName("tenderInfoDeprecated") val tenderInfo: TenderInfo,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("paymentToken") val paymentToken: String,
    @SerializedName("encryptedTenderInfo") val encryptedTenderInfo: String = "",
) :Serializable{
    /**
     * BillingName nests under the JSON key name and must stay Serializable, as this class holds
     * it.
     */
    data class BillingContact(
        @SerializedName("name") val billingName: BillingName,
        @SerializedName("phone") val phone: String,
        @SerializedName("email") val email: String
    ):Serializable {
        data class BillingName(
            @SerializedName("title") val title: String,
            @SerializedName("firstName") val firstName: String,
            @SerializedName("middleName") val middleName: String,
            @SerializedName("lastName") val lastName: String
        ):Serializable
    }

    /**
     * Only amount lacks a default, so a tender can be built from an amount alone; paymentCode maps
     * to the capitalised key PaymentCode.
     */
    data class TenderInfo(
        @SerializedName("cardNumber") val cardNumber: String="",
        @SerializedName("expiryMonth") val expiryMonth: String="",
        @SerializedName("expiryYear") val expiryYear: String="",
        @SerializedName("cvv") val cvv: String="",
        @SerializedName("cardHolderName") val cardHolderName: String="",
        @SerializedName("createAccountToken") val createAccountToken: Boolean=false,
        @SerializedName("amount") val amount: String,
        @SerializedName("taxAmount") val taxAmount: Int=0,
        @SerializedName("discountAmount") val discountAmount: Int=0,
        @SerializedName("PaymentCode") val paymentCode: String="",
        @SerializedName("upiId") val upiId: String="",
        @SerializedName("walletProvider") val walletProvider: String=""
    ):Serializable
}
