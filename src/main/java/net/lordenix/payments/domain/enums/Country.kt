package net.lordenix.payments.domain.enums

/** Country of the payment; the constant's name is its ISO-3166 region, used for currency formatting. */
enum class Country {
    IN
}
