/*
 * Gson model for the settings a payment screen loads: the merchant, the allowed process methods,
 * the form configurations, the invoice, the customer and that customer's saved accounts. Each
 * nested class mirrors one JSON object and is read key by key through @SerializedName. No property
 * is declared nullable. Several fields that sound structured, such as paymentLinkDetails,
 * primaryFields, additionFields, processMethods, subProcessMethods and paymentPlans, are typed
 * String.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * A String property accepts a JSON string, number or boolean as text. A JSON object or array under
 * such a key makes Gson throw a JsonSyntaxException, and the whole settings response then fails to
 * parse.
 */
data class SettingResponse(

	@SerializedName("merchant")
	val merchant: Merchant,

	@SerializedName("allowedProcessMethods")
	val allowedProcessMethods: List<AllowedProcessMethod>,

	@SerializedName("paymentLinkDetails")
	val paymentLinkDetails: String,

	@SerializedName("paymentFormConfiguration")
	val paymentFormConfiguration: List<PaymentFormConfiguration>,

	@SerializedName("invoiceData")
	val invoiceData: InvoiceData,

	@SerializedName("customerData")
	val customerData: CustomerData,

	@SerializedName("customerAccountData")
	val customerAccountData: List<CustomerAccountData>
) {
	/**
	 * timeZoneEnum is a plain Int, so Gson rejects a fractional or out-of-range number in it and
	 * that fails the parse. A quoted integer such as "5" is still read as 5.
	 */
	data class Merchant(

		@SerializedName("name")
		val name: String,

		@SerializedName("token")
		val token: String,

		@SerializedName("email")
		val email: String,

		@SerializedName("phone")
		val phone: String,

		@SerializedName("address")
		val address: Address,

		@SerializedName("styleUrl")
		val styleUrl: String,

		@SerializedName("colorTheme")
		val colorTheme: String,

		@SerializedName("terms")
		val terms: String,

		@SerializedName("logo")
		val logo: String,

		@SerializedName("timeZoneEnum")
		val timeZoneEnum: Int,

		@SerializedName("providerName")
		val providerName: String,

		@SerializedName("merchantId")
		val merchantId: String,

		@SerializedName("key")
		val key: String
	) {
		/**
		 * Unlike CustomerAccountData.Address, country is an Int here, so a quoted non-numeric
		 * country fails the parse.
		 */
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
			val country: Int,

			@SerializedName("postalCode")
			val postalCode: String,

			@SerializedName("timeZone")
			val timeZone: String
		)
	}

	/**
	 * Form settings are kept as received. primaryFields, additionFields and processMethods stay
	 * raw strings, so reading any structure inside them is left to the caller.
	 */
	data class PaymentFormConfiguration(

		@SerializedName("id")
		val id: String,

		@SerializedName("merchantId")
		val merchantId: String,

		@SerializedName("configurationName")
		val configurationName: String,

		@SerializedName("title")
		val title: String,

		@SerializedName("additionFields")
		val additionFields: String,

		@SerializedName("primaryFields")
		val primaryFields: String,

		@SerializedName("paymentFormType")
		val paymentFormType: Int,

		@SerializedName("isDefault")
		val isDefault: Boolean,

		@SerializedName("colorScheme")
		val colorScheme: String,

		@SerializedName("processMethods")
		val processMethods: String,

		@SerializedName("paymentButtonLabel")
		val paymentButtonLabel: String,

		@SerializedName("footNote")
		val footNote: String,

		@SerializedName("logo")
		val logo: String
	)

	/**
	 * Amounts, tax and fees are Doubles, so sums of them can carry binary rounding: 0.1 + 0.2
	 * gives 0.30000000000000004. invoiceDate, createdOn, dueDate and paymentDate stay as the
	 * strings the server sent, with no date parsing.
	 */
	data class InvoiceData(

		@SerializedName("id")
		val id: String,

		@SerializedName("merchantId")
		val merchantId: String,

		@SerializedName("customerId")
		val customerId: String,

		@SerializedName("invoiceNumber")
		val invoiceNumber: String,

		@SerializedName("invoiceAmount")
		val invoiceAmount: Double,

		@SerializedName("invoicePendingAmount")
		val invoicePendingAmount: Double,

		@SerializedName("invoiceMinimumAmount")
		val invoiceMinimumAmount: Double,

		@SerializedName("poNumber")
		val poNumber: String,

		@SerializedName("shouldPartialPaymentAllowed")
		val shouldPartialPaymentAllowed: Boolean,

		@SerializedName("tax")
		val tax: Double,

		@SerializedName("taxAmount")
		val taxAmount: Double,

		@SerializedName("convenienceFee")
		val convenienceFee: Double,

		@SerializedName("invoiceStatus")
		val invoiceStatus: Int,

		@SerializedName("discountAmount")
		val discountAmount: Double,

		@SerializedName("subTotal")
		val subTotal: Double,

		@SerializedName("totalOfflinePayment")
		val totalOfflinePayment: Double,

		@SerializedName("paymentFormLink")
		val paymentFormLink: String,

		@SerializedName("qrCodeImageUrl")
		val qrCodeImageUrl: String,

		@SerializedName("invoiceDate")
		val invoiceDate: String,

		@SerializedName("createdOn")
		val createdOn: String,

		@SerializedName("dueDate")
		val dueDate: String,

		@SerializedName("paymentPlans")
		val paymentPlans: String,

		@SerializedName("customerName")
		val customerName: String,

		@SerializedName("toEmail")
		val toEmail: String,

		@SerializedName("paymentDate")
		val paymentDate: String
	)

	/**
	 * phoneNumberCountryId is a String while Address.country is an Int, so the two cannot be
	 * compared without converting one of them.
	 */
	data class CustomerData(

		@SerializedName("id")
		val id: String,

		@SerializedName("merchantId")
		val merchantId: String,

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

		@SerializedName("phoneNumberCountryId")
		val phoneNumberCountryId: String,

		@SerializedName("isEnabled")
		val isEnabled: Boolean,
	) {
		// A separate class from CustomerAccountData.Name, although both bind the same four keys.
		// Value equality holds only within one type.
		data class Name(

			@SerializedName("title")
			val title: String,

			@SerializedName("firstName")
			val firstName: String,

			@SerializedName("middleName")
			val middleName: String,

			@SerializedName("lastName")
			val lastName: String,
		)

		// country is an Int here but a String in CustomerAccountData.Address, so the same JSON
		// value parses differently depending on which object it sits in.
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
			val country: Int,

			@SerializedName("postalCode")
			val postalCode: String,

			@SerializedName("timeZone")
			val timeZone: String,
		)
	}

	/**
	 * The toString generated for this data class lists every property, including cardNumber,
	 * accountNumber, ssn, drivingLicense and accountToken. The same holds for any
	 * SettingResponse that contains one of these instances.
	 */
	data class CustomerAccountData(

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
		val nameOnCheck: String,

		@SerializedName("accountCategory")
		val accountCategory: String,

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
		val driverLicenseState: String,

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
		val errorMessage: String,

		@SerializedName("isUPIId")
		val isUPIId: Boolean,

		@SerializedName("upiId")
		val upiId: String,

		@SerializedName("providerToken")
		val providerToken: String,

		@SerializedName("providerResponse")
		val providerResponse: String,
	) {
		// title, firstName, middleName and lastName stay separate strings, and no combined display
		// name is built from them.
		data class Name(

			@SerializedName("title")
			val title: String,

			@SerializedName("firstName")
			val firstName: String,

			@SerializedName("middleName")
			val middleName: String,

			@SerializedName("lastName")
			val lastName: String,
		)

		// country and timeZone are Strings here, so a numeric country from the server arrives as
		// its decimal text: 12 becomes "12".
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
			val country: String,

			@SerializedName("postalCode")
			val postalCode: String,

			@SerializedName("timeZone")
			val timeZone: String,
		)
	}

	/**
	 * The server key tokenzationSupport is mapped onto the property tokenizationSupport, so the
	 * annotation string has to stay as the server sends it even if the property is renamed.
	 * processMethod is a plain Int, so a fractional value fails the parse.
	 */
	data class AllowedProcessMethod(

		@SerializedName("id")
		val id: String,

		@SerializedName("processMethod")
		val processMethod: Int,

		@SerializedName("subProcessMethods")
		val subProcessMethods: String,

		@SerializedName("tokenzationSupport")
		val tokenizationSupport: Boolean
	)
}
