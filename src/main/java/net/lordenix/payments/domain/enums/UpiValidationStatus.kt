package net.lordenix.payments.domain.enums

/** The server's answer on a UPI id. */
enum class UpiValidationStatus(val code: Int) {
    Valid(1),
    Invalid(2),
    NotAbleToVerify(3)
}
