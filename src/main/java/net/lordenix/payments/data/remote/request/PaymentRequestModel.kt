/*
 * Defines the payment request body as Kotlin data classes that Gson maps to JSON, each property
 * written under the key in its SerializedName annotation. The billing contact and its name nest as
 * JSON objects inside the request. Every class implements Serializable, so the whole request can
 * also go through Java serialization. Only encryptedTenderInfo and customFields can be reassigned
 * after construction, and with Gson's default settings a null customFields is left out of the
 * JSON.
 */
package net.lordenix.payments.data.remote.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents the payment payload sent to the backend.
 */

data class PaymentRequestModel(

    @SerializedName("merchantId")
    val merchantId: String,

    @SerializedName("userType")
    val userType: Int,

    @SerializedName("operationType")
    val operationType: Int,

    @SerializedName("transactionOrigin")
    val transactionOrigin: Int,

    @SerializedName("processMethod")
    val processMethod: Int,

    @SerializedName("sourceType")
    val sourceType: Int,

    @SerializedName("billingContact")
    val billingContact: BillingContact,


    @SerializedName("encryptedTenderInfo")
    var encryptedTenderInfo: String,

    @SerializedName("orderId")
    val orderId: String,

    @SerializedName("paymentToken")
    val paymentToken: String,

    @SerializedName("referenceCustomerId")
    val referenceCustomerId: String = "",

    @SerializedName("customerAccountId")
    val customerAccountId: String = "",

    @SerializedName("customFields")
    var customFields: Map<String, String>? = null

) : Serializable
{
    // Written as the nested "billingContact" object, where the property billingName goes out under
    // the key "name". It must stay Serializable because the request holds it, and a
    // non-serializable field would make Java serialization of the request throw
    // NotSerializableException.
    data class BillingContact(

        @SerializedName("name")
        val billingName: BillingName,

        @SerializedName("phone")
        val phone: String,

        @SerializedName("email")
        val email: String

    ) : Serializable {
        /**
         * Written as the object under "name", with all four parts as non-null Strings, so callers
         * must pass an explicit value even for an absent title or middle name.
         */
        data class BillingName(
            @SerializedName("title")
            val title: String,

            @SerializedName("firstName")
            val firstName: String,

            @SerializedName("middleName")
            val middleName: String,

            @SerializedName("lastName")
            val lastName: String
        ) : Serializable
    }

}
