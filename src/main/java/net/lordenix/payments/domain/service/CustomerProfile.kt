package net.lordenix.payments.domain.service

/**
 * The customer's details that the app gives the builder; they prefill the payment. A returning
 * customer's id and token let the payment screen list the customer's saved accounts.
 */
data class CustomerProfile(
    val title: String,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val phone: String,
    val email: String,
    val customerId: String = "",
    val customerToken: String = ""
)
