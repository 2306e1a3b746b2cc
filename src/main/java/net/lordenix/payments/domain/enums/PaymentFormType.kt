package net.lordenix.payments.domain.enums

/** The merchant's payment form kind, sent to the server as its code. */
enum class PaymentFormType(val code: Int) {
    BillPay(1)
}
