package customer.profile

/** A bank of net banking; sortOrder ranks the top banks. */
data class Bank(
    val bankCode: String,
    val bankName: String,
    val logoUrl: String,
    val sortOrder: Int = 0
)
