/*
 * Gson model for a customer and the payment accounts saved for that customer, each account with
 * its own nested address and name. Every property is bound to its JSON key by @SerializedName, so
 * a Kotlin property can be renamed while the key stays the same. Only customerAccounts and upiId
 * are declared nullable. Properties typed Any take whatever JSON shape arrives.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * A null or absent customerAccounts key leaves the list null rather than empty, so callers have to
 * handle both null and an empty list.
 */
data class CustomerAdResponse(

    @SerializedName("customerId")
    val customerId: String,

    @SerializedName("customerAccounts")
    val customerAccounts: List<CustomerAccount>?
) {
    /**
     * Properties typed Any get Gson's default object mapping: a JSON object becomes a map, an
     * array a list, a number a Double and a string a String. Int properties such as channelType
     * and statusCode reject a fractional or out-of-range number with a JsonSyntaxException, and
     * that fails the whole parse. Compared with SettingResponse.CustomerAccountData, this class
     * adds providerName and cardCategory.
     */
    data class CustomerAccount(
        @SerializedName("id")
        val id: String,

        @SerializedName("customerId")
        val customerId: String,

        @SerializedName("accountHolderName")
        val accountHolderName: String,

        @SerializedName("isCreditCard")
        val isCreditCard: Boolean,

        @SerializedName("channelType")
        val channelType: Int,

        @SerializedName("cardNumber")
        val cardNumber: String,

        @SerializedName("maskedCardNumber")
        val maskedCardNumber: String,

        @SerializedName("cardExpiry")
        val cardExpiry: String,

        @SerializedName("cardType")
        val cardType: String,

        @SerializedName("accountNumber")
        val accountNumber: String,

        @SerializedName("maskedAccountNumber")
        val maskedAccountNumber: String,

        @SerializedName("routingNumber")
        val routingNumber: String,

        @SerializedName("nameOnCheck")
        val nameOnCheck: Any,

        @SerializedName("accountCategory")
        val accountCategory: Any,

        @SerializedName("bankName")
        val bankName: String,

        @SerializedName("isDefault")
        val isDefault: Boolean,

        @SerializedName("isCheckingAccount")
        val isCheckingAccount: Boolean,

        @SerializedName("ssn")
        val ssn: String,

        @SerializedName("drivingLicense")
        val drivingLicense: String,

        @SerializedName("zipCode")
        val zipCode: String,

        @SerializedName("driverLicenseState")
        val driverLicenseState: Any,

        @SerializedName("isActive")
        val isActive: Boolean,

        @SerializedName("accountToken")
        val accountToken: String,

        @SerializedName("address")
        val address: Address,

        @SerializedName("name")
        val name: Name,

        @SerializedName("companyName")
        val companyName: String,

        @SerializedName("email")
        val email: String,

        @SerializedName("phone")
        val phone: String,

        @SerializedName("statusCode")
        val statusCode: Int,

        @SerializedName("errorMessage")
        val errorMessage: Any,

        @SerializedName("isUPIId")
        val isUPIId: Boolean,

        @SerializedName("upiId")
        val upiId: String?,

        @SerializedName("providerToken")
        val providerToken: String,

        @SerializedName("providerResponse")
        val providerResponse: Any,

        @SerializedName("providerName")
        val providerName: String,

        @SerializedName("cardCategory")
        val cardCategory: Int
    ) {
        // A different type from the Address classes in SettingResponse. Here country and timeZone
        // are typed Any, so each accepts either a number or a string.
        data class Address(
            @SerializedName("addressLine1")
            val addressLine1: String,

            @SerializedName("addressLine2")
            val addressLine2: String,

            @SerializedName("city")
            val city: String,

            @SerializedName("state")
            val state: String,

            @SerializedName("country")
            val country: Any,

            @SerializedName("postalCode")
            val postalCode: String,

            @SerializedName("timeZone")
            val timeZone: Any
        )

        // Has the same fields as the Name classes in the other models but is a distinct type, so a
        // value moves between them only by copying it field by field.
        data class Name(
            @SerializedName("title")
            val title: String,

            @SerializedName("firstName")
            val firstName: String,

            @SerializedName("middleName")
            val middleName: String,

            @SerializedName("lastName")
            val lastName: String
        )
    }
}
