/*
 * Operation kinds by server code; only Sale, coded 1, exists.
 */
package net.lordenix.payments.domain.enums

enum class OperationType(val code: Int) {
    Sale(1)
}
