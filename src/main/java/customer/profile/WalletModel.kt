/*
 * Holds a wallet's id, name and image URL, with orderNo defaulting to zero.
 */
package customer.profile

data class WalletModel(
    val id: String,
    val name: String,
    val imageUrl: String,
    val orderNo: Int = 0
)
