/*
 * Transaction origin codes; its one constant, WebForm, has code 1.
 */
package net.lordenix.payments.domain.enums

enum class TransactionOrigin(val code: Int) {
    WebForm(1)
}
