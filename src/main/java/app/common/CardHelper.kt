package app.common

import java.util.Locale
import net.lordenix.payments.R

/**
 * Utility class for card-related operations
 * Provides card type detection, image resolution, and validation methods
 */
class CardHelper {
    /**
     * Lowercasing with Locale.ROOT keeps name matching independent of the device language, so a
     * Turkish locale does not change how "i" compares.
     */
    companion object {
        // Card brand names, CVV image name and length limits
        const val CVV_NEUTRAL_IMAGE = "Cvv_Neutral.png"
        const val DEFAULT_CARD_LENGTH = 16
        const val AMEX_CARD_LENGTH = 15
        const val CVV_LENGTH = 3
        const val CVV_LENGTH_AMEX = 4
        /**
         * The larger of CVV_LENGTH and CVV_LENGTH_AMEX.
         */
        const val CVV_LENGTH_MAX = 4
        const val VISA_ELECTRON_NAME = "Visa Electron"
        const val UNION_PAY_NAME = "CHINA UNION PAY"
        /**
         * Extract month part from MM/YY format
         * @param mmYY expiry in MM/YY format
         * @return month part (e.g., "04" from "04/27")
         */
        fun getExpiryMonth(mmYY: String): String {
            // Splits on "/": "04/27" gives ["04", "27"]. Input without "/" gives a single element,
            // which this returns whole.
            val parts = mmYY.split("/")
            return parts[0]
        }

        /**
         * Extract year part from MM/YY format
         * @param mmYY expiry in MM/YY format
         * @return year part (e.g., "27" from "04/27")
         */
        fun getExpiryYear(mmYY: String): String {
            val parts = mmYY.split("/")
            // Throws IndexOutOfBoundsException when the input has no "/".
            return parts[1]
        }

        /**
         * Get card icon resource ID based on card brand/scheme
         * @param cardName card brand name (VISA, MASTERCARD, AMEX, etc.)
         * @return resource ID for card icon
         */
        fun getCardIconRes(cardName: String): Int {
            // Matching is case-insensitive. Each brand string that detectCardType returns, plus
            // the longer names "AMERICAN EXPRESS" and "DINERS CLUB INTERNATIONAL", maps to an
            // icon. Empty or unknown names get the neutral icon.
            val lowerCardName = cardName.lowercase(Locale.ROOT)
            return when {
                lowerCardName == "VISA".lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_visa
                lowerCardName == "MASTERCARD".lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_master
                lowerCardName == "AMEX".lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_amex
                lowerCardName == "AMERICAN EXPRESS".lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_amex
                lowerCardName == "DISCOVER".lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_discover
                lowerCardName == "DINERS".lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_diners
                lowerCardName == "DINERS CLUB INTERNATIONAL".lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_diners
                lowerCardName == "JCB".lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_jcb
                lowerCardName == VISA_ELECTRON_NAME.lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_visa
                lowerCardName == "Rupay".lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_rupay
                lowerCardName == UNION_PAY_NAME.lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_unionpay
                lowerCardName == "Maestro".lowercase(Locale.ROOT) -> R.drawable.ic_lib_card_maestro
                else -> R.drawable.ic_lib_card_neutral
            }
        }

        /**
         * Remove spaces from card number
         * @param cardNumber card number with or without spaces
         * @return card number without spaces
         */
        fun removeSpaces(cardNumber: String): String {
            // Only the ASCII space is removed. Tabs and other whitespace stay.
            return cardNumber.replace(" ", "")
        }

        /**
         * Check if card expiry date is in the past
         * @param delimitedMMYY expiry in MM/YY format
         * @return true if card is expired, false otherwise
         */
        fun isExpired(delimitedMMYY: String): Boolean {
            val currentMonth = ExpiryUtils.getCurrentMonth()
            val currentYear = ExpiryUtils.getCurrentYear()

            // Throws NumberFormatException if the month part is not numeric.
            val selectedMonth = Integer.parseInt(getExpiryMonth(delimitedMMYY))
            val selectedYear = ExpiryUtils.parseFourDigitYear(getExpiryYear(delimitedMMYY))

            // The card stays valid through its whole expiry month. Only a strictly earlier month
            // counts as expired, so "04/27" in April 2027 returns false and in May 2027 returns
            // true.
            if (selectedYear < currentYear) return true
            return selectedYear == currentYear && selectedMonth < currentMonth
        }

        /**
         * Get CVV image name based on card brand
         * @param cardName card brand name (VISA, MASTERCARD, AMEX, etc.)
         * @return CVV image filename
         */
        fun getCvvImage(cardName: String): String {
            val lowerCardName = cardName.lowercase(Locale.ROOT)
            return when {
                lowerCardName == "VISA".lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl("Cvv_Visa.png")
                lowerCardName == "MASTERCARD".lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl("Cvv_Master.png")
                lowerCardName == "AMEX".lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl("Cvv_Amex.png")
                lowerCardName == "AMERICAN EXPRESS".lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl("Cvv_Amex.png")
                lowerCardName == "DISCOVER".lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl("Cvv_Discover.png")
                lowerCardName == "DINERS".lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl("Cvv_Diners.png")
                lowerCardName == "DINERS CLUB INTERNATIONAL".lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl("Cvv_Diners.png")
                lowerCardName == "JCB".lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl("Cvv_Jcb.png")
                lowerCardName == VISA_ELECTRON_NAME.lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl("Cvv_Visa.png")
                lowerCardName == "Rupay".lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl("Cvv_Rupay.png")
                // Union Pay has no brand-specific CVV image and falls back to the neutral one.
                lowerCardName == UNION_PAY_NAME.lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl(CVV_NEUTRAL_IMAGE)
                lowerCardName == "Maestro".lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl("Cvv_maestro.png")
                lowerCardName == "Neutral".lowercase(Locale.ROOT) -> PaymentHelper.getResourceUrl(CVV_NEUTRAL_IMAGE)
                else -> PaymentHelper.getResourceUrl(CVV_NEUTRAL_IMAGE)
            }
        }

        /**
         * Detect card type based on bin-range (first few digits)
         * @param cardNumber card number
         * @return detected card type or empty string if unknown
         */
        fun detectCardType(cardNumber: String): String {
            // Stays "" when no pattern matches, including for empty input.
            var cardType = ""

            // Visa card detection
            var regex = Regex("^4")
            // Every check runs in turn and a later match overwrites an earlier one. Order
            // therefore decides the brand: "4026..." is first VISA, then Visa Electron.
            if (regex.containsMatchIn(cardNumber)) {
                cardType = "VISA"
            }

            // Mastercard detection based on bin-range
            regex = Regex("^(5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)")
            if (regex.containsMatchIn(cardNumber)) {
                cardType = "MASTERCARD"
            }

            // American Express detection
            regex = Regex("^3[47]")
            if (regex.containsMatchIn(cardNumber)) {
                cardType = "AMEX"
            }

            // Discover detection
            regex = Regex("^(6011|622(12[6-9]|1[3-9][0-9]|[2-8][0-9]{2}|9[0-1][0-9]|92[0-5]|64[4-9])|64[4-9][0-9]|65|6282)")
            // "65..." numbers are tagged DISCOVER here, and the later UnionPay and Maestro checks
            // can still replace that.
            if (regex.containsMatchIn(cardNumber)) {
                cardType = "DISCOVER"
            }

            // Diners Club detection
            regex = Regex("^36")
            if (regex.containsMatchIn(cardNumber)) {
                cardType = "DINERS"
            }

            // Diners Club detection
            regex = Regex("^30[0-5]")
            if (regex.containsMatchIn(cardNumber)) {
                cardType = "DINERS"
            }

            // JCB detection
            regex = Regex("^35(2[89]|[3-8][0-9])")
            if (regex.containsMatchIn(cardNumber)) {
                cardType = "JCB"
            }

            // Visa Electron detection
            regex = Regex("^(4026|417500|4508|4844|491(3|7))")
            if (regex.containsMatchIn(cardNumber)) {
                cardType = VISA_ELECTRON_NAME
            }

            // Rupay card detection
            regex = Regex("^6(?!011)(?:0[0-9]{14}|52[12][0-9]{12})$")
            if (regex.containsMatchIn(cardNumber)) {
                cardType = "Rupay"
            }

            // Union Pay detection
            regex = Regex("^(62[0-9]{14,17})$")
            if (regex.containsMatchIn(cardNumber)) {
                cardType = UNION_PAY_NAME
            }

            // Maestro card detection
            regex = Regex("^(?:50|5[6-9]|6[0-9])d+\$")
            // Runs last, so these prefixes win over every earlier check, for example "6759..." or
            // "50...".
            if (cardNumber.startsWith("6759") ||
                cardNumber.startsWith("676770") ||
                cardNumber.startsWith("676774") ||
                cardNumber.startsWith("50") ||
                cardNumber.startsWith("56") ||
                cardNumber.startsWith("69")) {
                cardType = "Maestro"
            }

            return cardType
        }
    }
}
