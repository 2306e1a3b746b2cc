package app.request

import net.lordenix.payments.domain.enums.Country
import net.lordenix.payments.domain.enums.PaymentFormType

/**
 * The settings of one payment, built by LordeNix.doPayment from the builder and the customer
 * profile. The customer's name, email and phone are vars: the customer details form rewrites them.
 */
data class PaymentRequest(
    val paymentType: PaymentFormType,
    val orderId: String,
    val subDomainId: String,
    val amount: Double,
    val country: Country,
    val title: String,
    var firstName: String,
    val middleName: String,
    var lastName: String,
    var phone: String,
    var email: String,
    val autoContrast: Boolean,
    val showReceipt: Boolean,
    val secretKey: String,
    val accessKey: String,
    val customerId: String = "",
    val customerToken: String = ""
)
