package app.common

import app.model.SubProcessResponseModel.SubProcessMethod
import customer.profile.WalletModel

/**
 * Utility class for wallet-related operations
 * Provides methods for building wallet lists and mapping wallet codes
 */
class WalletUtils {
    companion object {
        /**
         * Build a list of WalletModel objects from a list of SubProcessMethod objects
         * Maps wallet IDs to wallet codes and creates WalletModel with logo images
         * @param subProcessMethodList list of SubProcessMethod objects representing wallets
         * @return list of WalletModel objects, or null if the input list is empty
         */
        fun buildWalletList(subProcessMethodList: List<SubProcessMethod>):List<WalletModel>? {
            val walletList = ArrayList<WalletModel>()
            
            // Output keeps the input order, one model per entry.
            for (wallet in subProcessMethodList) {
                // An unknown id yields an empty code, so the image name requested becomes ".png".
                val walletCode = getWalletCode(wallet.id)
                val imageUrl = PaymentHelper.getResourceUrl("$walletCode.png")
                
                val walletModel = WalletModel(
                    id = walletCode,
                    name = wallet.subProcessMethodName,
                    imageUrl = imageUrl
                )
                
                walletList.add(walletModel)
            }
            // Returns null rather than an empty list, so callers must handle null when no wallets
            // are given.
            return walletList.ifEmpty { null }
        }

        /**
         * Map wallet ID to wallet code
         * @param walletId wallet ID
         * @return corresponding wallet code (e.g., "WL007" for "13"), or empty string if unknown
         */
        fun getWalletCode(walletId: String): String {
            // Keys must match exactly: "13" gives "WL007", but " 13" or "013" give "".
            val walletCodes = mapOf(
                "13" to "WL007",
                "14" to "WL008",
                "15" to "WL003",
                "16" to "WL009",
                "17" to "WL006",
                "18" to "WL004",
                "19" to "WL005",
                "20" to "WL002"
            )
            return walletCodes[walletId] ?: ""
        }
    }
}
