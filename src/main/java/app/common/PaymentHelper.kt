/*
 * Gathers stateless helpers for the payment flow in one companion object: network checks, currency
 * and time formatting, endpoint URL building, RSA encryption with a key passed as text, form-field
 * parsing, version comparison and receipt text. Most URL helpers read templates or lists from the
 * shared PaymentCallbacks.sdkEndPoints, so that state must be set before they are called. When it
 * is null, each helper falls back to an empty template, a fixed list or a fixed host. The receipt
 * builders chain formatTo12HourTime and formatCurrency, and parseFormFields turns JSON strings
 * from a settings response into CustomerProfileItemModel rows.
 */
package app.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Base64
import android.view.Window
import android.view.WindowManager
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.google.gson.Gson
import customer.profile.CustomerProfileFieldModel
import customer.profile.CustomerProfileItemModel
import customer.profile.SourceInfo
import app.model.SettingResponse
import app.state.PaymentCallbacks
import app.config.DebugFlags
import app.request.PaymentRequest
import net.lordenix.payments.data.remote.response.PaymentReceiptResponseModel
import net.lordenix.payments.domain.enums.Country
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openssl.PEMParser
import java.io.StringReader
import java.security.KeyFactory
import java.security.Security
import java.security.spec.X509EncodedKeySpec
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import javax.crypto.Cipher

class PaymentHelper {

    companion object {
        /**
         * Returns true only when the active network reports cellular, Wi-Fi or Ethernet transport.
         * No active network, null capabilities or any other transport all give false. It checks
         * the transport type only, not whether the network actually reaches a server.
         */
        fun hasNetworkConnection(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            return capabilities?.let {
                when {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            } ?: false
        }

        /**
         * Builds a locale from English plus the enum constant's name used as the region, so the
         * currency symbol and grouping follow that region. For example, a constant named US would
         * print 1234.5 as "$1,234.50". A name that is not a valid region code does not pick up a
         * matching currency.
         */
        fun formatCurrency(value: Double, country: Country): String {
            val printFormat = NumberFormat.getCurrencyInstance(
                Locale(
                    "en",
                    country.name
                )
            )
            return printFormat.format(value)
        }

        /**
         * Maps numeric method codes to display names. Codes 1 and 2 both give "Card", and any code
         * outside 0..8 gives "Unknown" rather than throwing.
         */
        fun getPaymentMethodName(paymentMethod: Int): String {
            return when (paymentMethod) {
                0 -> "NotDefined"
                1 -> "Card"
                2 -> "Card"
                3 -> "UPI"
                4 -> "NetBanking"
                5 -> "Visa"
                6 -> "MasterCard"
                7 -> "Rupay"
                8 -> "Wallet"
                else -> "Unknown"
            }
        }

        /**
         * Substitutes the merchant id into the convenienceFee template. When no end points are
         * set, the template is empty and the result is an empty string, so callers get no URL
         * rather than an exception.
         */
        fun buildMerchantUrl(merchantId: String): String {
            val urlStruct = PaymentCallbacks.sdkEndPoints?.urls?.convenienceFee
            return String.format(
                urlStruct ?: "",
                merchantId
            )
        }

        /**
         * Follows the same pattern as buildMerchantUrl but uses the subProcessMethods template. If
         * the end points are unset, it returns an empty string.
         */
        fun buildMerchantOrderUrl(merchantId: String): String {
            val urlStruct = PaymentCallbacks.sdkEndPoints?.urls?.subProcessMethods
            return String.format(
                urlStruct ?: "",
                merchantId
            )
        }

        /**
         * Fills the template's two specifiers in order, merchant id first and then the UPI id. If
         * the template has fewer specifiers, String.format ignores the extra argument. If it has
         * more, String.format throws MissingFormatArgumentException.
         */
        fun buildUpiPaymentUrl(merchantId: String, upiID: String): String {
            val urlStruct = PaymentCallbacks.sdkEndPoints?.urls?.validateUPI
            return String.format(
                urlStruct ?: "",
                merchantId, upiID
            )
        }

        /**
         * Fills the transactionStatus template with the merchant id and then the transaction id,
         * in that order.
         */
        fun buildTransactionStatusUrl(merchantId: String, transactionId: String): String {
            val urlStruct = PaymentCallbacks.sdkEndPoints?.urls?.transactionStatus
            return String.format(
                urlStruct ?: "",
                merchantId, transactionId
            )
        }

        /**
         * Falls back to the UAT host only when no flow state has been set; the system property
         * lordenix.payments.baseUrl points that fallback elsewhere.
         */
        fun getBaseUrl(): String {
            return if (PaymentCallbacks.sdkEndPoints != null) {
                PaymentCallbacks.sdkEndPoints!!.urls.baseUrl
            } else {
                System.getProperty("lordenix.payments.baseUrl") ?: "https://api.uat.checkout.example/"
            }
        }

        /**
         * Keeps the first cutOffLength characters and appends three dots, so a truncated result is
         * cutOffLength + 3 long. For example, ("Transaction", 5) gives "Trans...". A string
         * exactly cutOffLength long comes back unchanged, and a negative cutOffLength makes
         * subSequence throw.
         */
        fun truncateWithEllipsis(value: String, cutOffLength: Int): String {
            return if (value.length > cutOffLength) {
                StringBuilder().append(value.subSequence(0, cutOffLength)).append("...").toString()
            } else {
                value
            }
        }

        // Wraps the bare key in PEM markers, parses it and encrypts the data with RSA (PKCS#1 padding)
        fun encryptWithRsa(data: ByteArray, key: String): String {
            // Registers Bouncy Castle so PEMParser can be used. addProvider does nothing and
            // returns -1 when a provider with the same name is already installed, so repeated
            // calls leave a single registration.
            Security.addProvider(BouncyCastleProvider())
            val reader = StringReader("-----BEGIN RSA PUBLIC KEY-----\n$key\n-----END RSA PUBLIC KEY-----")
            // The cast requires the PEM body to parse into a SubjectPublicKeyInfo. A different
            // structure, or a null from unparseable text, makes this line throw.
            val subjectPublicKeyInfo = PEMParser(reader).readObject() as SubjectPublicKeyInfo

            // Re-encodes the parsed structure to DER and passes it to the platform KeyFactory as
            // an X.509 spec, which yields a PublicKey that the Cipher accepts.
            val publicKey = KeyFactory
                .getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(subjectPublicKeyInfo.encoded))
            // PKCS#1 v1.5 padding limits the input to the key size in bytes minus 11, for example
            // 245 bytes for a 2048-bit key. Longer data makes doFinal throw.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // NO_WRAP keeps the Base64 output on one line with no line breaks, so it can be
            // embedded directly in a request field.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP)
        }

        fun createShimmerPlaceholder(): ShimmerDrawable {
            // Creates an alpha shimmer that sweeps left to right over 1.5 seconds, between full
            // opacity and 0.95. It is set to start on its own, so no explicit start call is
            // needed.
            val shimmer = Shimmer.AlphaHighlightBuilder()
                .setDuration(1500L)
                .setBaseAlpha(1.0f)
                .setHighlightAlpha(0.95f)
                .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .setAutoStart(true)
                .build()

            return ShimmerDrawable().apply {
                setShimmer(shimmer)
            }
        }

        /**
         * Without SDK end points a fixed list is returned. It holds http and https variants, with and
         * without a trailing slash.
         */
        fun getSuccessUrls(): List<String> {
            return PaymentCallbacks.sdkEndPoints?.urls?.successUrl ?: listOf(
                "http://payments.uat.checkout.example/success",
                "https://payments.uat.checkout.example/success/",
                "https://secure-pay.checkout.example/success/",
                "https://secure-pay.checkout.example/success"
            )
        }

        /**
         * Mirrors getSuccessUrls for failure redirects. The fixed list is used only when the end
         * points, their urls or failureUrl are null.
         */
        fun getFailureUrls(): List<String> {
            return PaymentCallbacks.sdkEndPoints?.urls?.failureUrl ?: listOf(
                "http://payments.uat.checkout.example/failure",
                "https://payments.uat.checkout.example/failure",
                "https://secure-pay.checkout.example/failure/",
                "https://secure-pay.checkout.example/failure"
            )
        }

        /**
         * Builds a fresh map on every call and looks up the server error key. An unknown key
         * returns null, so callers must supply their own default text. Some keys share a message,
         * for example Key_InvalidCustomerId and Key_InvalidCustomer.
         */
        fun getErrorMessage(errorKey: String): String? {
            val keyMap = HashMap<String, String>()
            keyMap["Key_InvalidMerchant"] = "Merchant billpay form not configured."
            keyMap["Key_MerchantInActive"] = "Merchant is inactive."
            keyMap["Key_InvalidCustomerId"] = "Customer ID is invalid."
            keyMap["Key_InvalidCustomerPhone"] = "Please recheck provided phone number."
            keyMap["Key_InvalidCustomer"] = "Customer ID is invalid."
            keyMap["Key_InvoiceAlreadyPaid"] = "Invoice already paid."
            keyMap["Key_InvoiceAlreadyCancelled"] = "Invoice already cancelled."
            keyMap["Key_PaymentLinkExpired"] = "Payment link expired."
            keyMap["Key_PaymentLinkAlreadyProcessed"] = "Payment Link is already processed."
            keyMap["Key_PaymentLinkDisabled"] = "Payment Link is disabled."
            keyMap["Key_UnableToFetchSavedCardDetail"] = "Unable to fetch Saved Card detail."
            keyMap["Key_TokenizationConfigurationNotSet"] = "Tokenization Configuration is not set."
            keyMap["Key_CardNotSupported"] = "Provided card is not supported by system. Please try with another card."
            keyMap["Key_InvalidUPIID"] = "Entered UPI ID is incorrect."
            keyMap["Key_InvalidCardData"] = "Entered card data is incorrect."
            keyMap["Key_InvalidOrder"] = "Configuration issue. (E00011)"
            keyMap["Key_PaymentMethodNotSupported"] = "Configuration issue. Please contact support@checkout.example."
            keyMap["Key_InvalidBankCode"] = "Selected bank is invalid. Select another bank."
            keyMap["Key_InvalidPaymentMethod"] = "Configuration issue."
            keyMap["Key_InvalidOrderExpiryTime"] = "Order expiry is invalid."
            keyMap["Key_InvalidRequestData"] = "Please recheck filled details."
            keyMap["Key_InvalidAmount"] = "Transaction amount is not valid."
            keyMap["Key_AmountAlreadyPaid"] = "Amount already paid."
            keyMap["Key_AmountCannotBeGreaterThanActualAmountOrPendingAmount"] =
                "Invoice payment mode already selected. Please refresh."
            keyMap["Key_PaymentEnableThroughtQRCode"] = "Payment Enabled through QR Code. Link Payment not enabled."
            keyMap["Key_InvalidOperation"] = "Invalid operation."
            keyMap["Key_PreAuthEnabledOnlyForUPIOrCard"] = "Pre-Auth is enabled only for UPI and Card payments."
            keyMap["Key_ProcessorError"] =
                "Processor configuration missing. Please contact admin support@checkout.example."
            keyMap["Key_MonthlyTransactionAmountExceedsTheLimitForMerchant"] =
                "Monthly transaction amount exceeded the limit for merchant."
            keyMap["Key_MonthlyTransactionCountExceedsTheLimitForMerchant"] =
                "Monthly transaction count exceeded the limit for merchant."
            keyMap["Key_MaximumTransactionAmountExceedsTheLimitForMerchant"] =
                "Maximum transaction amount exceeded the limit for merchant."
            keyMap["Key_DailyTransactionAmountExceedsTheLimitForMerchant"] =
                "Daily transaction amount exceeded the limit for merchant."
            keyMap["Key_MinimumTransactionAmountFallsShortOfTheLimitForMerchant"] =
                "Minimum transaction amount succeeded the limit for merchant."
            keyMap["Key_CustomerPhoneAlreadyExists"] = "Customer phone already exists."
            keyMap["Key_CustomerEmailAlreadyExists"] = "Customer email already exists."
            keyMap["Key_InternalError"] = "Server is down."
            keyMap["Key_RequestFailed"] = "Request failed. Please contact support@checkout.example."
            return keyMap[errorKey]
        }

        /**
         * Uses Gson to serialize the OS type, API level, manufacturer, model, device language and
         * app version into one JSON object describing the calling device.
         */
        fun getSourceInfoJson(): String {
            val sourceInfo = SourceInfo(
                osType = "Android",
                osVersion = Build.VERSION.SDK_INT.toString(),
                deviceManufacturer = Build.MANUFACTURER,
                deviceModel = Build.MODEL,
                deviceLanguage = Locale.getDefault().language,
                auroSdkVersion = AppConstants.APP_VERSION
            )
            return Gson().toJson(sourceInfo)
        }

        /**
         * Joins the bucket base and the resource name with plain concatenation, so the base has to
         * end with its own separator. With no end points set, the result is just the resource
         * name, for example "12.png".
         */
        fun getResourceUrl(resourceName: String): String {
            val urlStruct = PaymentCallbacks.sdkEndPoints?.urls?.s3BucketUrl ?: ""
            return urlStruct + resourceName
        }

        /**
         * Sets FLAG_SECURE, which blocks screenshots and blanks the window in the recent-apps
         * view, only when DebugFlags enables it. Otherwise the window's flags are left unchanged.
         */
        fun enableSecureWindow(window: Window) {
            if (DebugFlags.isSecureFlagEnabled()) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }

        /**
         * Parses "HH:mm:ss" and reprints it with hours 01..12 plus an AM/PM marker, so "14:05:09"
         * becomes "02:05:09 PM" in an English locale. Both formats use the default locale, so the
         * marker text varies with the device language. Text that does not start with the pattern
         * makes parsing fail, and the method returns an empty string.
         */
        fun formatTo12HourTime(hours24Time: String): String {
            return try {
                val inputSdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                val outputSdf = SimpleDateFormat("hh:mm:ss a", Locale.getDefault())
                val date = inputSdf.parse(hours24Time)
                outputSdf.format(date!!)
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Decodes the primary and additional field JSON arrays and flattens them into one list,
         * with primary fields first. The last constructor argument records which group each row
         * came from.
         */
        fun parseFormFields(formConfiguration: SettingResponse.PaymentFormConfiguration): List<CustomerProfileItemModel>? {
            var primaryFieldList: List<CustomerProfileFieldModel>? = null
            var additionalFieldList: List<CustomerProfileFieldModel>? = null
            val responseList = ArrayList<CustomerProfileItemModel>()
            // A literal "[]" or blank text skips decoding and leaves that group null. This matters
            // because Gson returns null for empty text, and asList would then fail.
            if (formConfiguration.primaryFields != "[]" && !formConfiguration.primaryFields.isBlank()) {
                val fields = Gson().fromJson<Array<CustomerProfileFieldModel>>(
                    formConfiguration.primaryFields,
                    Array<CustomerProfileFieldModel>::class.java
                )
                primaryFieldList = fields.asList()
            }

            if (formConfiguration.additionFields != "[]" && !formConfiguration.additionFields.isBlank()) {
                val fields = Gson().fromJson<Array<CustomerProfileFieldModel>>(
                    formConfiguration.additionFields,
                    Array<CustomerProfileFieldModel>::class.java
                )
                additionalFieldList = fields.asList()
            }

            // Each row takes its display name, id, allowed values, type and required flag from the
            // field's config. The fifth argument is always an empty string.
            val primaryFieldResList = primaryFieldList?.map {
                CustomerProfileItemModel(
                    it.key, it.value,
                    it.config.displayName, it.config.fieldId, "", it.config.fieldValues,
                    it.config.fieldType, it.config.isRequired, true
                )
            }

            val additionalFieldResList = additionalFieldList?.map {
                CustomerProfileItemModel(
                    it.key, it.value,
                    it.config.displayName, it.config.fieldId, "", it.config.fieldValues,
                    it.config.fieldType, it.config.isRequired, false
                )
            }
            if (primaryFieldResList != null) {
                responseList.addAll(primaryFieldResList)
            }
            if (additionalFieldResList != null) {
                responseList.addAll(additionalFieldResList)
            }
            // Returns null instead of an empty list, so callers see null both when both groups are
            // skipped and when they decode to empty arrays.
            return responseList.ifEmpty { null }
        }

        /**
         * Compares dot-separated numeric versions one component at a time and pads the shorter
         * version with zeros. So "1.2" equals "1.2.0", and "1.10" is higher than "1.9". A
         * non-numeric component such as "2-beta" makes toInt throw NumberFormatException.
         */
        fun compareVersionStrings(localVersion: String, remoteVersion: String): Int {
            val components1 = localVersion.split(".")
            val components2 = remoteVersion.split(".")
            val length = maxOf(components1.size, components2.size)
            for (i in 0 until length) {
                val component1 = if (i < components1.size) components1[i].toInt() else 0
                val component2 = if (i < components2.size) components2[i].toInt() else 0
                if (component1 < component2) {
                    return -1 // localVersion is lower
                } else if (component1 > component2) {
                    return 1 // localVersion is higher
                }
            }
            return 0 // versions are equal
        }

        /**
         * Gives the same results as compareVersionStrings for the same input. For example, ("2.0",
         * "1.9.9") returns 1 because 2 > 1 at the first component.
         */
        fun compareVersions(localVersion: String, remoteVersion: String): Int {
            val components1 = localVersion.split(".")
            val components2 = remoteVersion.split(".")
            val length = maxOf(components1.size, components2.size)
            for (i in 0 until length) {
                val component1 = if (i < components1.size) components1[i].toInt() else 0
                val component2 = if (i < components2.size) components2[i].toInt() else 0
                if (component1 < component2) {
                    return -1 // localVersion is lower
                } else if (component1 > component2) {
                    return 1 // localVersion is higher
                }
            }
            return 0 // versions are equal
        }

        // Method to check if the Android API level is supported
        fun isApiLevelSupported(minApiLevel: String): Boolean {
            // Compares the device's API level with a level passed as text. A non-numeric argument
            // throws NumberFormatException rather than returning false.
            val sdkVersion = Build.VERSION.SDK_INT
            return sdkVersion >= minApiLevel.toInt()
        }

        /**
         * Expects transactionDate to be a date and a time separated by a space. The date part is
         * printed as received and only the time is reformatted. Input without a space throws
         * IndexOutOfBoundsException at the second index.
         */
        fun buildSuccessReceipt(paymentReceipt: PaymentReceiptResponseModel, serviceRequest: PaymentRequest): String {
            val infoBuilder = StringBuilder()
            val transactionDateTime = paymentReceipt.transactionDate.split(" ")
            val transactionDate = transactionDateTime[0]
            val transactionTime = PaymentHelper.formatTo12HourTime(transactionDateTime[1])
            // Takes the currency from the request's country, not from any field in the receipt.
            val formattedAmt = PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.amount, serviceRequest.country)
            // Every line after the first starts with a space. The status is always "Authorized",
            // whatever the receipt fields say.
            infoBuilder.append("Txn ID: ${paymentReceipt.transactionId}").appendLine()
            infoBuilder.append(" Date: $transactionDate, $transactionTime").appendLine()
            infoBuilder.append(" Amount: $formattedAmt").appendLine()
            infoBuilder.append(" Status: Authorized")
            return infoBuilder.toString()
        }

        /**
         * Uses the same layout and date-time split as the success receipt. The status is "Failed",
         * and an extra line carries the receipt's reasonMessage.
         */
        fun buildFailureReceipt(paymentReceipt: PaymentReceiptResponseModel, serviceRequest: PaymentRequest): String {
            val infoBuilder = StringBuilder()
            val transactionDateTime = paymentReceipt.transactionDate.split(" ")
            val transactionDate = transactionDateTime[0]
            val transactionTime = PaymentHelper.formatTo12HourTime(transactionDateTime[1])
            val formattedAmt = PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.amount, serviceRequest.country)
            infoBuilder.append("Txn ID: ${paymentReceipt.transactionId}").appendLine()
            infoBuilder.append(" Date: $transactionDate, $transactionTime").appendLine()
            infoBuilder.append(" Amount: $formattedAmt").appendLine()
            infoBuilder.append(" Status: Failed").appendLine()
            infoBuilder.append(" Failure Reason: ${paymentReceipt.reasonMessage}")
            return infoBuilder.toString()
        }

        /**
         * Labels API levels 23 through 33 given as text. Any other value falls back to "Api Level
         * " plus the input unchanged, including values with leading zeros or spaces. For example,
         * "34" gives "Api Level 34".
         */
        fun getAndroidVersionLabel(apiLevel: String): String {
            val apiLevelMap = mapOf(
                "33" to "Android 13",
                "32" to "Android 12L",
                "31" to "Android 12",
                "30" to "Android 11",
                "29" to "Android 10",
                "28" to "Android 9",
                "27" to "Android 8.1.0",
                "26" to "Android 8.0.0",
                "25" to "Android 7.1",
                "24" to "Android 7",
                "23" to "Android 6"
            )
            return apiLevelMap[apiLevel] ?: "Api Level $apiLevel"
        }

    }
}
