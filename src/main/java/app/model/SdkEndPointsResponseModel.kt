/*
 * Gson model of an SDK endpoint configuration response, nesting SDK version bounds, payment and
 * resource keys, and service URLs. Each property is bound to its JSON key by @SerializedName, so
 * renaming a Kotlin property leaves the mapping unchanged. Gson fills these classes reflectively
 * without Kotlin's null checks, so an absent key can leave a non-null property null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SdkEndPointsResponseModel(
    @SerializedName("sdkVersion")
    val sdkVersion: SdkVersion,
    @SerializedName("keys")
    val keys: Keys,
    @SerializedName("urls")
    val urls: Urls
) {
    /**
     * All three version bounds stay as raw strings, so any ordering or range check has to parse
     * them first.
     */
    data class SdkVersion(
        @SerializedName("maxVersion")
        val maxVersion: String,
        @SerializedName("minVersion")
        val minVersion: String,
        @SerializedName("minOSVersion")
        val minOSVersion: String
    )

    data class Keys(
        @SerializedName("payment")
        val payment: Payment,
        @SerializedName("resourceKey")
        val resourceKey: ResourceKey
    ) {
        /**
         * The two transformations and the algorithm are plain strings, kept exactly as the JSON
         * gives them.
         */
        data class Payment(
            @SerializedName("tokenTransformation")
            val tokenTransformation: String,
            @SerializedName("paymentAlgo")
            val paymentAlgo: String,
            @SerializedName("paymentTransformation")
            val paymentTransformation: String
        )

        /**
         * Wraps one string from the JSON object "resourceKey".
         */
        data class ResourceKey(
            @SerializedName("stringKey")
            val stringKey: String
        )
    }

    /**
     * Every endpoint is a single string except successUrl and failureUrl, which map JSON arrays to
     * lists.
     */
    data class Urls(
        @SerializedName("baseUrl")
        val baseUrl: String,
        @SerializedName("settings")
        val settings: String,
        @SerializedName("convenienceFee")
        val convenienceFee : String,
        @SerializedName("payments")
        val payments: String,
        @SerializedName("paymentReceipt")
        val paymentReceipt: String,
        @SerializedName("subProcessMethods")
        val subProcessMethods: String,
        @SerializedName("validateUPI")
        val validateUPI: String,
        @SerializedName("updateStatus")
        val updateStatus: String,
        @SerializedName("transactionStatus")
        val transactionStatus: String,
        @SerializedName("binLookup")
        val binLookup: String,
        @SerializedName("generatePaymentWidgetToken")
        val generatePaymentWidgetToken: String,
        @SerializedName("paymentWidget")
        val paymentWidget: String,
        @SerializedName("s3BucketUrl")
        val s3BucketUrl: String,
        @SerializedName("successUrl")
        val successUrl: List<String>,
        @SerializedName("failureUrl")
        val failureUrl: List<String>
    )
}
