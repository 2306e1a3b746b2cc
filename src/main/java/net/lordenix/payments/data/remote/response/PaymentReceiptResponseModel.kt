/*
 * Models a payment receipt from a remote service as a tree of immutable data classes. Gson maps
 * each JSON key to its property through @SerializedName, so a property can be renamed in Kotlin
 * without changing the wire format. @Parcelize generates the Parcelable code, which lets a whole
 * receipt travel in an Intent or Bundle. Every nested type is Parcelable too, because the parent
 * writes them into the same parcel. Gson fills fields by reflection and ignores Kotlin
 * nullability, so the non-null declarations hold only when the JSON carries those keys.
 */
package net.lordenix.payments.data.remote.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Top-level receipt. transactionStatus, channelType and processMethod stay raw integers with no
 * mapping here, so callers have to interpret them. billingContact, tenderInfo and result are
 * required nested objects, while invoice, PO, remarks and reason fields may be absent.
 */
@Parcelize
data class PaymentReceiptResponseModel(
    @SerializedName("transactionId") val transactionId: String,
    @SerializedName("transactionDate") val transactionDate: String,
    @SerializedName("invoiceNo") val invoiceNo: String?,
    @SerializedName("poNo") val poNo: String?,
    @SerializedName("referenceNo") val referenceNo: String,
    @SerializedName("remarks") val remarks: String?,
    @SerializedName("transactionStatus") val transactionStatus: Int,
    @SerializedName("channelType") val channelType: Int,
    @SerializedName("processMethod") val processMethod: Int,
    @SerializedName("billingContact") val billingContact: BillingContact,
    @SerializedName("mid") val mid: String,
    @SerializedName("supportEmail") val supportEmail: String,
    @SerializedName("supportPhone") val supportPhone: String,
    @SerializedName("tenderInfo") val tenderInfo: TenderInfo,
    @SerializedName("result") val result: Result,
    @SerializedName("isConvenienceFeeEnable") val isConvenienceFeeEnable: Boolean,
    @SerializedName("convenienceFeeDisplayName") val convenienceFeeDisplayName: String?,
    @SerializedName("reasonCode") val reasonCode: String?,
    @SerializedName("reasonMessage") val reasonMessage: String?
) : Parcelable {

    /**
     * Payer details. name, phone, email and address are declared non-null, and the remaining
     * contact fields are optional.
     */
    @Parcelize
    data class BillingContact(
        @SerializedName("name") val name: Name,
        @SerializedName("companyName") val companyName: String?,
        @SerializedName("department") val department: String?,
        @SerializedName("phone") val phone: String,
        @SerializedName("alternatePhone") val alternatePhone: String?,
        @SerializedName("mobile") val mobile: String?,
        @SerializedName("email") val email: String,
        @SerializedName("url") val url: String?,
        @SerializedName("address") val address: Address
    ) : Parcelable {
        /**
         * Every name part is nullable, so code that builds a display name must skip missing parts
         * rather than join them blindly.
         */
        @Parcelize
        data class Name(
            @SerializedName("title") val title: String?,
            @SerializedName("firstName") val firstName: String?,
            @SerializedName("middleName") val middleName: String?,
            @SerializedName("lastName") val lastName: String?
        ) : Parcelable

        /**
         * All address fields are nullable, so an address object can be present while every line in
         * it is empty.
         */
        @Parcelize
        data class Address(
            @SerializedName("addressLine1") val addressLine1: String?,
            @SerializedName("addressLine2") val addressLine2: String?,
            @SerializedName("city") val city: String?,
            @SerializedName("state") val state: String?,
            @SerializedName("country") val country: String?,
            @SerializedName("postalCode") val postalCode: String?,
            @SerializedName("timeZone") val timeZone: String?
        ) : Parcelable
    }

    /**
     * Payment instrument and amount breakdown. Monetary fields are primitive Doubles, and a
     * missing numeric key leaves 0.0 rather than null. The adjustment values and taxAfterDiscount
     * are Strings, so they must be parsed before any arithmetic with the Double amounts.
     */
    @Parcelize
    data class TenderInfo(
        @SerializedName("maskAccount") val maskAccount: String?,
        @SerializedName("accountHolderName") val accountHolderName: String?,
        @SerializedName("cardType") val cardType: String?,
        @SerializedName("captureAmount") val captureAmount: Double,
        @SerializedName("amount") val amount: Double,
        @SerializedName("tipAmount") val tipAmount: Double,
        @SerializedName("convenienceFee") val convenienceFee: Double,
        @SerializedName("taxAmount") val taxAmount: Double,
        @SerializedName("taxPercent") val taxPercent: Double,
        @SerializedName("discountPercent") val discountPercent: Double,
        @SerializedName("discountAmount") val discountAmount: Double,
        @SerializedName("taxAfterDiscount") val taxAfterDiscount: String?,
        @SerializedName("adjustmentValue") val adjustmentValue: String?,
        @SerializedName("adjustmentAmount") val adjustmentAmount: String?,
        @SerializedName("adjustmentDescriptorMessage") val adjustmentDescriptorMessage: String?,
        @SerializedName("bankName") val bankName: String?,
        @SerializedName("upiId") val upiId: String?,
        @SerializedName("walletProvider") val walletProvider: String?,
        @SerializedName("commission") val commission: Double,
        @SerializedName("adjustmentDisplayName") val adjustmentDisplayName: String?
    ) : Parcelable

    /**
     * Processor response. Both fields are nullable, so a receipt can carry neither an
     * authorization code nor a trace number.
     */
    @Parcelize
    data class Result(
        @SerializedName("authCode") val authCode: String?,
        @SerializedName("traceNumber") val traceNumber: String?
    ) : Parcelable
}
