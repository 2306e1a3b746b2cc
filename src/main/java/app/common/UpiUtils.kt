package app.common

import customer.profile.UpiChipModel

/**
 * Utility class for UPI-related operations
 * Provides methods for handling common UPI handles/suffixes
 */
class UpiUtils {
    companion object {
        /**
         * Get list of common UPI handles/suffixes for chip selection
         * @return list of UpiChipModel objects with common UPI handles
         */
        fun getUpiHandles(): List<UpiChipModel> {
            // Each id equals the chip's position in the list. A new list is built on every call.
            return listOf(
                UpiChipModel(0, "@okhdfcbank"),
                UpiChipModel(1, "@okicici"),
                UpiChipModel(2, "@yesbank"),
                UpiChipModel(3, "@okaxis"),
                UpiChipModel(4, "@paytm"),
                UpiChipModel(5, "@oksbi")
            )
        }

        /**
         * Extract UPI ID suffix (everything after @)
         * @param upiId full UPI ID (e.g., "user@bank")
         * @return UPI ID suffix including @ (e.g., "@bank") or empty string if no suffix
         */
        fun getUpiSuffix(upiId: String): String {
            // Uses the first "@": "a@b@c" gives "@b@c".
            val index = upiId.indexOf("@")
            return if (index < 0) "" else upiId.substring(index)
        }

        /**
         * Replace UPI ID suffix with a new suffix
         * @param upiId current UPI ID (e.g., "user@bank")
         * @param newSuffix new suffix including @ (e.g., "@newbank")
         * @return UPI ID with replaced suffix (e.g., "user@newbank")
         */
        fun replaceUpiSuffix(upiId: String, newSuffix: String): String {
            val index = upiId.indexOf("@")
            // With no "@", newSuffix is appended: "user" plus "@okaxis" gives "user@okaxis".
            return if (index < 0) {
                upiId + newSuffix
            } else {
                // Everything from the first "@" on is dropped, so "user@bank" becomes
                // "user@newbank".
                upiId.substring(0, index) + newSuffix
            }
        }
    }
}
