package net.lordenix.payments.domain.enums

/** Process method codes, as PaymentHelper.getPaymentMethodName names them. */
enum class ProcessMethod(val code: Int) {
    CardPresent(1),
    CardNotPresent(2),
    UPI(3),
    NetBanking(4),
    Wallets(8)
}
