/*
 * Gson model for the status of one payment transaction as the server reports it.
 * TransactionStatusResponse holds BillingContact, TenderInfo, TransactionResult and an empty
 * CustomFieldsValues, and Gson fills each of them from the nested JSON object under the matching
 * key. No property is declared nullable. Like the other models, every field is bound by
 * @SerializedName, so Kotlin names can change while the JSON keys stay fixed.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * channelType, level, operationType, processMethod, sourceEntityType, transactionOrigin and
 * transactionStatus are plain Ints, so Gson rejects a fractional or out-of-range number in any of
 * them with a JsonSyntaxException. installmentCount and installmentNumber are Strings, so a JSON
 * number there arrives as text: 3 becomes "3". traceNumber also occurs in TransactionResult, and
 * preAuthCode also occurs in TenderInfo. Each pair is read from separate JSON objects and kept
 * separately.
 */
data class TransactionStatusResponse(
    @SerializedName("additionalFields")
    val additionalFields: String,
    @SerializedName("allowDuplicates")
    val allowDuplicates: Boolean,
    @SerializedName("billingContact")
    val billingContact: BillingContact,
    @SerializedName("channelType")
    val channelType: Int,
    @SerializedName("convenienceFeeDisplayName")
    val convenienceFeeDisplayName: String,
    @SerializedName("customFieldsValues")
    val customFieldsValues: CustomFieldsValues,
    @SerializedName("customerAccountId")
    val customerAccountId: String,
    @SerializedName("installmentCount")
    val installmentCount: String,
    @SerializedName("installmentNumber")
    val installmentNumber: String,
    @SerializedName("invoiceId")
    val invoiceId: String,
    @SerializedName("invoiceNo")
    val invoiceNo: String,
    @SerializedName("ipAddress")
    val ipAddress: String,
    @SerializedName("isConvenienceFeeEnable")
    val isConvenienceFeeEnable: Boolean,
    @SerializedName("isDebit")
    val isDebit: Boolean,
    @SerializedName("isOffline")
    val isOffline: Boolean,
    @SerializedName("level")
    val level: Int,
    @SerializedName("merchantId")
    val merchantId: String,
    @SerializedName("operationType")
    val operationType: Int,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("partnerId")
    val partnerId: String,
    @SerializedName("paymentId")
    val paymentId: String,
    @SerializedName("paymentLinkId")
    val paymentLinkId: String,
    @SerializedName("poNo")
    val poNo: String,
    @SerializedName("preAuthCode")
    val preAuthCode: String,
    @SerializedName("processMethod")
    val processMethod: Int,
    @SerializedName("processorName")
    val processorName: String,
    @SerializedName("recurringId")
    val recurringId: String,
    @SerializedName("referenceCustomerId")
    val referenceCustomerId: String,
    @SerializedName("referenceNo")
    val referenceNo: String,
    @SerializedName("referenceTransactionId")
    val referenceTransactionId: String,
    @SerializedName("remarks")
    val remarks: String,
    @SerializedName("sentFailedNotification")
    val sentFailedNotification: Boolean,
    @SerializedName("sentSuccessNotification")
    val sentSuccessNotification: Boolean,
    @SerializedName("shippingContact")
    val shippingContact: String,
    @SerializedName("sourceEntityNo")
    val sourceEntityNo: String,
    @SerializedName("sourceEntityType")
    val sourceEntityType: Int,
    @SerializedName("tenderInfo")
    val tenderInfo: TenderInfo,
    @SerializedName("terminalId")
    val terminalId: String,
    @SerializedName("traceNumber")
    val traceNumber: String,
    @SerializedName("trainingMode")
    val trainingMode: Boolean,
    @SerializedName("transactionCode")
    val transactionCode: String,
    @SerializedName("transactionDate")
    val transactionDate: String,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("transactionOrigin")
    val transactionOrigin: Int,
    @SerializedName("transactionResult")
    val transactionResult: TransactionResult,
    @SerializedName("transactionStatus")
    val transactionStatus: Int,
    @SerializedName("uniqueId")
    val uniqueId: String,
    @SerializedName("verificationEnabled")
    val verificationEnabled: Boolean
) {
    // Only billing has structured contact fields: shippingContact at the top level is a plain
    // String, not this type.
    data class BillingContact(
        @SerializedName("address")
        val address: Address,
        @SerializedName("alternatePhone")
        val alternatePhone: String,
        @SerializedName("companyName")
        val companyName: String,
        @SerializedName("department")
        val department: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("mobile")
        val mobile: String,
        @SerializedName("name")
        val name: Name,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("url")
        val url: String
    ) {
        /**
         * The keys are listed alphabetically, which does not affect parsing because Gson matches
         * by name. country is a String here, unlike the Int in SettingResponse.Merchant.Address.
         */
        data class Address(
            @SerializedName("addressLine1")
            val addressLine1: String,
            @SerializedName("addressLine2")
            val addressLine2: String,
            @SerializedName("city")
            val city: String,
            @SerializedName("country")
            val country: String,
            @SerializedName("postalCode")
            val postalCode: String,
            @SerializedName("state")
            val state: String,
            @SerializedName("timeZone")
            val timeZone: String
        )

        /**
         * Binds the same four keys as the Name classes in the settings and customer models, in a
         * different order. Gson ignores the order, but it sets the parameter order of the
         * generated constructor, copy and componentN functions.
         */
        data class Name(
            @SerializedName("firstName")
            val firstName: String,
            @SerializedName("lastName")
            val lastName: String,
            @SerializedName("middleName")
            val middleName: String,
            @SerializedName("title")
            val title: String
        )
    }

    // Declares no properties, so Gson consumes whatever JSON object arrives under
    // customFieldsValues and keeps none of its keys. Because it is not a data class, it compares
    // by identity, so two TransactionStatusResponse instances parsed separately are unequal
    // whenever both carry this object, even when their JSON is identical.
    class CustomFieldsValues

    // amount, captureAmount, taxAmount, tipAmount and other sums are Doubles, while
    // adjustmentAmount, clinicAmount, dentalAmount, visionAmount and taxAfterDiscount are Strings.
    // A String amount such as adjustmentAmount "2.50" has to be converted before it is added to
    // amount. Gson turns a JSON number in a String field into its text. The generated toString
    // prints every property, including cvData, trackData and accountToken, and the enclosing
    // response's toString includes this object.
    data class TenderInfo(
        @SerializedName("accountHolderName")
        val accountHolderName: String,
        @SerializedName("accountToken")
        val accountToken: String,
        @SerializedName("accountTokenMessage")
        val accountTokenMessage: String,
        @SerializedName("accountType")
        val accountType: String,
        @SerializedName("adjustmentAmount")
        val adjustmentAmount: String,
        @SerializedName("adjustmentDescriptorMessage")
        val adjustmentDescriptorMessage: String,
        @SerializedName("adjustmentDisplayName")
        val adjustmentDisplayName: String,
        @SerializedName("adjustmentValue")
        val adjustmentValue: String,
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("bankName")
        val bankName: String,
        @SerializedName("captureAmount")
        val captureAmount: Double,
        @SerializedName("cardExpiry")
        val cardExpiry: String,
        @SerializedName("cardHolderName")
        val cardHolderName: String,
        @SerializedName("cardType")
        val cardType: String,
        @SerializedName("cashBackAmount")
        val cashBackAmount: Double,
        @SerializedName("checkNumber")
        val checkNumber: String,
        @SerializedName("checkType")
        val checkType: String,
        @SerializedName("clinicAmount")
        val clinicAmount: String,
        @SerializedName("commission")
        val commission: Double,
        @SerializedName("convenienceFee")
        val convenienceFee: Double,
        @SerializedName("createAccountToken")
        val createAccountToken: Boolean,
        @SerializedName("cvData")
        val cvData: String,
        @SerializedName("cvDataStatus")
        val cvDataStatus: String,
        @SerializedName("dentalAmount")
        val dentalAmount: String,
        @SerializedName("discountAmount")
        val discountAmount: Double,
        @SerializedName("discountPercent")
        val discountPercent: Double,
        @SerializedName("epb")
        val epb: String,
        @SerializedName("formula")
        val formula: String,
        @SerializedName("healthCareAccountType")
        val healthCareAccountType: String,
        @SerializedName("isCheckCard")
        val isCheckCard: Boolean,
        @SerializedName("ksn")
        val ksn: String,
        @SerializedName("maskAccount")
        val maskAccount: String,
        @SerializedName("maskCardNumber")
        val maskCardNumber: String,
        @SerializedName("nameOnCheck")
        val nameOnCheck: String,
        @SerializedName("netSettlementAmount")
        val netSettlementAmount: Double,
        @SerializedName("preAuthCode")
        val preAuthCode: String,
        @SerializedName("rawMICRLine")
        val rawMICRLine: String,
        @SerializedName("routingNumber")
        val routingNumber: String,
        @SerializedName("rxAmount")
        val rxAmount: Double,
        @SerializedName("taxAfterDiscount")
        val taxAfterDiscount: String,
        @SerializedName("taxAmount")
        val taxAmount: Double,
        @SerializedName("taxPercent")
        val taxPercent: Double,
        @SerializedName("tipAmount")
        val tipAmount: Double,
        @SerializedName("trackData")
        val trackData: String,
        @SerializedName("upiId")
        val upiId: String,
        @SerializedName("visionAmount")
        val visionAmount: String,
        @SerializedName("walletProvider")
        val walletProvider: String
    )

    // success and verificationStatus are separate Booleans, and neither is derived from the other,
    // so a successful result with a false verificationStatus can be represented. reasonCode stays
    // a String, so a numeric code such as 5 arrives as "5".
    data class TransactionResult(
        @SerializedName("additionResultData")
        val additionResultData: String,
        @SerializedName("additionResultData2")
        val additionResultData2: String,
        @SerializedName("processorAuthCode")
        val processorAuthCode: String,
        @SerializedName("reasonCode")
        val reasonCode: String,
        @SerializedName("reasonMessage")
        val reasonMessage: String,
        @SerializedName("success")
        val success: Boolean,
        @SerializedName("traceNumber")
        val traceNumber: String,
        @SerializedName("verification1Code")
        val verification1Code: String,
        @SerializedName("verification2Code")
        val verification2Code: String,
        @SerializedName("verificationStatus")
        val verificationStatus: Boolean
    )
}
