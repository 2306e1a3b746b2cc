package net.lordenix.payments.domain.enums

/** Transaction status codes of the payment server; none is 0, which reads as absent. */
enum class PaymentStatus(val code: Int) {
    Posted(1),
    Authorized(2),
    Failed(3)
}
