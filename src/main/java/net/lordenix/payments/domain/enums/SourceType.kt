/*
 * Source type codes; its single constant None carries code 0.
 */
package net.lordenix.payments.domain.enums

enum class SourceType(val code: Int) {
    None(0)
}
