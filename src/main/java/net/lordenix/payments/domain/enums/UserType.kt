/*
 * User type codes; Merchant, its one constant, carries code 1.
 */
package net.lordenix.payments.domain.enums

enum class UserType(val code: Int) {
    Merchant(1)
}
